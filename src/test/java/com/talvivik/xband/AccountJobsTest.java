/*
 * Robolectric tests that drive the account, profile and sign-in screens as a user would: they
 * launch activities, type into fields, click, and compare the toast each click ends in, the login
 * state kept in AppPreferences, and the intents started for a result. Users are made through the
 * UserService client of the running App, which talks to the server returned by TestSupport, and
 * SMS codes are read back through TestSupport.smsCode. Application preferences and the static
 * WXUtil fields outlive each test, so setUp clears the WXUtil ones and each test registers its own
 * fresh phone.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jess.arms.base.App;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.talvivik.xband.app.constant.SendVerifyCodeTypeEnum;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.app.utils.WXUtil;
import com.talvivik.xband.mvp.model.api.UserService;
import com.talvivik.xband.mvp.model.entity.LoginResultBean;
import com.talvivik.xband.mvp.model.entity.postBean.LoginPost;
import com.talvivik.xband.mvp.model.entity.postBean.SendVerifyCodePostBean;
import com.talvivik.xband.mvp.model.entity.postBean.SignUpPost;
import com.talvivik.xband.mvp.ui.activity.BindUserPhoneActivity;
import com.talvivik.xband.mvp.ui.activity.BrowseHistoryActivity;
import com.talvivik.xband.mvp.ui.activity.LoginActivity;
import com.talvivik.xband.mvp.ui.activity.MyCollectionListActivity;
import com.talvivik.xband.mvp.ui.activity.PurchasedSingleMidiListActivity;
import com.talvivik.xband.mvp.ui.activity.ResetPasswordActivity;
import com.talvivik.xband.mvp.ui.activity.SettingActivity;
import com.talvivik.xband.mvp.ui.activity.SignUpActivity;
import com.talvivik.xband.mvp.ui.activity.SmsVerifyActivity;
import com.talvivik.xband.mvp.ui.activity.UpdateUserPasswordActivity;
import com.talvivik.xband.mvp.ui.activity.UserInfoActivity;
import com.talvivik.xband.mvp.ui.activity.VipCenterActivity;
import com.talvivik.xband.mvp.ui.activity.WeiboAuthActivity;
import com.talvivik.xband.mvp.ui.activity.WishListActivity;
import com.talvivik.xband.mvp.ui.fragment.AboutMeFragment;
import com.talvivik.xband.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Account and profile jobs (3.1-3.16) and the sign-in entry screens (12.1, 12.3), driven through
 * the screens against the server stand-in; SMS codes are read from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The password every registered user starts with; the reset and change tests move a user to
     * 654321 and then log in with that.
     */
    private static final String PASSWORD = "123456";
    /**
     * Unseeded, so each run draws other phone numbers and the server keeps no clash between tests
     * or runs in most cases.
     */
    private static final Random RANDOM = new Random();

    private Server server;
    private Application app;

    @Before
    public void setUp() {
        // Taken before anything else, so the app's client and the server are ready when the first
        // screen starts.
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Static, so a source set by one test would leak into the next; the WeChat tests assert on
        // fromFlag and need it empty at the start.
        WXUtil.fromFlag = null;
        WXUtil.authPending = false;
    }

    // ---- helpers ----

    private static String newPhone() {
        // Eleven digits: nextInt gives 0 to 99,999,999 and %08d pads it, so 42 becomes
        // 13900000042; profile tests expect the default nickname to end in the last four digits,
        // substring(7).
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    private UserService users() {
        // The Robolectric application must be the app's App class, or the cast fails before any
        // service is built.
        return ((App) app).getAppComponent().repositoryManager().obtainRetrofitService(UserService.class);
    }

    /** Registers a new phone on the stand-in and stores its login as the app does. */
    private String loggedInUser() {
        String phone = newPhone();
        // Type 1 is the code kind sign-up uses; the register call reads the same kind back, so the
        // two numbers must match.
        users().sendVerifyCode(new SendVerifyCodePostBean("test", phone, 1)).blockingFirst();
        users().register(new SignUpPost("test", phone, PASSWORD, TestSupport.smsCode(phone, 1), "")).blockingFirst();
        // blockingFirst waits for each answer in turn, so the code exists before register and the
        // user exists before login.
        LoginResultBean login = users().login(new LoginPost("test", phone, PASSWORD)).blockingFirst().getResult();
        // Stores the flag, uid and sign directly, so tests that only need a logged-in user skip
        // the login screen.
        AppPreferences.setLogin(app, true);
        AppPreferences.setUserUid(app, login.getUserUid());
        AppPreferences.setUserSign(app, login.getUserSign());
        return phone;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen is visible and its views are laid out
        // before the test types.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sets the text directly, with no key events, so any check the screen runs is made on the
     * click.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks and returns the first toast shown after it (waiting for a server answer). */
    private static String toastAfterClick(View view) {
        // Cleared first so a toast from an earlier step is not taken for the answer to this click.
        ShadowToast.reset();
        view.performClick();
        // The server answers off the main thread, so the toast may come after performClick
        // returns.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String toastAfterClick(Activity activity, int id) {
        return toastAfterClick(activity.findViewById(id));
    }

    private static void waitForToast(String text) {
        // Compares text rather than presence, for callers that reset the toasts and expect one
        // message among several.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void later(long millis) {
        // Advances the main looper's clock and runs what falls due in that time: 60_000 ends a
        // resend countdown, 500 or 1000 lets a delayed finish happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static AlertDialog latestAlert() {
        // Throws ClassCastException if the latest dialog is not the support-library AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent nextForResult(Activity activity, Class<?> target, int requestCode) {
        // Takes the next started-for-result intent off the queue, so a second call sees the one
        // after; with none started, next is null and the test fails on it.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(target.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    // ---- 3.1 login ----

    @Test
    public void loginStoresUidAndSignThenCloses() {
        String phone = loggedInUser();
        // Clears the flag and sign that loggedInUser stored, so the asserts below can only pass if
        // the login screen stores them again.
        AppPreferences.setLogin(app, false);
        AppPreferences.setUserSign(app, "");
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.ed_phone_num, phone);
        type(login, R.id.ed_password, PASSWORD);

        assertEquals("登录成功", toastAfterClick(login, R.id.btn_login));
        assertTrue(AppPreferences.isLogin(app));
        assertFalse(AppPreferences.getUserUid(app).isEmpty());
        assertFalse(AppPreferences.getUserSign(app).isEmpty());
        // The screen closes after a delay, not on the toast, so isFinishing is checked only after
        // half a second of looper time.
        later(500);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginChecksInputAndClearsTheFlagWhenRefused() {
        LoginActivity login = start(LoginActivity.class, null);
        // Five digits fail the format check first; the password is checked only once the phone
        // passes, which the next two lines show.
        type(login, R.id.ed_phone_num, "12345");
        assertEquals("手机号格式错误，请检查", toastAfterClick(login, R.id.btn_login));
        type(login, R.id.ed_phone_num, "13800000001");
        assertEquals("密码不能为空", toastAfterClick(login, R.id.btn_login));

        // Set beforehand so the test shows that a refused login clears a flag that was already
        // true.
        AppPreferences.setLogin(app, true);
        type(login, R.id.ed_password, "wrong-password");
        assertEquals("登录失败: 手机号或密码错误", toastAfterClick(login, R.id.btn_login));
        assertFalse(AppPreferences.isLogin(app));
        assertFalse(login.isFinishing());
    }

    // ---- 3.2, 3.3, 12.1 WeChat and Weibo sign-in ----

    @Test
    public void weChatLoginWithoutTheClientFails() {
        LoginActivity login = start(LoginActivity.class, null);
        // Robolectric has no WeChat client, so the request fails, but fromFlag is already set to
        // Login, and the wait dialog is closed again.
        assertEquals("微信授权失败，可能是未安装微信客户端", toastAfterClick(login, R.id.btn_wx_login));
        assertEquals(WXUtil.FromFlag.Login, WXUtil.fromFlag);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weiboLoginWithoutTheClientDismissesTheWait() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.btn_weibo_login).performClick();
        // The wait dialog shows as soon as the button is clicked, before any answer, and must stay
        // until a result arrives.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        Intent auth = nextForResult(login, WeiboAuthActivity.class, 2000);

        // Only create is run: the missing Weibo client is found there, and the screen finishes
        // without resuming.
        WeiboAuthActivity weibo = Robolectric.buildActivity(WeiboAuthActivity.class, auth).create().get();
        assertEquals("未安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.isFinishing());
        // Handing back RESULT_CANCELED on request code 2000 is what closes the wait dialog on the
        // login screen.
        shadowOf(login).receiveResult(auth, Activity.RESULT_CANCELED, null);
        assertFalse(wait.isShowing());
    }

    @Test
    public void storedWeiboTokenSkipsAuthorisation() {
        // Expires a minute from now, so WeiboAuthActivity treats it as valid and skips
        // authorising.
        AccessTokenKeeper.writeAccessToken(app, new Oauth2AccessToken("token", "refresh", System.currentTimeMillis() + 60_000));
        WeiboAuthActivity weibo = Robolectric.buildActivity(WeiboAuthActivity.class).create().get();
        assertEquals("token 已经存在 token", ShadowToast.getTextOfLatestToast());
        assertFalse(weibo.isFinishing());

        LoginActivity login = start(LoginActivity.class, null);
        // With the token stored the click goes straight to the server, which refuses it; the login
        // flag stays false, but the screen still closes after the delay.
        assertEquals("登录失败: 第三方授权无效", toastAfterClick(login, R.id.btn_weibo_login));
        assertFalse(AppPreferences.isLogin(app));
        later(500);
        assertTrue(login.isFinishing());
    }

    // ---- 3.4 sign-up ----

    @Test
    public void signUpWithTheSmsCodeThenLogsIn() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_signUp).performClick();
        // Request code 1000 is what lets the login screen match the sign-up result further on.
        Intent signUpIntent = nextForResult(login, SignUpActivity.class, 1000);
        SignUpActivity signUp = start(SignUpActivity.class, signUpIntent);

        String phone = newPhone();
        type(signUp, R.id.ed_phone_num, phone);
        TextView send = signUp.findViewById(R.id.btn_send_verify_code);
        assertEquals("验证码已发送", toastAfterClick(send));
        // The send button stays unclickable for a sixty-second countdown; after later(60_000) it
        // reads the resend text and is clickable again.
        assertFalse(send.isClickable());
        later(60_000);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());

        type(signUp, R.id.ed_password, PASSWORD);
        type(signUp, R.id.edit_verify_code, TestSupport.smsCode(phone, 1));
        assertEquals("注册成功", toastAfterClick(signUp, R.id.btn_sign_up));
        // The sign-up screen logs in on its own after registering, and that lands after the
        // success toast, so the flag is waited on.
        TestSupport.waitFor(() -> AppPreferences.isLogin(app));
        later(500);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertTrue(signUp.isFinishing());

        // Passing RESULT_OK back on code 1000 closes the login screen as well.
        shadowOf(login).receiveResult(signUpIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void signUpChecksInputAndShowsRefusals() {
        SignUpActivity signUp = start(SignUpActivity.class, null);
        // Seven digits: both the send and the sign-up buttons reject the format before any
        // request.
        type(signUp, R.id.ed_phone_num, "1380000");
        assertEquals("手机号格式错误，请检查", toastAfterClick(signUp, R.id.btn_send_verify_code));
        assertEquals("手机号格式错误，请检查", toastAfterClick(signUp, R.id.btn_sign_up));
        type(signUp, R.id.ed_phone_num, "13800000001");
        // This number is expected to be registered already on the server, so sending a sign-up
        // code is refused.
        assertEquals("发送短信验证码失败: 该手机号已注册", toastAfterClick(signUp, R.id.btn_send_verify_code));
        // Checks run phone, then password, then code, so each missing field shows only after the
        // ones before it are filled.
        assertEquals("密码不能为空", toastAfterClick(signUp, R.id.btn_sign_up));
        type(signUp, R.id.ed_password, PASSWORD);
        assertEquals("短信验证码不能为空", toastAfterClick(signUp, R.id.btn_sign_up));

        type(signUp, R.id.ed_phone_num, newPhone());
        // A fresh phone never sent a code, so any code, here 000000, is refused by the server.
        type(signUp, R.id.edit_verify_code, "000000");
        assertEquals("注册失败: 验证码错误或已过期", toastAfterClick(signUp, R.id.btn_sign_up));
    }

    // ---- 3.5 reset a forgotten password ----

    @Test
    public void resetTheForgottenPasswordBySms() {
        String phone = loggedInUser();
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent smsIntent = shadowOf(login).getNextStartedActivity();
        // The forgot-password link passes the FORGET_PASSWORD kind, whose codes are read back
        // below as kind 4.
        assertEquals(SendVerifyCodeTypeEnum.FORGET_PASSWORD.getValue(), smsIntent.getIntExtra(SmsVerifyActivity.targetFlagKey, -1));
        ActivityController<SmsVerifyActivity> smsScreen = Robolectric.buildActivity(SmsVerifyActivity.class, smsIntent).setup();
        SmsVerifyActivity sms = smsScreen.get();

        type(sms, R.id.ed_phone_num, phone);
        assertEquals("验证码已发送", toastAfterClick(sms, R.id.btn_send_verify_code));
        // stepping away to read the message keeps the countdown, which frees the button again
        smsScreen.pause().stop().restart().resume();
        later(60_000);
        assertEquals("重新发送", text(sms.getWindow().getDecorView(), R.id.btn_send_verify_code));
        type(sms, R.id.edit_verify_code, TestSupport.smsCode(phone, 4));
        sms.findViewById(R.id.btn_next).performClick();
        // Request code 0; the phone typed on the SMS screen is handed on to the reset screen.
        Intent resetIntent = nextForResult(sms, ResetPasswordActivity.class, 0);
        assertEquals(phone, resetIntent.getStringExtra(ResetPasswordActivity.EXTRA_PHONE_NUM));

        ResetPasswordActivity reset = start(ResetPasswordActivity.class, resetIntent);
        type(reset, R.id.ed_new_password, "654321");
        type(reset, R.id.ed_ensure_password, "654321");
        assertEquals("重置密码成功,需要重新登录", toastAfterClick(reset, R.id.btn_reset_password));
        later(1000);
        // After the success toast the screen sets RESULT_OK and finishes within a second of looper
        // time, with the login flag already cleared.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertTrue(reset.isFinishing());
        assertFalse(AppPreferences.isLogin(app));
        // Logs in with the new password straight through UserService, to show the server really
        // changed it.
        assertTrue(users().login(new LoginPost("test", phone, "654321")).blockingFirst().isSuccess());

        shadowOf(sms).receiveResult(resetIntent, Activity.RESULT_OK, null);
        assertTrue(sms.isFinishing());
    }

    @Test
    public void leavingRightAfterAResetOrAChangeStillLogsOut() {
        String phone = loggedInUser();
        users().sendVerifyCode(new SendVerifyCodePostBean("test", phone, 4)).blockingFirst();
        Intent resetIntent = new Intent().putExtra(ResetPasswordActivity.EXTRA_PHONE_NUM, phone)
                .putExtra(ResetPasswordActivity.EXTRA_SMS_VERIFY_CODE, TestSupport.smsCode(phone, 4));
        // Started with phone and code as extras, so the reset screen is reached without the SMS
        // screen.
        ActivityController<ResetPasswordActivity> reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup();
        type(reset.get(), R.id.ed_new_password, "654321");
        type(reset.get(), R.id.ed_ensure_password, "654321");
        assertEquals("重置密码成功,需要重新登录", toastAfterClick(reset.get(), R.id.btn_reset_password));
        // Destroyed right after the toast and before its delayed finish, to show that logging out
        // does not need the screen to stay alive.
        reset.pause().stop().destroy();
        later(1000);
        assertFalse(AppPreferences.isLogin(app));

        // A new user with PASSWORD, since the reset above logged the last one out and changed its
        // password.
        loggedInUser();
        ActivityController<UpdateUserPasswordActivity> update = Robolectric.buildActivity(UpdateUserPasswordActivity.class, null).setup();
        type(update.get(), R.id.ed_old_password, PASSWORD);
        type(update.get(), R.id.ed_new_password, "654321");
        type(update.get(), R.id.ed_ensure_password, "654321");
        assertEquals("修改密码成功,需要重新登录", toastAfterClick(update.get(), R.id.btn_update_password));
        update.pause().stop().destroy();
        later(1000);
        assertFalse(AppPreferences.isLogin(app));
    }

    @Test
    public void smsVerifyAndResetCheckTheirInput() {
        SmsVerifyActivity noFlag = start(SmsVerifyActivity.class, null);
        type(noFlag, R.id.ed_phone_num, "139");
        assertEquals("手机号格式有误，请检查", toastAfterClick(noFlag, R.id.btn_send_verify_code));
        type(noFlag, R.id.ed_phone_num, newPhone());
        // With no target flag extra, the phone passes its format check but sending still stops
        // with a toast.
        assertEquals("targetFlag is null", toastAfterClick(noFlag, R.id.btn_send_verify_code));
        assertEquals("验证码不能为空", toastAfterClick(noFlag, R.id.btn_next));

        Intent signUpFlag = new Intent().putExtra(SmsVerifyActivity.targetFlagKey, SendVerifyCodeTypeEnum.SIGN_UP.getValue());
        SmsVerifyActivity sms = start(SmsVerifyActivity.class, signUpFlag);
        type(sms, R.id.edit_verify_code, "123456");
        // A sign-up flag with a code still ends in this toast on next; only the forgot-password
        // flow is shown reaching the reset screen.
        assertEquals("intent is null", toastAfterClick(sms, R.id.btn_next));

        Intent resetIntent = new Intent().putExtra(ResetPasswordActivity.EXTRA_PHONE_NUM, "13800000002")
                .putExtra(ResetPasswordActivity.EXTRA_SMS_VERIFY_CODE, "000000");
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, resetIntent);
        // Checks run new password, then match, then the server, which refuses the code 000000.
        assertEquals("新密码不能为空", toastAfterClick(reset, R.id.btn_reset_password));
        type(reset, R.id.ed_new_password, "654321");
        assertEquals("两次输入的新密码不一致，请检查", toastAfterClick(reset, R.id.btn_reset_password));
        type(reset, R.id.ed_ensure_password, "654321");
        assertEquals("重置密码失败: 验证码错误或已过期", toastAfterClick(reset, R.id.btn_reset_password));
    }

    // ---- 3.6 change the password ----

    @Test
    public void changingThePasswordLogsOut() {
        loggedInUser();
        UserInfoActivity userInfo = start(UserInfoActivity.class, null);
        userInfo.findViewById(R.id.tv_update_password).performClick();
        AlertDialog confirm = latestAlert();
        assertEquals("确定要修改密码吗？", text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted to the main looper, so later(0) runs it before the
        // started intent is read.
        later(0);
        // Request code 4000; handing RESULT_OK back on it closes the profile screen at the end.
        Intent updateIntent = nextForResult(userInfo, UpdateUserPasswordActivity.class, 4000);

        UpdateUserPasswordActivity update = start(UpdateUserPasswordActivity.class, updateIntent);
        type(update, R.id.ed_old_password, PASSWORD);
        type(update, R.id.ed_new_password, "654321");
        type(update, R.id.ed_ensure_password, "654321");
        assertEquals("修改密码成功,需要重新登录", toastAfterClick(update, R.id.btn_update_password));
        later(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        assertTrue(update.isFinishing());
        assertFalse(AppPreferences.isLogin(app));

        shadowOf(userInfo).receiveResult(updateIntent, Activity.RESULT_OK, null);
        assertTrue(userInfo.isFinishing());
    }

    @Test
    public void changingThePasswordChecksInputAndLogin() {
        UpdateUserPasswordActivity update = start(UpdateUserPasswordActivity.class, null);
        assertEquals("旧密码不能为空", toastAfterClick(update, R.id.btn_update_password));
        type(update, R.id.ed_old_password, "wrong-old");
        assertEquals("新密码不能为空", toastAfterClick(update, R.id.btn_update_password));
        type(update, R.id.ed_new_password, "654321");
        assertEquals("两次输入的新密码不一致，请检查", toastAfterClick(update, R.id.btn_update_password));
        type(update, R.id.ed_ensure_password, "654321");
        // All fields are filled and valid, so the next refusal is the missing login; after
        // loggedInUser the same click reaches the server, which rejects wrong-old.
        assertEquals("用户未登录", toastAfterClick(update, R.id.btn_update_password));
        loggedInUser();
        assertEquals("修改密码失败: 旧密码错误", toastAfterClick(update, R.id.btn_update_password));

        update.findViewById(R.id.tv_forget_password).performClick();
        // Request code 5000, with the same FORGET_PASSWORD kind as the login screen's link.
        Intent sms = nextForResult(update, SmsVerifyActivity.class, 5000);
        assertEquals(SendVerifyCodeTypeEnum.FORGET_PASSWORD.getValue(), sms.getIntExtra(SmsVerifyActivity.targetFlagKey, -1));
    }

    // ---- 3.7 bind a phone ----

    @Test
    public void bindAPhoneWithItsCode() {
        loggedInUser();
        ActivityController<BindUserPhoneActivity> screen = Robolectric.buildActivity(BindUserPhoneActivity.class, null).setup();
        BindUserPhoneActivity bind = screen.get();
        type(bind, R.id.ed_phone_num, "1390");
        // Four digits fail the format check before any request.
        assertEquals("手机号格式有误，请检查", toastAfterClick(bind, R.id.btn_send_verify_code));
        String phone = newPhone();
        type(bind, R.id.ed_phone_num, phone);
        // The empty code is caught locally even before a code is sent.
        assertEquals("验证码不能为空", toastAfterClick(bind, R.id.btn_bind));
        assertEquals("验证码已发送", toastAfterClick(bind, R.id.btn_send_verify_code));
        assertFalse(bind.findViewById(R.id.btn_send_verify_code).isClickable());
        screen.pause().stop().restart().resume();
        later(60_000);
        assertTrue(bind.findViewById(R.id.btn_send_verify_code).isClickable());
        type(bind, R.id.edit_verify_code, "000000");
        assertEquals("绑定手机号失败: 验证码错误或已过期", toastAfterClick(bind, R.id.btn_bind));

        // Kind 2 is the code kind binding a phone uses.
        type(bind, R.id.edit_verify_code, TestSupport.smsCode(phone, 2));
        assertEquals("绑定手机号成功", toastAfterClick(bind, R.id.btn_bind));
        assertTrue(bind.isFinishing());
        // the countdown ends with the screen
        screen.pause().stop().destroy();
        // Two more seconds of looper time after destroy, past the moment the countdown would have
        // ticked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // ---- 3.8-3.12 profile ----

    private UserInfoActivity profileOf(String phone) {
        UserInfoActivity userInfo = start(UserInfoActivity.class, null);
        // The user name and phone labels both showing the phone is the sign the profile answer has
        // arrived and been shown.
        TestSupport.waitFor(() -> phone.equals(text(userInfo.getWindow().getDecorView(), R.id.tv_user_name))
                && phone.equals(text(userInfo.getWindow().getDecorView(), R.id.tv_phone)));
        return userInfo;
    }

    @Test
    public void profileShowsTheUserAndBindings() {
        String phone = loggedInUser();
        UserInfoActivity userInfo = profileOf(phone);
        View root = userInfo.getWindow().getDecorView();
        // A new user's nickname is the fixed prefix plus the phone's last four digits, its
        // signature and sex are defaults, and WeChat and Weibo both read as not yet bound.
        assertEquals("用户" + phone.substring(7), text(root, R.id.tv_user_nick_name));
        assertEquals("这个用户很懒，还没有设置签名", text(root, R.id.tv_person_sign));
        assertEquals("女", text(root, R.id.tv_sex));
        assertFalse(text(root, R.id.tv_invitationCode).isEmpty());
        // The phone is already bound, so its row takes no clicks.
        assertFalse(root.findViewById(R.id.tv_phone).isClickable());
        assertEquals("点击绑定", text(root, R.id.tv_wexin));
        assertEquals("点击绑定", text(root, R.id.tv_weibo));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() {
        UserInfoActivity userInfo = profileOf(loggedInUser());
        userInfo.findViewById(R.id.image_avator).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(userInfo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // 0xA0 is 160, the same pick code the Me tab handles.
        assertEquals(0xA0, pick.requestCode);

        shadowOf(userInfo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(userInfo).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The picked image goes to the system crop action on code 162, cropped to 200 pixels wide
        // here against 500 on the Me tab.
        assertEquals(162, crop.requestCode);
        assertEquals(200, crop.intent.getIntExtra("outputX", 0));

        ShadowToast.reset();
        Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The cropped bitmap comes back in the data extra; the upload answer arrives as a toast
        // later.
        shadowOf(userInfo).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", avatar));
        waitForToast("上传头像成功");
    }

    @Test
    public void nicknameSignatureAndSexAreEdited() {
        UserInfoActivity userInfo = profileOf(loggedInUser());
        View root = userInfo.getWindow().getDecorView();

        userInfo.findViewById(R.id.tv_user_nick_name).performClick();
        AlertDialog nickName = latestAlert();
        ((EditText) nickName.findViewById(R.id.edit_text)).setText("新昵称");
        assertEquals("更新用户信息成功", toastAfterClick(nickName.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertEquals("新昵称", text(root, R.id.tv_user_nick_name));

        userInfo.findViewById(R.id.tv_person_sign).performClick();
        AlertDialog sign = latestAlert();
        ((EditText) sign.findViewById(R.id.edit_text)).setText("练琴中");
        assertEquals("更新用户信息成功", toastAfterClick(sign.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertEquals("练琴中", text(root, R.id.tv_person_sign));

        userInfo.findViewById(R.id.tv_sex).performClick();
        AlertDialog sex = latestAlert();
        ((RadioGroup) sex.findViewById(R.id.radio_male).getParent()).check(R.id.radio_male);
        assertEquals("更新用户信息成功", toastAfterClick(sex.getButton(DialogInterface.BUTTON_POSITIVE)));
        assertEquals("男", text(root, R.id.tv_sex));
    }

    @Test
    public void weChatAndWeiboBindingWithoutClients() {
        UserInfoActivity userInfo = profileOf(loggedInUser());
        assertEquals("微信授权失败，可能是未安装微信客户端", toastAfterClick(userInfo, R.id.tv_wexin));
        // The bind button sets fromFlag to Bind, unlike the login screen's Login.
        assertEquals(WXUtil.FromFlag.Bind, WXUtil.fromFlag);

        userInfo.findViewById(R.id.tv_weibo).performClick();
        // With no token stored the first click opens WeiboAuthActivity on code 3000; after the
        // token is written, the second click goes to the server and is refused.
        nextForResult(userInfo, WeiboAuthActivity.class, 3000);
        AccessTokenKeeper.writeAccessToken(app, new Oauth2AccessToken("token", "refresh", System.currentTimeMillis() + 60_000));
        assertEquals("微博绑定失败: 第三方授权无效", toastAfterClick(userInfo, R.id.tv_weibo));
    }

    // ---- 3.13-3.16 the Me tab ----

    private FragmentActivity host;

    private AboutMeFragment meTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AboutMeFragment fragment = new AboutMeFragment();
        // commitNow adds the fragment at once, so getView is not null on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private String nextStarted() {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meTabShowsTheLoggedOutAndLoggedInStates() {
        View out = meTab().getView();
        assertEquals("点击头像登录", text(out, R.id.tv_user_nick_name));
        assertEquals(View.GONE, out.findViewById(R.id.user_info).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.my_collection).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.my_single_midi).getVisibility());

        String phone = loggedInUser();
        // A new fragment is needed to read the login state again; a new user has no collections,
        // so the count settles at 0 once loaded.
        View in = meTab().getView();
        TestSupport.waitFor(() -> text(in, R.id.tv_user_nick_name).equals("用户" + phone.substring(7))
                && text(in, R.id.tv_collection).equals("0"));
        assertEquals(View.VISIBLE, in.findViewById(R.id.user_info).getVisibility());
        assertEquals(View.VISIBLE, in.findViewById(R.id.my_collection).getVisibility());
    }

    @Test
    public void meTabLogsOutOnAnExpiredSign() {
        AppPreferences.setLogin(app, true);
        // A uid and sign the server does not accept: the logged-in rows show from the flag at
        // first, then the server's answer logs out and hides them.
        AppPreferences.setUserUid(app, "u1");
        AppPreferences.setUserSign(app, "expired");
        View view = meTab().getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.user_info).getVisibility());
        TestSupport.waitFor(() -> "点击头像登录".equals(text(view, R.id.tv_user_nick_name)));
        assertFalse(AppPreferences.isLogin(app));
        assertEquals(View.GONE, view.findViewById(R.id.user_info).getVisibility());
    }

    @Test
    public void meTabAvatarOpensLoginOrProfile() {
        meTab().getView().findViewById(R.id.image_avator).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        AppPreferences.setLogin(app, true);
        // Only the login flag is set here; the avatar opens the profile screen on the stored flag
        // alone.
        meTab().getView().findViewById(R.id.image_avator).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted());
    }

    @Test
    public void meTabEntriesOpenTheirScreens() {
        View out = meTab().getView();
        out.findViewById(R.id.browse_history).performClick();
        assertEquals(BrowseHistoryActivity.class.getName(), nextStarted());
        out.findViewById(R.id.vip_center).performClick();
        assertEquals(VipCenterActivity.class.getName(), nextStarted());
        out.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
        // Logged out, the wish entry asks to log in first; its positive button opens the login
        // screen once the looper runs.
        out.findViewById(R.id.wish).performClick();
        AlertDialog askLogin = latestAlert();
        assertEquals("需要先登录才能使用心愿单功能，现在去登陆吗？", text(askLogin.getWindow().getDecorView(), android.R.id.message));
        askLogin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later(0);
        assertEquals(LoginActivity.class.getName(), nextStarted());

        AppPreferences.setLogin(app, true);
        View in = meTab().getView();
        in.findViewById(R.id.user_info).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted());
        in.findViewById(R.id.my_collection).performClick();
        assertEquals(MyCollectionListActivity.class.getName(), nextStarted());
        in.findViewById(R.id.my_single_midi).performClick();
        assertEquals(PurchasedSingleMidiListActivity.class.getName(), nextStarted());
        in.findViewById(R.id.wish).performClick();
        assertEquals(WishListActivity.class.getName(), nextStarted());
    }

    @Test
    public void meTabCropsAndUploadsAPickedImage() {
        loggedInUser();
        AboutMeFragment fragment = meTab();
        // Calls onActivityResult directly with the pick code 160, so the crop is started through
        // the host activity.
        fragment.onActivityResult(160, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(500, crop.getIntExtra("outputX", 0));

        ShadowToast.reset();
        fragment.onActivityResult(162, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitForToast("上传头像成功");
    }

    // ---- 12.3 WeChat's answers ----

    private WXEntryActivity wxEntry() {
        return start(WXEntryActivity.class, null);
    }

    @Test
    public void weChatShareAnswersCloseTheEntry() {
        WXEntryActivity shared = wxEntry();
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        shared.onResp(ok);
        // A successful share shows its toast and closes the entry at once.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shared.isFinishing());

        WXEntryActivity failed = wxEntry();
        SendMessageToWX.Resp refused = new SendMessageToWX.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        refused.errStr = "sent failed";
        failed.onResp(refused);
        // The toast carries the error code, -3 for ERR_SENT_FAILED, and errStr; the entry closes
        // only after two seconds of looper time.
        assertEquals("分享失败 : -3 sent failed", ShadowToast.getTextOfLatestToast());
        later(2000);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void weChatAuthAnswersEndInTheirMessages() {
        WXEntryActivity cancelled = wxEntry();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(cancel);
        assertTrue(cancelled.isFinishing());

        WXEntryActivity entry = wxEntry();
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        // A granted answer with a null code stops with a toast before any request.
        entry.onResp(granted);
        assertEquals("微信请求 code 为空", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        granted.code = "code-from-wechat";
        entry.onResp(granted);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        // With a code the request goes to the server, which refuses it; the entry stays open after
        // a failed token request.
        assertEquals("获取微信 token 失败: invalid code", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void weChatRefreshTokenIsRoutedByWhereAuthStarted() {
        WXEntryActivity entry = wxEntry();
        entry.loginOrBindWeixin("refresh");
        // fromFlag is still null from setUp, so the token cannot be routed and only a toast shows.
        assertEquals("微信请求来源标示为空", ShadowToast.getTextOfLatestToast());

        WXUtil.fromFlag = WXUtil.FromFlag.Login;
        ShadowToast.reset();
        entry.loginOrBindWeixin("refresh");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录失败: 第三方授权无效", ShadowToast.getTextOfLatestToast());
        // A refused login leaves authPending false, then after a second the entry sets RESULT_OK
        // and finishes.
        assertFalse(WXUtil.authPending);
        later(1000);
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        assertTrue(entry.isFinishing());

        // Binding needs a logged-in user, so one is made before the Bind source is set; its
        // refusal closes the entry after half a second.
        loggedInUser();
        WXUtil.fromFlag = WXUtil.FromFlag.Bind;
        WXEntryActivity bind = wxEntry();
        ShadowToast.reset();
        bind.loginOrBindWeixin("refresh");
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("微信绑定失败: 第三方授权无效", ShadowToast.getTextOfLatestToast());
        later(500);
        assertTrue(bind.isFinishing());
    }
}
