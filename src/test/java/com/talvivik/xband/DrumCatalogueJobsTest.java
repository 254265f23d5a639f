/*
 * Checks the drum catalogue screen: each top tab and its sub-tabs list their songs, a list
 * refreshes and loads more, a row opens the song details, and bad fragment arguments or a failing
 * server each raise a toast. Every test first calls TestSupport.server() and then builds
 * DrumActivity, so the lists are filled from that server. The lookup helpers (withText, openTab,
 * rows, row, dragToEnd) are shared with PianoCatalogueJobsTest, so both catalogues are checked the
 * same way.
 */
package com.talvivik.xband;

import static com.talvivik.xband.PianoCatalogueJobsTest.dragToEnd;
import static com.talvivik.xband.PianoCatalogueJobsTest.openTab;
import static com.talvivik.xband.PianoCatalogueJobsTest.row;
import static com.talvivik.xband.PianoCatalogueJobsTest.rows;
import static com.talvivik.xband.PianoCatalogueJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.talvivik.xband.mvp.ui.activity.DrumActivity;
import com.talvivik.xband.mvp.ui.activity.DrumSongDetailsActivity;
import com.talvivik.xband.mvp.ui.fragment.BaseMvpFragment;
import com.talvivik.xband.mvp.ui.fragment.DrumFirstClassFragment;
import com.talvivik.xband.mvp.ui.fragment.DrumSecondClassFragment;
import com.torvalio.yin.yinadapter.LoadMoreWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Drum catalogue (jobs 6.1–6.3): the tabbed song lists against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DrumCatalogueJobsTest {

    @Test
    public void eachSubTabListsItsSongs() {
        // The server is set up before the activity is built, because setup() already triggers the
        // first requests.
        TestSupport.server();
        DrumActivity activity = Robolectric.buildActivity(DrumActivity.class).setup().get();
        // Each sub-tab asks for its own type: the first row and the count tell them apart.
        String[][] tabs = {{"推荐", "人气", "欢乐颂", "4", "等级", "欢乐颂", "4"},
                {"练习", "初级练习", "欢乐颂", "3", "进阶练习", "电子律动", "1"},
                {"分类", "国内", "摇滚节拍", "2", "国外", "欢乐颂", "2"}};
        // Each row holds a top-tab label followed by triples of sub-tab label, expected first song
        // name and expected row count. For example, the first row checks sub-tab "人气" for "欢乐颂"
        // and 4 rows, then sub-tab "等级" for "欢乐颂" and 4 rows.
        for (String[] tab : tabs) {
            // The top tab is clicked first so that its sub-tabs exist before openTab looks them
            // up.
            withText(activity.getWindow().getDecorView(), tab[0]).performClick();
            for (int s = 1; s < tab.length; s += 3) {
                int count = Integer.parseInt(tab[s + 2]);
                RecyclerView list = rows(openTab(activity, tab[s]), R.id.drum_list_recycle, count);
                // The sub-tab label is the assertion message, so a failure names the sub-tab that
                // broke.
                assertEquals(tab[s], tab[s + 1], row(list, 0, R.id.tv_name));
                assertEquals(tab[s], count, list.getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void aListRefreshesAndPages() {
        TestSupport.server();
        DrumActivity activity = Robolectric.buildActivity(DrumActivity.class).setup().get();
        // "等级" is used because it lists 4 songs, as the first test asserts.
        BaseMvpFragment page = openTab(activity, "等级");
        RecyclerView list = rows(page, R.id.drum_list_recycle, 4);

        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.refresh_layout);
        // The layout is marked as refreshing before onRefresh is called. Otherwise the wait below
        // would pass at once, before any refresh had finished.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // After the refresh the count is still 4, so the refreshed rows take the place of the old
        // ones rather than being added to them.
        assertEquals(4, list.getAdapter().getItemCount());

        dragToEnd(list);
        // Once the list has been scrolled to its end, its adapter is the LoadMoreWrapper, whose
        // status the wait below polls.
        LoadMoreWrapper wrapper = (LoadMoreWrapper) list.getAdapter();
        TestSupport.waitFor(() -> wrapper.getStatus() == 1);
        assertEquals(4, wrapper.getItemCount());
    }

    @Test
    public void aRowOpensTheSongDetails() {
        TestSupport.server();
        DrumActivity activity = Robolectric.buildActivity(DrumActivity.class).setup().get();
        RecyclerView list = rows(openTab(activity, "人气"), R.id.drum_list_recycle, 4);
        // Position 1 is clicked rather than 0, so the test checks that the clicked row's own song
        // id ("d3") is passed on, not just the first row's id.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrumSongDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d3", next.getStringExtra("songUId"));
    }

    @Test
    public void unknownTypesAndFailedRequestsShowTheirMessages() throws Exception {
        TestSupport.server();
        DrumActivity activity = Robolectric.buildActivity(DrumActivity.class).setup().get();
        // Toasts are cleared so that the checks below only see toasts raised from here on.
        ShadowToast.reset();
        // The fragment is added with no arguments, so it has no class type to load and raises the
        // toast checked below. commitNow runs the fragment's setup before the assertion.
        activity.getSupportFragmentManager().beginTransaction().add(new DrumFirstClassFragment(), "bare").commitNow();
        assertEquals("一级分类类型不存在", ShadowToast.getTextOfLatestToast());
        activity.getSupportFragmentManager().beginTransaction().add(new DrumSecondClassFragment(), "none").commitNow();
        assertEquals("歌曲分类为空", ShadowToast.getTextOfLatestToast());

        // Cleared again so a failure to show the server-error toast cannot be hidden by the
        // earlier toasts.
        ShadowToast.reset();
        // A second activity is built against a server that fails. The expected toast carries the
        // status code and message that come back.
        TestSupport.againstFailingServer(() -> Robolectric.buildActivity(DrumActivity.class).setup());
        assertEquals("请求失败: 500 维护中", ShadowToast.getTextOfLatestToast());
    }
}
