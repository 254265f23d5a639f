/*
 * Drives the launch screen and the main screen's update dialog, tabs, moon menu and back handling
 * under Robolectric. Each test first starts the shared Server through TestSupport.server(), which
 * also points the xband.server property at it. Small helpers answer the permission request, drain
 * started intents, advance the paused main looper by fixed times and wait for dialogs. Because the
 * clock is moved rather than slept on, the timed steps (1000 ms, 1900 ms plus 100 ms, 2000 ms and
 * 1500 ms) are checked exactly. Dialog and toast checks read Robolectric's static ShadowDialog and
 * ShadowToast state, so an earlier dialog in the same test stays the latest until reset.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvivik.xband.app.utils.AppUtil;
import com.talvivik.xband.mvp.ui.activity.DrumActivity;
import com.talvivik.xband.mvp.ui.activity.GuideActivity;
import com.talvivik.xband.mvp.ui.activity.MainActivity;
import com.talvivik.xband.mvp.ui.activity.PianoActivity;
import com.talvivik.xband.mvp.ui.fragment.AboutMeFragment;
import com.talvivik.xband.mvp.ui.fragment.StudioFragment;
import com.talvivik.xband.mvp.ui.view.BottomTabButton;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Jobs 1.2-1.6: the guide screen, the update check, the main tabs, the moon menu and double back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Robolectric's application for the running test. Permissions are granted or denied on it, and
     * nextStarted drains its queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The server is started first so that xband.server is set before the activity can send a
     * request. The guide is then built with the package's own launch intent, as a home-screen
     * start would be, and driven to resumed.
     */
    private GuideActivity startGuide() {
        TestSupport.server();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
    }

    /**
     * The order is the same as in startGuide: the server and the property come first, then
     * MainActivity is driven to resumed with a plain intent.
     */
    private MainActivity startMain() {
        TestSupport.server();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Answers the activity's latest permission request after asserting that it asked for exactly
     * READ_PHONE_STATE. If nothing was requested, request is null and reading it throws
     * NullPointerException.
     */
    private static void answerPhonePermission(Activity activity, boolean allow) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        if (allow) {
            // The grant is made on the application shadow before the callback, so a later
            // permission check agrees with the GRANTED code. When denying, only the DENIED code is
            // delivered.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /** The next activity the app started, past the system's permission screen. */
    private String nextStarted() {
        Intent intent;
        // Each call consumes the intents it skips, including any without a component, so a second
        // call sees only later starts. It returns null once the queue runs dry.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void idleFor(long millis) {
        // Runs every message on the paused main looper that falls due within the given time, so a
        // delayed post fires without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static AlertDialog waitForDialog() {
        // Polls while running the main looper until any dialog exists, and fails after
        // TestSupport.waitFor's 30 s limit. A dialog of another type fails the cast with
        // ClassCastException.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        // A missing view gives NullPointerException, and a view that is not a TextView gives
        // ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * There are three launches in one test: a first run with the permission granted, a second run
     * after the permission is revoked, and a third that is torn down before its delay ends.
     */
    @Test
    public void guideRegistersTheAppThenOpensMainAndLaterStartsGoStraightOn() {
        GuideActivity guide = startGuide();
        assertEquals("1.0.0", ((TextView) guide.findViewById(R.id.tv_version_name)).getText().toString());
        answerPhonePermission(guide, true);
        // The installation id is stored asynchronously, so the test waits for it. Until the looper
        // clock moves, no activity may have been started.
        TestSupport.waitFor(() -> AppUtil.getInstallationId(app) != null);
        assertNull(nextStarted());
        // Advancing 1000 ms lets the delayed hand-off fire: MainActivity is started and the guide
        // finishes.
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(guide.isFinishing());

        // the stored id is found: no permission is asked, even when it has been taken back
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        GuideActivity again = startGuide();
        assertNull(shadowOf(again).getLastRequestedPermission());
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStarted());

        // leaving during the second opens nothing
        Robolectric.buildActivity(GuideActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                .setup().pause().stop().destroy();
        // The third guide was paused, stopped and destroyed before its delay ran out, so moving
        // the clock must start nothing.
        idleFor(1000);
        assertNull(nextStarted());
    }

    @Test
    public void deniedPhonePermissionShowsWhyAndLeavesAfterTwoSeconds() {
        GuideActivity guide = startGuide();
        answerPhonePermission(guide, false);
        // The toast appears as soon as the permission is denied. The guide finishes at the 2000 ms
        // mark: at 1900 ms it is still open, and the next 100 ms crosses the mark. Nothing is
        // started and no installation id is kept.
        assertEquals("获取设备状态信息失败,无法创建用户Id,2秒后退出应用", ShadowToast.getTextOfLatestToast());
        idleFor(1900);
        assertFalse(guide.isFinishing());
        idleFor(100);
        assertTrue(guide.isFinishing());
        assertNull(nextStarted());
        assertNull(AppUtil.getInstallationId(app));
    }

    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() {
        // the package on the server is this app signed with its key, as the phone reads it
        Signature[] key = {new Signature("0a1b2c")};
        // The installed package and the archive at the download path are given the same Signature
        // array, so both report equal signatures.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = key;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = key;
        // setPackageArchiveInfo is keyed by this exact path, so the archive info applies only if
        // the download is saved as apk/xband-1.1.0.apk under the files directory.
        File apk = new File(app.getFilesDir(), "apk/xband-1.1.0.apk");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        MainActivity main = startMain();
        // The update dialog appears once the version answer arrives. Clicking the positive button
        // starts the download, and the test waits for the completion toast.
        AlertDialog dialog = waitForDialog();
        assertEquals("有新版本了", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("更新日志:\n1. 新增鼓组练习\n2. 修复已知问题", text(dialog, android.R.id.message));
        assertEquals("暂不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载...", text(progress, android.support.v7.appcompat.R.id.alertTitle));
        // Converts bytes to MB and rounds up to two decimals. For example, 1,572,864 bytes is 1.5
        // MB; times 100 is 150, ceil keeps 150, and divided by 100 it prints as 1.50. Downloaded
        // and total are equal once the download is complete.
        String size = String.format("%.2f", Math.ceil(apk.length() / 1024.0 / 1024 * 100) / 100);
        assertEquals("已下载 " + size + " MB / " + size + " MB", text(progress, android.R.id.message));
        // The installer intent uses the view action, the APK MIME type and a content URI under the
        // app's provider authority rather than a file URI.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.talvivik.xband.provider/files/apk/xband-1.1.0.apk", install.getData().toString());
    }

    @Test
    public void forcedUpdateCannotBePutOffAndTheLatestVersionShowsNothing() throws Exception {
        // Reads the Server's private seed object by reflection and sets the version's isForce flag
        // in place. The finally block puts 0 back because TestSupport keeps one Server for every
        // test.
        Field seed = Server.class.getDeclaredField("seed");
        seed.setAccessible(true);
        JsonObject latest = ((JsonObject) seed.get(TestSupport.server())).getAsJsonObject("version");
        latest.addProperty("isForce", 1);
        try {
            startMain();
            AlertDialog dialog = waitForDialog();
            assertEquals("有新版本了(此版本强制更新)", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
            // With a forced update only the positive button is shown, so the update cannot be put
            // off.
            assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        } finally {
            latest.addProperty("isForce", 0);
        }

        // the installed app is already the latest version: the answer shows nothing
        ShadowDialog.reset();
        // Setting the installed versionCode to the Server's latest versionCode makes the check
        // find nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = latest.get("versionCode").getAsInt();
        // IO work now runs inline on the trampoline scheduler, so the answer has been handled by
        // the time the looper is idled. Without this, the null asserts could pass only because the
        // reply had not yet come. The handler is cleared in finally so later tests get real IO
        // threads again.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            startMain();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // ShadowDialog.reset cleared the forced-update dialog, so any dialog found here would come
        // from the second start.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void bottomTabsSwitchBetweenStudioAndMe() {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.view_pager_main);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof StudioFragment);
        assertTrue(adapter.getItem(1) instanceof AboutMeFragment);
        assertEquals(0, pager.getCurrentItem());

        BottomTabButton studio = main.findViewById(R.id.bottom_tab_1);
        BottomTabButton me = main.findViewById(R.id.bottom_tab_4);
        // Each click is followed by 1000 ms of looper time before the page and colours are read.
        // The chosen tab's text becomes darkGray and the other returns to lightGray.
        me.performClick();
        idleFor(1000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(main, R.color.darkGray), me.getTextView().getCurrentTextColor());
        studio.performClick();
        idleFor(1000);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(ContextCompat.getColor(main, R.color.darkGray), studio.getTextView().getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.lightGray), me.getTextView().getCurrentTextColor());
    }

    /**
     * The last child of the moon menu opens it, and then the item is clicked. Each step gets 500
     * ms of looper time so that anything posted with a delay has run.
     */
    private void chooseFromMoonMenu(MainActivity main, int item) {
        ViewGroup moonMenu = main.findViewById(R.id.moon_menu);
        moonMenu.getChildAt(moonMenu.getChildCount() - 1).performClick();
        idleFor(500);
        main.findViewById(item).performClick();
        idleFor(500);
    }

    @Test
    public void moonMenuOpensPianoAndDrumAndGuitarOnlyAlerts() {
        MainActivity main = startMain();
        chooseFromMoonMenu(main, R.id.moon_menu_item_piano);
        assertEquals(PianoActivity.class.getName(), nextStarted());
        chooseFromMoonMenu(main, R.id.moon_menu_item_drum);
        assertEquals(DrumActivity.class.getName(), nextStarted());

        // The reset makes the guitar check read the dialog from this click, not one shown earlier.
        ShadowDialog.reset();
        chooseFromMoonMenu(main, R.id.moon_menu_item_guitar);
        assertNull(nextStarted());
        assertEquals("吉他模式开发中，敬请期待", text(ShadowDialog.getLatestDialog(), android.R.id.message));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = startMain();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        idleFor(2000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        idleFor(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
