/*
 * Robolectric tests that build screens of the app, act on their views, and then check what the
 * user would see: the latest toast, dialog or popup, a WebView's loaded URL, or the next started
 * intent. Each screen is built through start, so TestSupport.server() always runs first.
 * clickForToast and TestSupport.waitFor cover results that arrive after the click returns. Some
 * checks depend on earlier steps in the same test, such as the second wish visit and the port
 * override, so steps inside a test cannot be reordered freely.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvivik.xband.mvp.ui.activity.AboutUsAndAppActivity;
import com.talvivik.xband.mvp.ui.activity.HelpAndFeedBackActivity;
import com.talvivik.xband.mvp.ui.activity.SettingActivity;
import com.talvivik.xband.mvp.ui.activity.WebActivity;
import com.talvivik.xband.mvp.ui.activity.WishListActivity;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Wish, feedback, about and web page (jobs 11.1-11.4) and the manual update check of the settings
 * screen (1.7), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WishAndSettingsJobsTest {

    /**
     * The application's shadow supplies the latest popup window and the package info that the
     * tests change.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() drives the activity through create, start and resume before returning, so a dialog
     * shown on creation is already the latest dialog.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        TestSupport.server();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String clickForToast(Activity activity, int id) {
        // The reset comes first so that the wait can only end on a toast raised by this click, not
        // on one left over from an earlier step.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // If the click raises several toasts before the wait notices, only the last one's text is
        // returned.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first ListView found, or null if there is
     * none. For a popup whose content is a layout holding one ListView, the second call returns
     * that list.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test in the loop condition means a view that is not a group skips the
        // loop and gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ---- 11.1 ----

    @Test
    public void wishNeedsSongNameAndInstrumentThenIsSubmitted() {
        PersonalListsJobsTest.loginSeedUser(app);
        WishListActivity wish = start(WishListActivity.class, null);
        // The notice is already up because it shows while the screen is created for a user without
        // the VIP extra.
        assertEquals("目前非VIP用户只能提交一次心愿", text(ShadowDialog.getLatestDialog(), android.R.id.message));

        // The song name is checked before the instrument, so an empty form reports only the
        // missing song name.
        assertEquals("歌曲名不能为空", clickForToast(wish, R.id.btn_submit));
        type(wish, R.id.ed_song_name, "晴天");
        assertEquals("请选择乐器类型", clickForToast(wish, R.id.btn_submit));

        wish.findViewById(R.id.tv_instrument).performClick();
        ListView menu = listIn(shadowOf(app).getLatestPopupWindow().getContentView());
        // Position 1 of the instrument menu is 钢琴. The VIP test picks position 0 and gets 鼓.
        menu.performItemClick(null, 1, 1);
        assertEquals("钢琴", ((TextView) wish.findViewById(R.id.tv_instrument)).getText().toString());
        type(wish, R.id.ed_singer, "周杰伦");
        assertEquals("提交心愿单成功", clickForToast(wish, R.id.btn_submit));

        // the one-wish notice shows on the first visit of this version only
        ShadowDialog.reset();
        start(WishListActivity.class, null);
        // This start runs after the first visit in the same test, and that first visit is what
        // hides the notice here.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wishOfAVipShowsNoNoticeAndWithoutLoginFails() throws Exception {
        // With the VIP_INSTRUMENT_TYPE_LIST_KEY extra present, no notice dialog is shown, and no
        // user is logged in, so the submit fails.
        WishListActivity wish = start(WishListActivity.class, new Intent().putExtra("VIP_INSTRUMENT_TYPE_LIST_KEY", new int[]{1}));
        assertNull(ShadowDialog.getLatestDialog());
        type(wish, R.id.ed_song_name, "晴天");
        wish.findViewById(R.id.tv_instrument).performClick();
        listIn(shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
        assertEquals("鼓", ((TextView) wish.findViewById(R.id.tv_instrument)).getText().toString());
        assertEquals("提交心愿单失败 : 用户未登录", clickForToast(wish, R.id.btn_submit));

        // With the server out of reach the wish is tried three times, then fails, and the wait
        // dialog is gone.
        int closedPort;
        // Binding to port 0 takes a free port. Closing the socket when the try block ends leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("xband.server", "http://127.0.0.1:" + closedPort);
        wish.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> wish.findViewById(R.id.snackbar_text) != null);
        assertEquals("网络不可用", ((TextView) wish.findViewById(R.id.snackbar_text)).getText().toString());
        // The latest dialog is the wait dialog opened by the submit, and it must be closed once
        // the retries fail.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.server();
    }

    // ---- 11.2 ----

    @Test
    public void feedbackNeedsContentAndIsSent() {
        HelpAndFeedBackActivity feedback = start(HelpAndFeedBackActivity.class, null);
        assertEquals("内容为空", clickForToast(feedback, R.id.btn_submit));
        type(feedback, R.id.edit_feed_back, "   ");
        // Text made only of spaces gets past the screen's empty check and is refused with the
        // message that follows the prefix.
        assertEquals("反馈失败 : content 不能为空", clickForToast(feedback, R.id.btn_submit));
        type(feedback, R.id.edit_feed_back, "希望增加吉他");
        assertEquals("反馈成功", clickForToast(feedback, R.id.btn_submit));
    }

    // ---- 11.3, 11.4 ----

    @Test
    public void aboutShowsTheVersionNameAndTheWebPageLoadsItsUrl() {
        AboutUsAndAppActivity about = start(AboutUsAndAppActivity.class, null);
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());

        WebActivity web = start(WebActivity.class, new Intent().putExtra("urlKey", "http://app.example/help.html"));
        assertEquals("http://app.example/help.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        WebActivity empty = start(WebActivity.class, null);
        // Without the urlKey extra, the page loads nothing.
        assertNull(shadowOf((WebView) empty.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // ---- 1.7 ----

    @Test
    public void settingsFindTheNewVersionDownloadAndInstallIt() {
        SettingActivity setting = start(SettingActivity.class, null);
        setting.findViewById(R.id.tv_check_update).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through the appcompat id because the dialog is the support
        // AlertDialog.
        assertEquals("有新版本了", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertEquals("1. 新增鼓组练习\n2. 修复已知问题", text(dialog, android.R.id.message));
        assertEquals("暂不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The update dialog is replaced as the latest dialog by the progress dialog, so that
        // dialog is read only once the download-complete toast appears.
        TestSupport.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载...", text(progress, android.support.v7.appcompat.R.id.alertTitle));
        File apk = new File(setting.getFilesDir(), "apk/xband-1.1.0.apk");
        // Converts bytes to MB and rounds up to two places. For 3,000,000 bytes this gives 2.861
        // MB, times 100 is 286.1, ceil is 287, and 287 / 100 prints as 2.87. Both sides of the
        // message must show this value because the download has finished.
        String size = String.format("%.2f", Math.ceil(apk.length() / 1024.0 / 1024 * 100) / 100);
        assertEquals("已下载 " + size + " MB / " + size + " MB", text(progress, android.R.id.message));
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the file through a content URI, where files/apk/... maps to
        // getFilesDir()/apk.
        assertEquals("content://com.talvivik.xband.provider/files/apk/xband-1.1.0.apk", install.getData().toString());
    }

    @Test
    public void settingsSayLatestOrTheServersErrorAndLeadToFeedbackAndAbout() throws Exception {
        SettingActivity setting = start(SettingActivity.class, null);
        // With the installed versionCode raised to 2, the same check answers that the app is up to
        // date and opens no dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        assertEquals("已是最新版", clickForToast(setting, R.id.tv_check_update));
        assertNull(ShadowDialog.getLatestDialog());

        // The reason given by the failing server follows the fixed prefix and " : ".
        TestSupport.againstFailingServer(() ->
                assertEquals("查询版本更新出错 : 维护中", clickForToast(setting, R.id.tv_check_update)));

        setting.findViewById(R.id.tv_help_and_feed_back).performClick();
        // getNextStartedActivity removes each intent it returns, so the second call reads the
        // intent started by the second click.
        assertEquals(HelpAndFeedBackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.tv_about_us_and_app).performClick();
        assertEquals(AboutUsAndAppActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
