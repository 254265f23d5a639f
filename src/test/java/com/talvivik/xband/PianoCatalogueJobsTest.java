/*
 * Drives the piano catalogue screens under Robolectric by clicking tabs by their visible titles
 * and reading the rows they show. The helpers run in a chain: withText finds a tab label, openTab
 * clicks it and finds the second-class page carrying that title, rows waits for the page's adapter
 * and lays the list out at a fixed 480x800, and row reads one cell. dragToEnd sends touch events
 * that scroll a list so the LoadMoreWrapper asks for the next page. The first three tests call
 * TestSupport.server before building PianoActivity. The last test creates files under external
 * storage and checks the local MIDI list and its empty-folder notice.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvivik.xband.app.utils.PianoSourceLoader;
import com.talvivik.xband.mvp.ui.activity.InstrumentListActivity;
import com.talvivik.xband.mvp.ui.activity.PianoActivity;
import com.talvivik.xband.mvp.ui.activity.PianoListActivity;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;
import com.talvivik.xband.mvp.ui.fragment.BaseMvpFragment;
import com.talvivik.xband.mvp.ui.fragment.PianoFirstClassFragment;
import com.talvivik.xband.mvp.ui.fragment.PianoSecondClassFragment;
import com.torvalio.yin.yinadapter.LoadMoreWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Piano catalogue (jobs 4.1–4.4): the tabbed song lists against the server stand-in, and the
 * local MIDI list.
 */
@RunWith(RobolectricTestRunner.class)
public class PianoCatalogueJobsTest {

    /**
     * Searches the view tree depth first for a TextView whose text equals the given string,
     * checking a parent before its children and children in index order, so with duplicate labels
     * the first one reached wins. It returns null when nothing matches, so a chained performClick
     * then throws NullPointerException.
     */
    static View withText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // on its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the tab with that title, then returns the second-class page that carries it. */
    static BaseMvpFragment openTab(FragmentActivity activity, String title) {
        withText(activity.getWindow().getDecorView(), title).performClick();
        TestSupport.waitFor(() -> true);
        // Looks two levels deep, at each top-level fragment's child fragments. Every child is cast
        // to BaseMvpFragment, so a child of another type would throw ClassCastException.
        for (Fragment first : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment second : first.getChildFragmentManager().getFragments()) {
                if (title.equals(((BaseMvpFragment) second).getTitle())) {
                    return (BaseMvpFragment) second;
                }
            }
        }
        // Reaching this point means no page carries the title yet, and the test fails with that
        // title named.
        throw new AssertionError("no page " + title);
    }

    /** Waits for the page's rows, laid out, and returns the list. */
    static RecyclerView rows(BaseMvpFragment page, int listId, int count) {
        // getView requires that the page has already created its view.
        RecyclerView list = page.getView().findViewById(listId);
        // Counts of at least the given number satisfy the wait. Callers that need an exact number
        // assert it separately, as the accompaniment check does with 2.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        // Without a layout pass the list binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        return list;
    }

    /**
     * EXACTLY specs force a 480 by 800 pixel size whatever the view asks for, giving a list bounds
     * to bind the rows that fit.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    static String row(RecyclerView list, int position, int viewId) {
        // Throws NullPointerException for a position that has no bound holder, so callers read
        // only rows that fit on the first screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    /** A slow drag up the list, as a finger scrolling to its end, a frame drawn, then the list settles. */
    static void dragToEnd(RecyclerView list) {
        // Every event shares the down time t. The second move repeats the same point 2900 ms after
        // the first, so the velocity at release is about zero and the list stops where the drag
        // left it instead of flinging.
        long t = SystemClock.uptimeMillis();
        // The finger moves from y=600 up to y=300, a 300 pixel upward scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
        // Laying out between the moves draws a frame, so the list binds the rows the scroll
        // brought into view before the finger lifts.
        layout(list);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void eachSubTabListsItsSongsAndRefreshesAndPages() throws Exception {
        TestSupport.server();
        // Clearing the sample loader first means the isPrepared check below proves that opening
        // PianoActivity prepares it.
        PianoSourceLoader.getInstance().clear();
        PianoActivity activity = Robolectric.buildActivity(PianoActivity.class).setup().get();
        assertTrue(PianoSourceLoader.getInstance().isPrepared());

        // Each sub-tab asks for its own type: the first row tells them apart.
        String[][] tabs = {{"推荐", "人气", "欢乐颂", "等级", "小星星"}, {"练习", "初级练习", "小星星", "进阶练习", "茉莉花"},
                {"分类", "独奏", "小星星", "伴奏", "欢乐颂"}};
        // Each row holds the top tab title, then pairs of sub-tab title and expected first song
        // name. s steps over the pairs; for the second row, s=1 checks 初级练习 against 小星星 and s=3
        // checks 进阶练习 against 茉莉花.
        for (String[] tab : tabs) {
            withText(activity.getWindow().getDecorView(), tab[0]).performClick();
            for (int s = 1; s < tab.length; s += 2) {
                RecyclerView list = rows(openTab(activity, tab[s]), R.id.piano_list_recycle, 2);
                // The sub-tab title is the assertion message, so a failure names the tab it came
                // from.
                assertEquals(tab[s], tab[s + 1], row(list, 0, R.id.tv_name));
            }
        }

        // 伴奏 (not solo): 欢乐颂 and 茉莉花, the second a VIP song; both show the accompaniment icon.
        BaseMvpFragment accompanied = openTab(activity, "伴奏");
        RecyclerView list = rows(accompanied, R.id.piano_list_recycle, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("民歌", row(list, 1, R.id.tv_author));
        // Row 1 shows the VIP icon and row 0 hides it, so VIP visibility is decided row by row.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_is_vip).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_is_vip).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_is_accompany).getVisibility());

        // Pull to refresh: the first page again, in place of the rows, and the spinner stops.
        SwipeRefreshLayout refresh = accompanied.getView().findViewById(R.id.refresh_layout);
        // The spinner is turned on by hand in place of a swipe, and onRefresh is called on the
        // fragment directly, which must implement OnRefreshListener. The wait ends once the page
        // turns the spinner off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) accompanied).onRefresh();
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // Still 2 rows after the refresh, so the first page replaced the rows rather than being
        // appended to them.
        assertEquals(2, list.getAdapter().getItemCount());

        // A page that fails on one list leaves the other lists paging.
        RecyclerView solo = rows(openTab(activity, "独奏"), R.id.piano_list_recycle, 2);
        ShadowToast.reset();
        // The solo list pages while requests fail. The accompanied page is then reopened and must
        // still page in the steps below.
        TestSupport.againstFailingServer(() -> dragToEnd(solo));
        list = rows(openTab(activity, "伴奏"), R.id.piano_list_recycle, 2);

        // Scrolling to the end shows the footer below the rows and asks for page 2, which is
        // empty: no rows added, load-more hidden.
        LoadMoreWrapper wrapper = (LoadMoreWrapper) list.getAdapter();
        List<Integer> inserted = new ArrayList<>();
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart);
            }
        });
        dragToEnd(list);
        TestSupport.waitFor(() -> wrapper.getStatus() == 1);
        // A single insert at position 2, just after rows 0 and 1, is the footer appearing. No row
        // inserts follow for the empty page.
        assertEquals(Collections.singletonList(2), inserted);
        // The count is back to 2, so the footer counted in that insert is no longer included.
        assertEquals(2, wrapper.getItemCount());
    }

    @Test
    public void aRowOpensTheSongDetails() {
        TestSupport.server();
        PianoActivity activity = Robolectric.buildActivity(PianoActivity.class).setup().get();
        RecyclerView list = rows(openTab(activity, "人气"), R.id.piano_list_recycle, 2);
        // Clicking the first row of 人气 must start the details screen with that row's song id in
        // the songUId extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of launching the activity, so it can be
        // inspected here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PianoSongDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("songUId"));
    }

    @Test
    public void unknownTypesAndFailedRequestsShowTheirMessages() throws Exception {
        TestSupport.server();
        PianoActivity activity = Robolectric.buildActivity(PianoActivity.class).setup().get();

        // A first-class page made without its type.
        activity.getSupportFragmentManager().beginTransaction().add(new PianoFirstClassFragment(), "bare").commitNow();
        TestSupport.waitFor(() -> withText(activity.findViewById(android.R.id.content), "一级分类类型不存在") != null);

        // A second-class page whose song type is -1.
        BaseMvpFragment page = new PianoSecondClassFragment();
        // getArguments is used without setArguments, so the fragment must already hold a Bundle
        // when constructed; -1 is the song type under test.
        page.getArguments().putInt("songType", -1);
        ShadowToast.reset();
        activity.getSupportFragmentManager().beginTransaction().add(page, "none").commitNow();
        // commitNow runs the fragment's creation synchronously, so the toast is already shown here
        // with no wait.
        assertEquals("歌曲分类为空", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // A whole new PianoActivity is built while the server fails. The toast must carry the
        // status code and the server's message.
        TestSupport.againstFailingServer(() -> Robolectric.buildActivity(PianoActivity.class).setup());
        assertEquals("请求失败: 500 维护中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localMidiListFromTheStorageFolders() throws Exception {
        // Uses no server; this list comes only from files in external storage.
        InstrumentListActivity instruments = Robolectric.buildActivity(InstrumentListActivity.class).setup().get();
        RecyclerView rows = instruments.findViewById(R.id.recyclerView_instrument);
        // Laid out so the instrument rows exist for withText to find.
        layout(rows);
        withText(rows, "钢琴曲列表").performClick();
        Intent next = shadowOf(instruments).getNextStartedActivity();
        assertEquals(PianoListActivity.class.getName(), next.getComponent().getClassName());

        // No MIDI files: the notice.
        Robolectric.buildActivity(PianoListActivity.class, next).setup();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(withText(notice.getWindow().getDecorView(),
                "未找到任何 midi 文件，请到储存卡根目录下的 MIDIDirectory文件夹检查是否有文件"));

        // A score with its fingering file and accompaniment.
        String root = Environment.getExternalStorageDirectory().getPath();
        // Two scores, a fingering file with the _finger suffix for a, an mp3 for a in the
        // accompaniment folder, and a text file. Only the two .mid files may become rows, with a's
        // extras shown in its label.
        for (String path : new String[]{"/MIDIDirectory/a.mid", "/MIDIDirectory/b.mid", "/MIDIFinger/a_finger.mid",
                "/MIDIAccompanimentDirectory/a.mp3", "/MIDIDirectory/notes.txt"}) {
            File file = new File(root + path);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // Resetting means the final null check sees only dialogs from this second opening.
        ShadowDialog.reset();
        PianoListActivity list = Robolectric.buildActivity(PianoListActivity.class, next).setup().get();
        RecyclerView songs = list.findViewById(R.id.recyclerView);
        layout(songs);
        // notes.txt, the fingering file and the mp3 add no rows of their own, leaving exactly 2.
        assertEquals(2, songs.getAdapter().getItemCount());
        assertNotNull(withText(songs, "a.mid+指法+背景音乐"));
        assertNotNull(withText(songs, "b.mid"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
