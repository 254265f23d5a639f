/*
 * Drives the VIP centre, the package and single-MIDI pay screens, the purchased list and
 * WXPayEntryActivity against the shared Server. Users are logged in through the Server's HTTP API,
 * and its private fields (codes, orders, seed state) are read or changed by reflection. setUp
 * starts the Server before each test. Tests that need a login register a fresh phone number first,
 * so one user's orders never show in another test. Outcomes are read from snackbar text, toasts,
 * started intents or isFinishing. Asynchronous answers are awaited with TestSupport.waitFor, which
 * runs the main looper between polls and fails after 30 s.
 */
package com.talvivik.xband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvivik.xband.app.utils.AppPreferences;
import com.talvivik.xband.mvp.ui.activity.BuyASingleMidiActivity;
import com.talvivik.xband.mvp.ui.activity.LoginActivity;
import com.talvivik.xband.mvp.ui.activity.PaymentInfoActivity;
import com.talvivik.xband.mvp.ui.activity.PurchasedSingleMidiListActivity;
import com.talvivik.xband.mvp.ui.activity.VipCenterActivity;
import com.talvivik.xband.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Jobs 9.1-9.9 and 12.4: VIP packages, the pay screens, the purchased lists and WeChat's pay
 * answer, against the server stand-in. Billing never pays; only PaidPayTask below, among the tests,
 * answers paid, and paidOrders marks the stand-in server's orders paid.
 */
@RunWith(RobolectricTestRunner.class)
public class VipAndPayJobsTest {

    /**
     * The expected snackbar after a package payment that does not pay. A single-MIDI payment that
     * does not pay ends with only the prefix and an empty message instead.
     */
    private static final String UNPAID = "支付失败 : Alipay is not available, nothing was paid";

    /** Test-only Alipay that pays. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    private Server server;

    @Before
    public void setUp() {
        // Starting the Server also sets xband.server and clears FileProvider's root cache, so this
        // runs before any activity is built.
        server = TestSupport.server();
    }

    // ---- 9.1 - 9.3 VIP centre ----

    @Test
    public void packagesShowByInstrumentAndARowShowsItsFee() {
        VipCenterActivity activity = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        RadioGroup groups = activity.findViewById(R.id.radio_group_vip_package);
        // The package groups arrive asynchronously: three radio buttons, and the first is checked
        // by default.
        TestSupport.waitFor(() -> groups.getChildCount() == 3);
        assertEquals("钢琴", ((RadioButton) groups.getChildAt(0)).getText().toString());
        assertEquals("全部乐器", ((RadioButton) groups.getChildAt(2)).getText().toString());
        assertTrue(((RadioButton) groups.getChildAt(0)).isChecked());
        // rowText lays the list out first, so row 1's holder exists when it is read.
        assertEquals("钢琴 年卡", rowText(activity, R.id.recycler_vip_package, 1, R.id.tv_describe));

        // Choosing the second group refills the list. Clicking its row 1 then shows that package's
        // fee.
        groups.getChildAt(1).performClick();
        assertEquals("鼓 月卡", rowText(activity, R.id.recycler_vip_package, 0, R.id.tv_describe));
        clickRow(activity, R.id.recycler_vip_package, 1);
        assertEquals("168.0", text(activity, R.id.tv_vip_package_fee));
    }

    @Test
    public void payNeedsAPackageAndALogin() {
        VipCenterActivity activity = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TestSupport.waitFor(() -> ((RadioGroup) activity.findViewById(R.id.radio_group_vip_package)).getChildCount() == 3);
        activity.findViewById(R.id.btn_pay).performClick();
        // With no row chosen, pay only shows a toast.
        assertEquals("未选择套餐", ShadowToast.getTextOfLatestToast());

        clickRow(activity, R.id.recycler_vip_package, 1);
        activity.findViewById(R.id.btn_pay).performClick();
        // Once a row is chosen, a logged-out user gets a login dialog, and its positive button
        // leads to LoginActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start is read only after idling the looper, because the dialog click may post it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After login the same selection opens PaymentInfoActivity with the package's description,
        // uid and price as extras.
        logInNewUser();
        activity.findViewById(R.id.btn_pay).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentInfoActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("钢琴 年卡", payment.getStringExtra("paymentDescribe"));
        assertEquals("vip-piano-year", payment.getStringExtra("packageTypeUid"));
        assertEquals(168.0, payment.getDoubleExtra("payMoney", 0), 0);
    }

    /** 9.2 and 9.9: paid orders show in the VIP history (packages) and the purchased list (single MIDIs). */
    @Test
    public void paidOrdersShowInVipHistoryAndPurchasedList() throws Exception {
        // Two real pay attempts create unpaid orders on the Server, one for a package and one for
        // a single MIDI. paidOrders then marks this user's orders paid.
        logInNewUser();
        PaymentInfoActivity payment = paymentScreen("vip-drum-year");
        payWith(payment, R.id.radio_ali_pay);
        TestSupport.waitFor(() -> UNPAID.equals(snackbar(payment)));
        BuyASingleMidiActivity single = singleScreen();
        payWith(single, R.id.radio_ali_pay);
        TestSupport.waitFor(() -> "支付失败 : ".equals(snackbar(single)));
        paidOrders(AppPreferences.getUserUid(RuntimeEnvironment.getApplication()));

        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // A new VipCenterActivity loads the history from the Server. Only the package order shows,
        // and its end time begins with "20".
        TestSupport.waitFor(() -> itemCount(vip, R.id.recycler_my_vip_history) == 1);
        assertEquals("鼓 年卡", rowText(vip, R.id.recycler_my_vip_history, 0, R.id.tv_describe));
        assertTrue(rowText(vip, R.id.recycler_my_vip_history, 0, R.id.tv_end_time).startsWith("20"));

        Activity list = Robolectric.buildActivity(PurchasedSingleMidiListActivity.class).setup().get();
        TestSupport.waitFor(() -> itemCount(list, R.id.recycler_purchased_single_midi) == 1);
        // The single-MIDI order shows in the purchased list with the end time the Server gives it.
        assertEquals("单曲: 茉莉花 钢琴谱", rowText(list, R.id.recycler_purchased_single_midi, 0, R.id.tv_describe));
        assertEquals("2099-01-01 00:00:00", rowText(list, R.id.recycler_purchased_single_midi, 0, R.id.tv_end_time));
    }

    @Test
    public void vipHistoryOfAVoidLoginShowsTheFailure() {
        Application context = RuntimeEnvironment.getApplication();
        // Stores a login whose sign the Server rejects, so the history request fails and shows the
        // expired-login message as a toast.
        AppPreferences.setLogin(context, true);
        AppPreferences.setUserUid(context, "u1");
        AppPreferences.setUserSign(context, "void-sign");
        Robolectric.buildActivity(VipCenterActivity.class).setup();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("查询 vip 购买记录失败: 登录已过期,请重新登录", ShadowToast.getTextOfLatestToast());
    }

    // ---- 9.4, 9.5 paying a package ----

    @Test
    public void weChatPayOfAPackageSendsThePrepaidOrder() {
        logInNewUser();
        PaymentInfoActivity activity = paymentScreen("vip-piano-month");
        // paymentScreen always passes 18.0 as payMoney, and it is shown as "18.0".
        assertEquals("18.0", text(activity, R.id.tv_pay_money));
        payWith(activity, R.id.radio_wx_pay);
        // The prepaid order reaches the SDK, which logs a refusal; the screen stays open.
        TestSupport.waitFor(VipAndPayJobsTest::weChatRefused);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weChatPrepayOfAGuestFails() {
        // No login is stored, so the prepay request fails with the Server's not-logged-in message.
        PaymentInfoActivity activity = paymentScreen("vip-piano-month");
        payWith(activity, R.id.radio_wx_pay);
        TestSupport.waitFor(() -> snackbar(activity) != null);
        assertEquals("微信预支付失败 : 用户未登录", snackbar(activity));
    }

    @Test
    public void alipayOfAPackageEndsUnpaid() {
        logInNewUser();
        PaymentInfoActivity activity = paymentScreen("vip-all-year");
        payWith(activity, R.id.radio_ali_pay);
        TestSupport.waitFor(() -> snackbar(activity) != null);
        assertEquals(UNPAID, snackbar(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void alipayPaidClosesThePaymentScreen() {
        logInNewUser();
        PaymentInfoActivity activity = paymentScreen("vip-all-year");
        payWith(activity, R.id.radio_ali_pay);
        // With PaidPayTask answering paid, the screen finishes and its snackbar reads success.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("支付成功", snackbar(activity));
    }

    // ---- 9.6 - 9.8 a single MIDI ----

    @Test
    public void singleMidiScreenShowsTitleAndPrice() {
        BuyASingleMidiActivity activity = singleScreen();
        assertEquals("茉莉花", text(activity, R.id.tv_describe));
        // The title comes from the intent straight away; the price arrives later from the Server.
        TestSupport.waitFor(() -> "6.0".equals(text(activity, R.id.tv_pay_money)));
    }

    @Test
    public void weChatPayOfASingleMidiSendsThePrepaidOrder() {
        logInNewUser();
        BuyASingleMidiActivity activity = singleScreen();
        payWith(activity, R.id.radio_wx_pay);
        TestSupport.waitFor(VipAndPayJobsTest::weChatRefused);
        // A refused single-MIDI request shows no snackbar.
        assertNull(snackbar(activity));
    }

    @Test
    public void alipayOfASingleMidiEndsUnpaid() {
        logInNewUser();
        BuyASingleMidiActivity activity = singleScreen();
        payWith(activity, R.id.radio_ali_pay);
        TestSupport.waitFor(() -> snackbar(activity) != null);
        // A failed single-MIDI payment shows the prefix with an empty message, unlike the UNPAID
        // text for packages.
        assertEquals("支付失败 : ", snackbar(activity));
        assertFalse(activity.isFinishing());
    }

    // ---- 9.9 a new user's purchased list ----

    @Test
    public void purchasedListOfANewUserShowsTheEmptyView() {
        logInNewUser();
        Activity activity = Robolectric.buildActivity(PurchasedSingleMidiListActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    // ---- 12.4 WeChat's pay answer ----

    @Test
    public void weChatPayAnswerFailureShowsAndSuccessFinishes() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode -1 shows errStr in a failure snackbar and keeps the screen open.
        resp.errCode = -1;
        resp.errStr = "签名错误";
        activity.onResp(resp);
        TestSupport.waitFor(() -> snackbar(activity) != null);
        assertEquals("支付失败 : 签名错误", snackbar(activity));
        assertFalse(activity.isFinishing());

        // The same response with errCode 0 finishes the activity at once, with no wait.
        resp.errCode = 0;
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }

    // ---- helpers ----

    private PaymentInfoActivity paymentScreen(String typeUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentInfoActivity.class)
                .putExtra("paymentDescribe", "套餐").putExtra("packageTypeUid", typeUid).putExtra("payMoney", 18.0);
        return Robolectric.buildActivity(PaymentInfoActivity.class, intent).setup().get();
    }

    private BuyASingleMidiActivity singleScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyASingleMidiActivity.class)
                .putExtra("title", "茉莉花").putExtra("midiId", "m-p3");
        return Robolectric.buildActivity(BuyASingleMidiActivity.class, intent).setup().get();
    }

    private static void payWith(Activity activity, int radioId) {
        ((RadioButton) activity.findViewById(radioId)).setChecked(true);
        activity.findViewById(R.id.btn_pay).performClick();
    }

    /** The served WeChat SDK refuses the PayReq: there is no WeChat on this device. */
    private static boolean weChatRefused() {
        // Scans every ShadowLog entry for a message starting with "sendReq failed".
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.startsWith("sendReq failed"));
    }

    /** Registers a new user on the server stand-in, logs in through its API and stores the login. */
    private void logInNewUser() {
        try {
            // Builds an 11-digit number. nanoTime mod 10^8, plus 10^8, gives 9 digits starting
            // with 1, and dropping the first digit leaves 8. For example, 12345678 becomes
            // 112345678, then 12345678, giving 13912345678.
            String phone = "139" + String.valueOf(System.nanoTime() % 100_000_000L + 100_000_000L).substring(1);
            post("userManager/sendVerifyCode.ajax", "{\"userPhone\":\"" + phone + "\",\"type\":1}");
            Field codes = Server.class.getDeclaredField("codes");
            codes.setAccessible(true);
            // The code is taken from the Server's private codes map, keyed "phone#type", as
            // element 0 of its array, rather than read from the log.
            String code = ((Map<String, String[]>) codes.get(server)).get(phone + "#1")[0];
            post("userManager/register.ajax", "{\"userPhone\":\"" + phone + "\",\"userPwd\":\"123456\",\"verifyCode\":\"" + code + "\"}");
            // The login answer's result object supplies the userUid and userSign stored in
            // AppPreferences along with the logged-in flag.
            JsonObject login = post("userManager/login.ajax", "{\"userPhone\":\"" + phone + "\",\"userPwd\":\"123456\"}")
                    .getAsJsonObject("result");
            AppPreferences.setLogin(RuntimeEnvironment.getApplication(), true);
            AppPreferences.setUserUid(RuntimeEnvironment.getApplication(), login.get("userUid").getAsString());
            AppPreferences.setUserSign(RuntimeEnvironment.getApplication(), login.get("userSign").getAsString());
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    private JsonObject post(String path, String json) throws Exception {
        // Posts JSON to the Server's /xband/app/ API synchronously on the test thread with a new
        // OkHttpClient. try-with-resources closes the response, and the body is parsed as a JSON
        // object.
        Request request = new Request.Builder().url(server.url() + "/xband/app/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Test-only: marks the user's orders on the server stand-in paid. */
    private void paidOrders(String userUid) throws Exception {
        // Walks the Server's private orders list by reflection and reads each order's fields by
        // name from its own class.
        Field orders = Server.class.getDeclaredField("orders");
        orders.setAccessible(true);
        for (Object order : (List<?>) orders.get(server)) {
            if (userUid.equals(field(order, "userUid").get(order))) {
                // An order is marked paid by giving it a paidTime, copied from its createTime.
                field(order, "paidTime").set(order, field(order, "createTime").get(order));
            }
        }
    }

    private static Field field(Object object, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class, not inherited
        // ones, and throws NoSuchFieldException otherwise.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int itemCount(Activity activity, int recyclerId) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        // -1 means no adapter yet, so a wait for an exact count keeps polling.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static View row(Activity activity, int recyclerId, int position) {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // Holders exist only after layout, so the recycler is measured and laid out at 480 × 800
        // before the lookup. A position that does not fit gives a null holder and a
        // NullPointerException.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity activity, int recyclerId, int position, int textId) {
        return ((TextView) row(activity, recyclerId, position).findViewById(textId)).getText().toString();
    }

    private static void clickRow(Activity activity, int recyclerId, int position) {
        row(activity, recyclerId, position).performClick();
    }

    /** The text of the Snackbar shown on the activity, or null. */
    private static String snackbar(Activity activity) {
        // snackbar_text is found only while a Snackbar view is attached, so null means none is
        // shown.
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
