/*
 * Runs the piano and drum song-details screens under Robolectric against the test server and
 * checks what they show, store and do for downloads, collecting, sharing and related videos. Each
 * test opens a screen through open(), which starts the server, clears recorded toasts and waits
 * until the song name has text. Helpers then click views, wait for toasts or alert dialogs and
 * read the next activity the screen started. Login is done by calling the login API through the
 * app's repository and writing the reply into AppPreferences, so screens opened afterwards act as
 * that user. The VIP test marks a server order paid by reflection and removes that order again in
 * a finally block.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CheckableImageButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jess.arms.base.App;
import com.jess.arms.integration.IRepositoryManager;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.greendao.DaoSession;
import com.talvivik.xband.greendao.DaoSessionHolder;
import com.talvivik.xband.mvp.model.api.PayService;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.GetMidiCollectionPostBean;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.model.entity.postBean.VipPackageWXPrePayPostBean;
import com.talvivik.xband.mvp.ui.activity.BuyASingleMidiActivity;
import com.talvivik.xband.mvp.ui.activity.DrumPlayingActivity;
import com.talvivik.xband.mvp.ui.activity.DrumSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.LoginActivity;
import com.talvivik.xband.mvp.ui.activity.PianoSongDetailsActivity;
import com.talvivik.xband.mvp.ui.activity.VideoActivity;
import com.talvivik.xband.mvp.ui.activity.WeiboAuthActivity;
import com.talvivik.xband.mvp.ui.activity.WeiboShareActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Song details (jobs 8.1-8.5) on the piano and drum screens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SongDetailsJobsTest {

    /**
     * The test's application; its files and cache directories are where the tests look for
     * downloaded files.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fully creates the screen with the song uid in the "songUId" extra. It returns only once the
     * name view has text, which the tests take as the point where the details have loaded.
     */
    private <T extends Activity> T open(Class<T> screen, String songUid) {
        TestSupport.server();
        // Clearing here keeps a toast from an earlier screen from satisfying waitForToast.
        ShadowToast.reset();
        T activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("songUId", songUid)).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * Waits for any toast, returns its text and resets the record, so the next call waits for a
     * new toast instead of returning this one again.
     */
    private static String waitForToast() {
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The condition is already true, so this returns at waitFor's first check; it is used for
        // that one pass of waitFor, not for any condition.
        TestSupport.waitFor(() -> true);
    }

    /** Waits for an alert whose title or message is text, and presses its positive button. */
    private static void confirm(String text) {
        // All three must hold: an AlertDialog rather than another kind, still showing, and a text
        // view in its window whose whole text equals text, so a dismissed dialog is skipped.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
    }

    /**
     * Depth-first search for a TextView whose full text equals text; a partial match does not
     * count, and views that are neither TextView nor ViewGroup give false. For example, a dialog
     * holding the texts "A" and "B" shows "B" but not "A B".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes the next activity start the screen recorded and checks its target class; each call
     * consumes one start, so a second call sees the following one.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The cast requires the test application to be the app's App class; the tests use this manager
     * to call the app's Retrofit services against the test server.
     */
    private IRepositoryManager repository() {
        return ((App) app).getAppComponent().repositoryManager();
    }

    /**
     * Logs in with the installation id, the given phone and a fixed password, blocking for the
     * first reply, then stores the login flag, user uid and sign where the screens read them. The
     * reply's status is not checked.
     */
    private void logIn(String phone) {
        LoginResultBean result = repository().obtainRetrofitService(UserService.class)
                .login(new LoginPost(AppUtil.getInstallationId(app), phone, "123456")).blockingFirst().getResult();
        AppPreferences.setLogin(app, true);
        AppPreferences.setUserUid(app, result.getUserUid());
        AppPreferences.setUserSign(app, result.getUserSign());
    }

    /**
     * The download and collection buttons are CheckableImageButtons whose checked state the tests
     * use as downloaded or collected.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CheckableImageButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void detailsShowAndAreKeptForTheBrowseHistory() {
        // Song p3 shows its name, author, level, a browse count and a VIP badge, is not yet
        // downloaded, and becomes the first song detail and midi rows in the local database.
        PianoSongDetailsActivity activity = open(PianoSongDetailsActivity.class, "p3");
        assertEquals("茉莉花", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("民歌", ((TextView) activity.findViewById(R.id.tv_author)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_level)).getText().toString());
        // Only a lower bound is checked for the browse count.
        assertTrue(Integer.parseInt(((TextView) activity.findViewById(R.id.tv_browse)).getText().toString()) > 80);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_is_vip).getVisibility());
        assertFalse(checked(activity, R.id.btn_download));
        DaoSession session = DaoSessionHolder.getDaoSession();
        assertEquals("p3", session.getSongDetailBeanDao().loadAll().get(0).getSongUid());
        assertEquals("m-p3", session.getMidiBeanDao().loadAll().get(0).getMidiUid());
    }

    @Test
    public void songWithoutAScoreForTheInstrumentSaysSo() {
        // Song p1 has no drum score: opening the drum screen toasts about it, and the download
        // button toasts a different message instead of downloading.
        DrumSongDetailsActivity activity = open(DrumSongDetailsActivity.class, "p1");
        assertEquals("未找到对应乐器曲谱", waitForToast());
        click(activity, R.id.btn_download);
        assertEquals("不存在对应的曲谱", waitForToast());
    }

    @Test
    public void freeSongDownloadsItsFilesAndTheirHistory() {
        // A free song downloads its score, finger score, lyric and accompaniment into the files
        // directory, each with its own history row.
        PianoSongDetailsActivity activity = open(PianoSongDetailsActivity.class, "p1");
        click(activity, R.id.btn_download);
        assertEquals("下载成功", waitForToast());
        assertTrue(checked(activity, R.id.btn_download));
        // The latest dialog is the progress dialog: its text views still hold the final 0.04 of
        // 0.04 Mb progress, yet it is no longer showing.
        View progress = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(progress, "取消下载") && shows(progress, "已下载 0.04 Mb / 0.04 Mb"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File kept = app.getFilesDir();
        assertTrue(new File(kept, "midi/m-p1.mid").length() > 0);
        assertTrue(new File(kept, "midi/m-p1_finger.mid").length() > 0);
        assertTrue(new File(kept, "lyric/p1.lrc").length() > 0);
        assertTrue(new File(kept, "accompaniment/a-p1.wav").length() > 0);
        DaoSession session = DaoSessionHolder.getDaoSession();
        // The midi history row stores the path under the files directory.
        assertEquals(new File(kept, "midi/m-p1.mid").getPath(), session.getMidiDownloadHistoryBeanDao().loadAll().get(0).getDownloadPath());
        assertEquals(1, session.getMidiFingerDownloadHistoryBeanDao().count());
        // The lyric is recorded as kept in files, not the cache; moving to the cache for playing
        // flips this flag, as the drum test checks.
        assertFalse(session.getLyricDownloadHistoryBeanDao().loadAll().get(0).getIsCache());
        assertEquals(1, session.getAccompanyDownloadHistoryBeanDao().count());

        // A second tap on a downloaded song only toasts, with a message other than the success
        // one.
        click(activity, R.id.btn_download);
        assertEquals("歌曲已下载", waitForToast());
    }

    @Test
    public void cancellingTheProgressDialogClosesTheScreen() {
        DrumSongDetailsActivity activity = open(DrumSongDetailsActivity.class, "d1");
        click(activity, R.id.btn_download);
        // one main-thread task at a time, to stop while the progress dialog is up
        long end = System.currentTimeMillis() + 30000;
        // The 30 second deadline fails the test through assertTrue if the dialog never shows. When
        // the looper is idle the loop sleeps 5 ms, leaving time for work from other threads to be
        // posted, instead of spinning.
        while (!(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())) {
            assertTrue(System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                SystemClock.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.waitFor(() -> true);
        // The negative button is expected to finish the activity, not only close the dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drumSongDownloadsThenMovesToTheCacheToPlay() {
        // After d3 downloads, play mode starts DrumPlayingActivity with the song uid and moves the
        // files into the cache directory.
        DrumSongDetailsActivity activity = open(DrumSongDetailsActivity.class, "d3");
        click(activity, R.id.btn_download);
        assertEquals("下载成功", waitForToast());
        assertTrue(new File(app.getFilesDir(), "midi/m-d3.mid").exists());
        assertTrue(new File(app.getFilesDir(), "lyric/d3.lrc").exists());

        click(activity, R.id.btn_playing_mode);
        Intent play = next(activity, DrumPlayingActivity.class);
        assertEquals("d3", play.getStringExtra("extraSongUidKey"));
        // The score is gone from files and present in the cache: a move, not a copy.
        assertFalse(new File(app.getFilesDir(), "midi/m-d3.mid").exists());
        assertTrue(new File(app.getCacheDir(), "midi/m-d3.mid").exists());
        assertTrue(new File(app.getCacheDir(), "accompaniment/a-d3.wav").exists());
        assertTrue(DaoSessionHolder.getDaoSession().getAccompanyDownloadHistoryBeanDao().loadAll().get(0).getIsCache());
    }

    @Test
    public void failedScoreDownloadIsReported() {
        // a folder where the score file goes makes writing it fail
        assertTrue(new File(app.getFilesDir(), "midi/m-d1.mid").mkdirs());
        DrumSongDetailsActivity activity = open(DrumSongDetailsActivity.class, "d1");
        click(activity, R.id.btn_download);
        // Only the prefix is checked; the rest of the toast carries the error text.
        assertTrue(waitForToast().startsWith("下载曲谱失败 :"));
        assertFalse(checked(activity, R.id.btn_download));
        // A failed write leaves the button unchecked and adds no midi history row.
        assertEquals(0, DaoSessionHolder.getDaoSession().getMidiDownloadHistoryBeanDao().count());
    }

    @Test
    public void vipSongAsksForLoginThenPurchaseAndDownloadsForAVipUser() throws Exception {
        // As a guest, download toasts that no user is logged in, then an alert's positive button
        // opens LoginActivity.
        PianoSongDetailsActivity guest = open(PianoSongDetailsActivity.class, "p3");
        click(guest, R.id.btn_download);
        assertEquals("用户未登录", waitForToast());
        confirm("VIP歌曲，请先登录");
        next(guest, LoginActivity.class);

        // This user has no piano VIP yet, so the screen offers buying the single song, and
        // confirming opens the purchase screen with the title, instrument and midi uid.
        logIn("13800000003");
        PianoSongDetailsActivity activity = open(PianoSongDetailsActivity.class, "p3");
        click(activity, R.id.btn_download);
        confirm("购买单曲或前往会员中心开通此乐器类型的会员后可畅享");
        Intent buy = next(activity, BuyASingleMidiActivity.class);
        assertEquals("茉莉花 - 钢琴", buy.getStringExtra("title"));
        assertEquals("m-p3", buy.getStringExtra("midiId"));
        // Nothing is written before the purchase.
        assertFalse(new File(app.getFilesDir(), "midi/m-p3.mid").exists());

        // The order is removed in finally, so a failed assertion still leaves the server's order
        // list without the order this test added.
        Object order = payVipForTest("vip-piano-month");
        try {
            click(activity, R.id.btn_download);
            assertEquals("下载成功", waitForToast());
            assertTrue(new File(app.getFilesDir(), "midi/m-p3.mid").length() > 0);
        } finally {
            orders().remove(order);
        }
    }

    /** Test-only: orders a VIP package through the app's API, then marks it paid in the server's state. */
    private Object payVipForTest(String typeUid) throws Exception {
        // Uses the stored uid and sign, so logIn must have run first.
        String uid = AppPreferences.getUserUid(app);
        repository().obtainRetrofitService(PayService.class).prepareVipPackageWxPay(new VipPackageWXPrePayPostBean(
                AppUtil.getInstallationId(app), uid, AppPreferences.getUserSign(app), typeUid)).blockingFirst();
        List<Object> orders = orders();
        // The newest order is taken as the list's last entry; the uid check confirms it belongs to
        // this user.
        Object order = orders.get(orders.size() - 1);
        assertEquals(uid, field(order, "userUid").get(order));
        // Copying createTime into paidTime marks the order paid; the field names must match the
        // server class, or getDeclaredField throws NoSuchFieldException.
        field(order, "paidTime").set(order, field(order, "createTime").get(order));
        return order;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> orders() throws Exception {
        Server server = TestSupport.server();
        return (List<Object>) field(server, "orders").get(server);
    }

    /**
     * Finds only fields declared on the object's own class, not inherited ones, and opens them to
     * reflective access.
     */
    private static Field field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Asks the server through the collection API whether the logged-in user has collected this
     * midi.
     */
    private boolean collectedOnServer(String midiUid) {
        return repository().obtainRetrofitService(UserService.class).getCollectionMidi(new GetMidiCollectionPostBean(
                AppUtil.getInstallationId(app), AppPreferences.getUserUid(app), AppPreferences.getUserSign(app), midiUid))
                .blockingFirst().isHasData();
    }

    @Test
    public void collectTogglesOnTheServerBehindTheLoginGate() {
        // A guest tapping collect gets a login alert whose positive button opens LoginActivity.
        DrumSongDetailsActivity guest = open(DrumSongDetailsActivity.class, "d3");
        click(guest, R.id.btn_collection);
        confirm("请先登录");
        next(guest, LoginActivity.class);

        // u1 has m-d3 last among its collections, so taking it out and back leaves their order
        logIn("13800000001");
        DrumSongDetailsActivity activity = open(DrumSongDetailsActivity.class, "d3");
        // The collected state arrives from the server after the screen loads, so wait for the
        // button to turn checked before the first tap.
        TestSupport.waitFor(() -> checked(activity, R.id.btn_collection));
        click(activity, R.id.btn_collection);
        assertEquals("取消收藏成功", waitForToast());
        assertFalse(checked(activity, R.id.btn_collection));
        // The server's own answer is checked, not only the button.
        assertFalse(collectedOnServer("m-d3"));
        click(activity, R.id.btn_collection);
        assertEquals("收藏成功", waitForToast());
        assertTrue(checked(activity, R.id.btn_collection));
        assertTrue(collectedOnServer("m-d3"));
    }

    /**
     * Opens the share popup, taps one target and checks that the popup closes; while it shows, the
     * window is dimmed to 0.4 alpha, and it is restored to 1 afterwards.
     */
    private PopupWindow share(Activity activity, int button) {
        click(activity, R.id.btn_share);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0.4f, activity.getWindow().getAttributes().alpha, 0.001f);
        popup.getContentView().findViewById(button).performClick();
        TestSupport.waitFor(() -> true);
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
        return popup;
    }

    @Test
    public void eachSharePathEndsInItsResult() {
        PianoSongDetailsActivity activity = open(PianoSongDetailsActivity.class, "p1");
        // The first two targets need a client app that is not installed, so each reports the same
        // failure toast.
        share(activity, R.id.btn_QQ_share);
        assertEquals("分享失败 :-1 QQ client is not installed", waitForToast());
        share(activity, R.id.btn_QQZone_share);
        assertEquals("分享失败 :-1 QQ client is not installed", waitForToast());
        // For these two targets only the popup's closing and the restored alpha are checked.
        share(activity, R.id.btn_wx_session_share);
        share(activity, R.id.btn_wx_timeline_share);

        // Without a stored access token the Weibo target opens WeiboAuthActivity; once a token
        // valid for an hour is written, the same target opens WeiboShareActivity with the song
        // name and the share URL built from the midi uid.
        share(activity, R.id.btn_weibo_share);
        next(activity, WeiboAuthActivity.class);
        AccessTokenKeeper.writeAccessToken(app, new Oauth2AccessToken("token", "refresh", System.currentTimeMillis() + 3600_000));
        share(activity, R.id.btn_weibo_share);
        Intent weibo = next(activity, WeiboShareActivity.class);
        assertEquals("小星星", weibo.getStringExtra("songName"));
        assertEquals(AppUtil.buildShareUrl("m-p1"), weibo.getStringExtra("url"));
    }

    @Test
    public void relatedVideosListAndOpen() {
        DrumSongDetailsActivity activity = open(DrumSongDetailsActivity.class, "d1");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measuring and laying the list out by hand at 480 by 1600 makes it create child views for
        // getChildAt to return.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("摇滚节拍 示范", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        assertNotNull(next(activity, VideoActivity.class).getStringExtra("url"));

        // Song d2 has no related videos, so the empty-state layout becomes visible.
        DrumSongDetailsActivity withoutVideos = open(DrumSongDetailsActivity.class, "d2");
        TestSupport.waitFor(() -> withoutVideos.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
    }
}
