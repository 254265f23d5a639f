/*
 * Hosts StudioFragment alone in a bare FragmentActivity and checks its announcement carousel, its
 * two video lists, what taps open, VideoActivity's loading state, and how failed or empty answers
 * are shown. Most tests use the shared Server. Two tests point xband.server at a small HttpServer
 * that returns fixed JSON, and tearDown stops it and restores the property. Pages are found by the
 * FragmentPagerAdapter tag android:switcher:<pager id>:<position>, so a page can only be read
 * after the pager has created it; the helpers return null or -1 until then, so waits keep polling.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;
import com.talvivik.xband.mvp.ui.activity.DrumSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.VideoActivity;
import com.talvivik.xband.mvp.ui.fragment.StudioFragment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Home feed (Studio tab), jobs 2.1–2.5: StudioFragment hosted as MainActivity's first page is,
 * with the carousel and the 热门 / 最新 lists from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioJobsTest {

    /**
     * Kept in a field so tearDown can destroy the host after every test, pass or fail.
     */
    private ActivityController<FragmentActivity> host;
    private StudioFragment studio;
    /**
     * Non-null only in tests that called answering; JUnit makes a new instance per test, so it
     * never carries over.
     */
    private HttpServer faultyServer;

    @After
    public void tearDown() {
        if (host != null) {
            host.destroy(); // ends the carousel thread
        }
        if (faultyServer != null) {
            faultyServer.stop(0);
            // xband.server is a process-wide property. Without restoring the shared Server's
            // address, later tests would send requests to the stopped port.
            TestSupport.server();
        }
    }

    private FragmentActivity showStudio() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        studio = new StudioFragment();
        // commitNow attaches the fragment synchronously, so its views exist when showStudio
        // returns. The requests it starts are answered later.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, studio).commitNow();
        return host.get();
    }

    private ViewPager pager(int id) {
        return host.get().findViewById(id);
    }

    /** The list of the 热门 (0) or 最新 (1) tab, once the pager has made that page. */
    private RecyclerView videoList(int tab) {
        Fragment page = studio.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        // The tag is the one FragmentPagerAdapter gives each page. The result is null until the
        // pager has built that position.
        return page == null ? null : page.getView().findViewById(R.id.recyclerView_studio);
    }

    private static int count(RecyclerView list) {
        // -1 stands for "no list or no adapter yet", so a wait for a count above zero keeps
        // polling instead of throwing.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private String firstTitle(RecyclerView list) {
        View root = host.get().getWindow().getDecorView();
        // RecyclerView creates no row views until laid out, so the whole window is measured and
        // laid out at 480 × 1600 before row 0 is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
    }

    private void waitForCarouselAndLists() {
        // All three answers are needed: the carousel adapter set, and both lists non-empty.
        TestSupport.waitFor(() -> pager(R.id.view_pager_announcement).getAdapter() != null
                && count(videoList(0)) > 0 && count(videoList(1)) > 0);
    }

    @Test
    public void carouselShowsOnePagePerAnnouncementWithDots() {
        TestSupport.server();
        showStudio();
        waitForCarouselAndLists();

        // One carousel page per announcement the Server returns (three), with a CircleNavigator as
        // the indicator's first child.
        assertEquals(3, pager(R.id.view_pager_announcement).getAdapter().getCount());
        MagicIndicator dots = host.get().findViewById(R.id.announcement_magic_indicator);
        assertTrue(dots.getChildAt(0) instanceof CircleNavigator);
    }

    @Test
    public void tappingAnAnnouncementOpensWhatItsContentTypeSays() {
        TestSupport.server();
        FragmentActivity activity = showStudio();
        waitForCarouselAndLists();

        ViewPager carousel = pager(R.id.view_pager_announcement);
        Intent[] opened = new Intent[3];
        for (int page = 0; page < 3; page++) {
            // Each page is selected without a scroll animation and the looper is idled, so the
            // pager has created that page's fragment before it is looked up. Each click's intent
            // is read at once so the three results stay separate.
            carousel.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment announcement = studio.getChildFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager_announcement + ":" + page);
            announcement.getView().performClick();
            opened[page] = shadowOf(activity).getNextStartedActivity();
        }
        // Song screens get a songUId extra and the video screen gets a url, matching each
        // announcement's content in the Server data.
        assertEquals(PianoSongDetailsActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("p1", opened[0].getStringExtra("songUId"));
        assertEquals(DrumSongDetailsActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals("d1", opened[1].getStringExtra("songUId"));
        assertEquals(VideoActivity.class.getName(), opened[2].getComponent().getClassName());
        assertEquals("http://storage.example/video/m-p1-1.mp4", opened[2].getStringExtra("url"));
    }

    @Test
    public void hotAndNewTabsListTheDynamicsInTheirOrderAndRefreshByPulling() {
        TestSupport.server();
        showStudio();
        waitForCarouselAndLists();

        assertEquals(4, count(videoList(0)));
        assertEquals(4, count(videoList(1)));
        assertEquals("小星星 双手弹奏", firstTitle(videoList(0)));
        assertEquals("电子律动 返场", firstTitle(videoList(1)));

        // The list's parent is its SwipeRefreshLayout, and the page fragment itself is the refresh
        // listener, called directly. The spinner is switched on first so the wait can see the
        // refresh turn it off, and the list must still hold 4 rows afterwards.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) videoList(0).getParent();
        pull.setRefreshing(true);
        Fragment hot = studio.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        ((SwipeRefreshLayout.OnRefreshListener) hot).onRefresh();
        TestSupport.waitFor(() -> !pull.isRefreshing());
        assertEquals(4, count(videoList(0)));
    }

    @Test
    public void tappingAVideoOpensVideoActivityWithItsUrl() {
        TestSupport.server();
        FragmentActivity activity = showStudio();
        waitForCarouselAndLists();
        // Lays the list out so row 0 exists before it is clicked. The returned title is not used.
        firstTitle(videoList(1));

        videoList(1).getChildAt(0).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://storage.example/video/dynamic-4.mp4", opened.getStringExtra("url"));
    }

    @Test
    public void videoActivityPlaysTheUrlWithProgressUntilPrepared() {
        Intent intent = new Intent().putExtra("url", "http://storage.example/video/dynamic-1.mp4");
        // Built directly from an intent with a url extra; no server is started.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        VideoView video = activity.findViewById(R.id.video_view);
        View progress = activity.findViewById(R.id.progress_bar);
        assertEquals("http://storage.example/video/dynamic-1.mp4", shadowOf(video).getVideoPath());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Fires the registered OnPreparedListener by hand, with a null player, and expects the
        // progress bar to be gone.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** A server that answers the carousel and the dynamics with the given BaseJson bodies. */
    private void answering(String carousel, String dynamics) throws Exception {
        // Port 0 picks a free port. Paths containing Carousel get the carousel body and every
        // other path gets the dynamics body, always with HTTP 200, so failures come only from the
        // JSON statusCode.
        faultyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        faultyServer.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().contains("Carousel") ? carousel : dynamics)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        faultyServer.start();
        // Sends the app's requests to this server; tearDown stops it and restores the shared
        // Server's address.
        System.setProperty("xband.server", "http://127.0.0.1:" + faultyServer.getAddress().getPort());
    }

    @Test
    public void failedRequestsShowTheirMessages() throws Exception {
        answering("{\"statusCode\":500,\"statusMsg\":\"维护中\"}", "{\"statusCode\":400,\"statusMsg\":\"排序类型错误\"}");
        // Cleared so showedToast can only match toasts from this start.
        ShadowToast.reset();
        showStudio();

        TestSupport.waitFor(() -> ShadowToast.showedToast("获取轮播公告失败 : 维护中")
                && ShadowToast.showedToast("查询首页动态出错 : 排序类型错误"));
        // A failed carousel request leaves the pager without an adapter.
        assertNull(pager(R.id.view_pager_announcement).getAdapter());
    }

    @Test
    public void emptyAnswersShowNoPagesAndEmptyLists_andAVideoWithoutResourcesSaysSo() throws Exception {
        // One group holding one video with an empty resources array. Both list requests get this
        // same body, so each list shows one row.
        answering("{\"statusCode\":200,\"data\":[]}", "{\"statusCode\":200,\"data\":[{\"list\":[{\"title\":\"无视频\",\"resources\":[]}]}]}");
        ShadowToast.reset();
        showStudio();
        TestSupport.waitFor(() -> count(videoList(0)) == 1 && count(videoList(1)) == 1);

        assertNull(pager(R.id.view_pager_announcement).getAdapter());
        // An empty announcement list adds nothing to the indicator.
        assertEquals(0, ((ViewGroup) host.get().findViewById(R.id.announcement_magic_indicator)).getChildCount());
        firstTitle(videoList(0));
        // The row is clicked after layout; a video with no resources gives a toast and no activity
        // start.
        videoList(0).getChildAt(0).performClick();
        assertEquals("资源文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }
}
