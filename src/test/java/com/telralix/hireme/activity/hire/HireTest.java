/*
 * These tests cover hiring someone from her listing's detail screen up to payment. They go through
 * order confirmation, the second confirmation screen that picks a channel, and the PaymentActivity
 * that receives the charge. They also cover the screen that shows her phone number afterwards.
 * setUp seeds a listing with its owner and a logged-in user through Pages, and each test builds
 * activities from the intents the previous screen started. The tests answer payments by handing
 * results back to the second confirmation screen, check the orders stored on the server, and check
 * which order screen opens. Broadcasts such as "ConfirmOrderTwoActivity" close the screens earlier
 * in the flow.
 */
package com.telralix.hireme.activity.hire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingplusplus.android.PaymentActivity;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.me.HireMeOrderActivity;
import com.telralix.hireme.activity.me.HireOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hireme.server.Store;
import io.rong.imkit.ConversationActivity;

@RunWith(RobolectricTestRunner.class)
public class HireTest {

    /**
     * Extra key under which the charge JSON is handed to Ping++'s PaymentActivity.
     */
    private static final String CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    private Application app;
    private String jobberId;
    private String her;
    private String me;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The returned ids are, in order: the listing, the woman who owns it, and the logged-in
        // user.
        String[] ids = Pages.herListingAndMe();
        jobberId = ids[0];
        her = ids[1];
        me = ids[2];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> screen) {
        // Waits for the start, then checks that the screen started is the expected one.
        Harness.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private ConfirmOrderActivity confirm(HireDetailsActivity page) {
        // The hire button opens the first confirmation screen, which is built from the intent it
        // started.
        page.findViewById(R.id.bt_hire).performClick();
        return Robolectric.buildActivity(ConfirmOrderActivity.class, next(page, ConfirmOrderActivity.class)).setup().get();
    }

    /** Pays on the second confirmation screen by the channel's row; answers the charge handed to Ping++. */
    private static Intent pay(ConfirmOrderTwoActivity two, int channel) {
        two.findViewById(R.id.bt_payment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(channel).performClick();
        return next(two, PaymentActivity.class);
    }

    @Test
    public void hireSubmitsTheOrderAndPays() {
        HireDetailsActivity page = Robolectric.buildActivity(HireDetailsActivity.class, Pages.page("HireFragment", jobberId)).setup().get();
        ConfirmOrderActivity order = confirm(page);
        assertEquals("租 小美", text(order, R.id.tv_name));
        // The hours start at 1 at 50元 an hour. Two plus clicks make 3 hours, shown as 150元; one
        // reduce click makes 2 hours and 100元.
        order.findViewById(R.id.ib_plus).performClick();
        order.findViewById(R.id.ib_plus).performClick();
        assertEquals("150元", text(order, R.id.tv_money));
        order.findViewById(R.id.ib_reduce).performClick();
        assertEquals("2小时", text(order, R.id.tv_time));
        assertEquals("100元", text(order, R.id.tv_money));
        // With no purpose chosen, payment is refused with a toast.
        order.findViewById(R.id.bt_payment).performClick();
        assertEquals("请选择租人目的", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) order.findViewById(R.id.rg_ageS)).getChildAt(4).performClick(); // her purposes: 游戏陪练
        order.findViewById(R.id.bt_payment).performClick();

        Intent toTwo = next(order, ConfirmOrderTwoActivity.class);
        // The order number reaches the next screen as rent_apply_id and is also the key of the
        // stored order.
        String orderNo = toTwo.getStringExtra("rent_apply_id");
        JsonObject stored = Store.table("orders").get(orderNo);
        assertEquals(me, stored.get("user_id").getAsString());
        assertEquals(jobberId, stored.get("jobber_id").getAsString());
        assertEquals("游戏陪练", stored.get("message").getAsString());
        assertEquals(100, stored.get("total_fee").getAsInt());

        ConfirmOrderTwoActivity two = Robolectric.buildActivity(ConfirmOrderTwoActivity.class, toTwo).setup().get();
        assertEquals("游戏陪练", text(two, R.id.tv_grid));
        assertEquals("100元", text(two, R.id.tv_money));
        Intent toPay = pay(two, R.id.rll_alipay);
        JsonObject charge = JsonParser.parseString(toPay.getStringExtra(CHARGE)).getAsJsonObject();
        assertEquals("alipay", charge.get("channel").getAsString());
        // The charge amount is the 100元 fee times 100, that is, in fen.
        assertEquals(10000, charge.get("amount").getAsInt());
        assertEquals(orderNo, charge.get("order_no").getAsString());
        assertFalse(charge.get("paid").getAsBoolean());

        // the stand-in of Ping++ answers unpaid: the screen stays
        PaymentActivity ping = Robolectric.buildActivity(PaymentActivity.class, toPay).setup().get();
        // Hands the result that PaymentActivity set straight back to the second screen.
        shadowOf(two).receiveResult(toPay, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        Harness.until(() -> true);
        assertNull(shadowOf(two).getNextStartedActivity());
        assertFalse(two.isFinishing() || order.isFinishing());

        // On "success" the second screen first broadcasts "ConfirmOrderTwoActivity", which closes
        // the first confirmation screen, and then opens HireOrderActivity.
        shadowOf(two).receiveResult(toPay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        Harness.until(order::isFinishing);
        assertEquals("ConfirmOrderTwoActivity", shadowOf(app).getBroadcastIntents().get(0).getAction());
        next(two, HireOrderActivity.class);
        assertTrue(two.isFinishing());
    }

    @Test
    public void orderThatAlreadyStandsOpensTheOrders() {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", me);
        p.addProperty("jobber_id", jobberId);
        p.addProperty("hours", "1小时");
        p.addProperty("message", "同城约饭");
        // An order for the same user and listing is put on the server first.
        Harness.call("Orders", "submit", p);
        HireDetailsActivity page = Robolectric.buildActivity(HireDetailsActivity.class, Pages.page("im", jobberId)).setup().get();
        ConfirmOrderActivity order = confirm(page);
        ((ViewGroup) order.findViewById(R.id.rg_ageS)).getChildAt(0).performClick();
        // Submitting again opens the existing orders instead of payment, and no second order is
        // stored.
        order.findViewById(R.id.bt_payment).performClick();
        next(order, HireOrderActivity.class);
        assertTrue(order.isFinishing());
        assertEquals(1, Store.table("orders").size());
    }

    @Test
    public void orderSubmitFailureIsShown_andTheScreenClosesOnlyOnALaterStepsNotice() {
        HireDetailsActivity page = Robolectric.buildActivity(HireDetailsActivity.class, Pages.page("HireFragment", jobberId)).setup().get();
        ConfirmOrderActivity order = confirm(page);
        ((ViewGroup) order.findViewById(R.id.rg_ageS)).getChildAt(0).performClick();
        // Only the submit click and its reply run while Orders/submit fails.
        Harness.failing("Orders/submit", () -> {
            order.findViewById(R.id.bt_payment).performClick();
            Harness.settle();
        });
        assertEquals("订单提交失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
        // Neither this broadcast without the "ConfirmOrderTwo" extra nor the "PaymentsActivity"
        // one may close the screens.
        app.sendBroadcast(new Intent("ConfirmOrderTwoActivity"));
        app.sendBroadcast(new Intent("PaymentsActivity"));
        Harness.until(() -> true);
        assertFalse(order.isFinishing() || page.isFinishing());
        // Only the "ConfirmOrderTwoActivity" broadcast carrying "ConfirmOrderTwo" under the
        // "LoginActivity" key closes the first confirmation screen.
        app.sendBroadcast(new Intent("ConfirmOrderTwoActivity").putExtra("LoginActivity", "ConfirmOrderTwo"));
        Harness.until(order::isFinishing);
    }

    private ConfirmOrderTwoActivity two(String orderNo) {
        Intent intent = new Intent(app, ConfirmOrderTwoActivity.class); // as the accepted-order screen starts it
        intent.putExtra("name", "小美").putExtra("headimg", "0").putExtra("hourlyWage", "50").putExtra("tvtime", "2小时")
                .putExtra("tvmoney", "100元").putExtra("rg_ages", "同城约饭").putExtra("rent_apply_id", orderNo)
                .putExtra("rg_tag", "confirm");
        return Robolectric.buildActivity(ConfirmOrderTwoActivity.class, intent).setup().get();
    }

    @Test
    public void chargeRefusalIsToastedAndAcceptedOrderPaysByWechat() {
        // "999" is an order the server does not know, so the charge request is refused and the
        // server's text is toasted.
        ConfirmOrderTwoActivity none = two("999");
        none.findViewById(R.id.bt_payment).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rll_wechat).performClick();
        Harness.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(none).getNextStartedActivity());
        // Back on this screen asks whether to give up paying; confirming finishes the screen.
        none.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TextView asked = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("确定要放弃支付？", asked.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertTrue(none.isFinishing());

        JsonObject p = new JsonObject();
        p.addProperty("user_id", me);
        p.addProperty("jobber_id", jobberId);
        p.addProperty("hours", "2小时");
        p.addProperty("message", "同城约饭");
        String orderNo = Harness.call("Orders", "submit", p).get("rent_apply_id").getAsString();
        ConfirmOrderTwoActivity two = two(orderNo);
        Intent toPay = pay(two, R.id.rll_wechat);
        assertEquals("wx", JsonParser.parseString(toPay.getStringExtra(CHARGE)).getAsJsonObject().get("channel").getAsString());
        shadowOf(two).receiveResult(toPay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // Entered with rg_tag "confirm", a successful payment opens HireMeOrderActivity instead of
        // HireOrderActivity.
        next(two, HireMeOrderActivity.class);
    }

    @Test
    public void paymentsShowsThePhoneChatsAndClosesTheHireScreens() {
        HireDetailsActivity page = Robolectric.buildActivity(HireDetailsActivity.class, Pages.page("collection", jobberId)).setup().get();
        ConfirmOrderActivity order = confirm(page);
        Intent intent = new Intent(app, PaymentsActivity.class)
                .putExtra("jober", her).putExtra("phone", "13900000001").putExtra("name", "小美");
        PaymentsActivity payments = Robolectric.buildActivity(PaymentsActivity.class, intent).setup().get();
        assertEquals("Ta的手机号是:13900000001", text(payments, R.id.tv_phone));
        payments.findViewById(R.id.bt_im).performClick();
        // The chat opens with her user id as the conversation target.
        assertEquals(her, next(payments, ConversationActivity.class).getStringExtra("targetId"));
        payments.findViewById(R.id.bt_next).performClick();
        assertTrue(payments.isFinishing());
        // The next button finishes this screen and also closes the detail and confirmation screens
        // that are still open.
        Harness.until(() -> page.isFinishing() && order.isFinishing());
    }
}
