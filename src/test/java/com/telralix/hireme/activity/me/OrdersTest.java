/*
 * Exercises the order lists on both sides of a hire: the hirer's HireOrderActivity and the hired
 * user's HireMeOrderActivity, both running against the test server. Orders are moved into each
 * state either directly on the server (submit, Harness.pay and step) or through a row's button and
 * its confirm dialog. The tests then reopen a screen, select one of its tabs and read rows back
 * through the adapter. Each test checks the labels and button pairs shown for a state together
 * with the order record and the wallets in Store. Further tests cover stale screens, negative
 * prices, recycled row views, failed loads and leaving a screen before its replies arrive.
 */
package com.telralix.hireme.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.hire.ConfirmOrderTwoActivity;
import com.telralix.hireme.activity.hire.HireDetailsActivity;
import com.telralix.hireme.widget.RefreshListView;

import hireme.server.Api;
import hireme.server.Server;
import hireme.server.Store;
import io.rong.imkit.RongIM;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Orders on both sides: 我租了谁 (HireOrderActivity) and 谁租了我 (HireMeOrderActivity). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Login replies from signUp; their user_id is what the requests and logIn use.
     */
    private JsonObject hirer, hired;
    /**
     * A listing of the hired user at price "50", shared by most tests.
     */
    private String jobberId;

    @Before
    public void setUp() {
        Harness.startServer();
        hirer = Harness.signUp("13800000001", "小明", "1");
        hired = Harness.signUp("13800000002", "小美", "2");
        jobberId = listing(hired, "50");
    }

    private static String listing(JsonObject login, String price) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", login.get("user_id").getAsString());
        p.add("scopes", new JsonArray());
        p.addProperty("price", price);
        p.add("hobbys", new JsonArray());
        p.addProperty("rent_reason", "1");
        p.addProperty("appointment_desc", "");
        return Harness.call("Register", "jobber_add", p).getAsJsonObject("msg").get("jobber_id").getAsString();
    }

    /** Places the order; answers its data (status 1: the hirer pays now, 2: nothing to pay). */
    private static JsonObject submit(JsonObject by, String jobber) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", by.get("user_id").getAsString());
        p.addProperty("jobber_id", jobber);
        p.addProperty("hours", "2小时");
        p.addProperty("message", "同城约饭");
        return Harness.call("Orders", "submit", p);
    }

    /** Places the order and pays it; answers its id. */
    private static String order(JsonObject by, String jobber) {
        // Pays the order that submit created and answers the id that Harness.pay returns.
        return Harness.pay(submit(by, jobber).get("rent_apply_id").getAsString());
    }

    private static void step(String m, String id) {
        JsonObject p = new JsonObject();
        p.addProperty("rent_apply_id", id);
        // Masks the status with 1, so any odd status passes: 1 and 3 both give 1, while 0 or 2
        // fail the step.
        assertEquals(1, Harness.call("Orders", m, p).get("status").getAsInt() & 1);
    }

    private static JsonObject stored(String id) {
        return Store.table("orders").get(id);
    }

    /** The orders screen as MeFragment's row opens it, for that user. */
    private static FragmentActivity open(Class<? extends FragmentActivity> screen, JsonObject login) {
        // Logs the user into the app first, since the screens load that user's orders.
        Harness.logIn(RuntimeEnvironment.getApplication(), login);
        FragmentActivity a = Robolectric.buildActivity(screen, new Intent().putExtra("msg", "1")).setup().get();
        // Lets the first list load's reply arrive before any rows are read.
        settle();
        return a;
    }

    private static void settle() {
        Harness.settle();
    }

    /** Selects the tab; answers its list. */
    private static ListView tab(FragmentActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.mTabLayout)).getTabAt(i).select();
        // Selecting a tab can start a load, so settle runs before its list is read.
        settle();
        return list(a, i);
    }

    private static Fragment fragment(FragmentActivity a, int i) {
        // Finds the ViewPager's fragments by the tag FragmentPagerAdapter gives them,
        // "android:switcher:" plus the pager id and the position; this holds while the item id
        // equals the position.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i);
    }

    private static ListView list(FragmentActivity a, int i) {
        return (ListView) fragment(a, i).getView().findViewById(R.id.lv_list);
    }

    private static int rows(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The list wraps its adapter to hold header views; a missing outer or wrapped adapter
        // counts as no rows, so an empty tab reads 0 instead of throwing.
        return adapter == null || adapter.getWrappedAdapter() == null ? 0 : adapter.getWrappedAdapter().getCount();
    }

    private static View row(ListView list, int i) {
        // Adapter positions include header views, so with one header, row 0 is drawn at position
        // 1.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static String text(View row, int id) {
        TextView v = (TextView) row.findViewById(id);
        // Hidden views read as "-", so a pair such as "-/-" means both buttons are hidden.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString().trim() : "-";
    }

    /** The two buttons of a row, as shown ("-" for hidden). */
    private static String buttons(View row) {
        return text(row, R.id.bt_refuse) + "/" + text(row, R.id.bt_agree);
    }

    /** Clicks the row's button and confirms the dialog, which asks the question given. */
    private static void press(View row, int button, String question) {
        row.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Checking the question first also proves that the pressed button's dialog is the one
        // open.
        assertEquals(question, ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        // bt_determine confirms; settle lets the order call reply and the list reload.
        d.findViewById(R.id.bt_determine).performClick();
        settle();
    }

    @Test
    public void unpaidRequestStaysOffTheHiredSideAndTheHirerCancelsIt() {
        // Submitted but never paid.
        String id = submit(hirer, jobberId).get("rent_apply_id").getAsString();
        // The hired side does not list an unpaid order in its first tab.
        assertEquals(0, rows(list(open(HireMeOrderActivity.class, hired), 0)));
        JsonObject p = new JsonObject();
        p.addProperty("rent_apply_id", id);
        // The server refuses to agree to it, with status 0.
        assertEquals(0, Harness.call("Orders", "agree", p).get("status").getAsInt());
        FragmentActivity a = open(HireOrderActivity.class, hirer);
        ListView asked = list(a, 0);
        View r = row(asked, 0);
        assertEquals("小美", text(r, R.id.tv_name));
        // With the listing price 50 and the order's 2小时, the row shows 100元.
        assertEquals("100元", text(r, R.id.tv_money));
        assertEquals("2小时", text(r, R.id.tv_time));
        assertEquals("同城约饭", text(r, R.id.tv_objective));
        assertEquals("请耐心等待对方同意", text(r, R.id.tv_true));
        assertEquals("取消订单", text(r, R.id.bt_agree));
        press(r, R.id.bt_agree, "确定要取消订单？");
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(a, 0)));
        // The cancelled record has status 5, and the order moves to the third tab as 已取消.
        assertEquals(5, stored(id).get("status").getAsInt());
        assertEquals("已取消", text(row(tab(a, 2), 0), R.id.bt_agree));
    }

    @Test
    public void hiredRefusesOrAgreesAndTheDateShowsOnBothSides() {
        String first = order(hirer, jobberId);
        FragmentActivity b = open(HireMeOrderActivity.class, hired);
        View r = row(list(b, 0), 0);
        assertEquals("小明", text(r, R.id.tv_name));
        assertEquals("该雇主已花", text(r, R.id.tv_guzhu));
        assertEquals("100元", text(r, R.id.tv_money));
        press(r, R.id.bt_refuse, "确定要拒绝订单？");
        // Refusing gives status 5, the same value as a cancel, and empties the first tab.
        assertEquals(5, stored(first).get("status").getAsInt());
        assertEquals(0, rows(list(b, 0)));

        String second = order(hirer, jobberId);
        b = open(HireMeOrderActivity.class, hired);
        press(row(list(b, 0), 0), R.id.bt_agree, "确定要同意订单？");
        // Agreeing gives status 1 and moves the order to the second tab, where the hired side has
        // no buttons and the hirer gets refund and finish.
        assertEquals(1, stored(second).get("status").getAsInt());
        assertEquals(0, rows(list(b, 0)));
        View date = row(tab(b, 1), 0);
        assertEquals("小明", text(date, R.id.tv_name));
        assertEquals("-/-", buttons(date));

        FragmentActivity a = open(HireOrderActivity.class, hirer);
        View mine = row(tab(a, 1), 0);
        assertEquals("小美", text(mine, R.id.tv_name));
        assertEquals("申请退款/完成", buttons(mine));
    }

    @Test
    public void finishClosesTheDateOnBothSidesAndPaysTheHired() {
        String id = order(hirer, jobberId);
        step("agree", id);
        FragmentActivity a = open(HireOrderActivity.class, hirer);
        // On the hirer's side, bt_agree on an agreed date is finish.
        press(row(tab(a, 1), 0), R.id.bt_agree, "确定要完成？");
        assertEquals("订单操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(a, 1)));
        assertEquals("已完成", text(row(tab(a, 2), 0), R.id.bt_agree));
        JsonObject wallet = Store.table("wallets").get(hired.get("user_id").getAsString());
        // Finishing credits the hired user's wallet with the 100 paid, recorded as a "+" cash
        // entry.
        assertEquals("100.00", wallet.get("wallet").getAsString());
        assertEquals("+", wallet.getAsJsonArray("cash").get(0).getAsJsonObject().get("sign").getAsString());

        FragmentActivity b = open(HireMeOrderActivity.class, hired);
        tab(b, 1);
        assertEquals("已完成", text(row(tab(b, 2), 0), R.id.bt_agree));
    }

    @Test
    public void refundRefusedThenAppealedAndWithdrawn() {
        String id = order(hirer, jobberId);
        step("agree", id);
        FragmentActivity a = open(HireOrderActivity.class, hirer);
        // bt_refuse on an agreed date asks for a refund; the hirer's pair then reads waiting and
        // cancel-refund.
        press(row(tab(a, 1), 0), R.id.bt_refuse, "确定要申请退款？");
        assertEquals("等待退款/取消退款", buttons(row(list(a, 1), 0)));

        FragmentActivity b = open(HireMeOrderActivity.class, hired);
        View r = row(tab(b, 1), 0);
        // For the same order, the hired side sees refuse-refund and agree-refund.
        assertEquals("拒绝退款/同意退款", buttons(r));
        press(r, R.id.bt_refuse, "确定要拒绝退款？");
        // After refusing, the hired side shows no buttons.
        assertEquals("-/-", buttons(row(list(b, 1), 0)));

        a = open(HireOrderActivity.class, hirer);
        r = row(tab(a, 1), 0);
        assertEquals("申诉/退款被拒", buttons(r));
        press(r, R.id.bt_refuse, "确定要申诉？");
        // After appealing, the hirer can only cancel the appeal, and the hired side shows that it
        // is being appealed.
        assertEquals("-/取消申诉", buttons(row(list(a, 1), 0)));
        b = open(HireMeOrderActivity.class, hired);
        assertEquals("-/被申诉中", buttons(row(tab(b, 1), 0)));

        press(row(list(a, 1), 0), R.id.bt_agree, "确定要取消申诉？");
        // Cancelling the appeal offers a new appeal and finish.
        assertEquals("重新申诉/完成", buttons(row(list(a, 1), 0)));
        JsonObject o = stored(id);
        // JsonElement.toString prints numbers bare and strings in quotes, so "2 0 1" also checks
        // that the three fields are stored as numbers.
        assertEquals("2 0 1", o.get("refund_status") + " " + o.get("is_appeal") + " " + o.get("has_appeal"));
    }

    @Test
    public void refundWithdrawnOrAgreed() {
        String id = order(hirer, jobberId);
        step("agree", id);
        // ask_for_reback requests the refund directly on the server.
        step("ask_for_reback", id);
        FragmentActivity a = open(HireOrderActivity.class, hirer);
        press(row(tab(a, 1), 0), R.id.bt_agree, "确定要取消退款？");
        // Cancelling the refund brings back the agreed-date buttons.
        assertEquals("申请退款/完成", buttons(row(list(a, 1), 0)));

        step("ask_for_reback", id);
        FragmentActivity b = open(HireMeOrderActivity.class, hired);
        press(row(tab(b, 1), 0), R.id.bt_agree, "确定要同意退款？");
        assertEquals(0, rows(list(b, 1)));
        // Agreeing to the refund gives status 3; both sides then show 已退款 in their third tab, and
        // no wallet is created for the hired user.
        assertEquals(3, stored(id).get("status").getAsInt());
        assertEquals("已退款", text(row(tab(open(HireMeOrderActivity.class, hired), 2), 0), R.id.bt_agree));
        assertEquals("已退款", text(row(tab(open(HireOrderActivity.class, hirer), 2), 0), R.id.bt_agree));
        assertNull(Store.table("wallets").get(hired.get("user_id").getAsString()));
    }

    @Test
    public void stepsOnAStaleScreenFail() {
        String id = order(hirer, jobberId);
        // The screen loads while the order is only paid, and the server then agrees it without the
        // screen reloading.
        FragmentActivity a = open(HireOrderActivity.class, hirer);
        step("agree", id);
        press(row(list(a, 0), 0), R.id.bt_agree, "确定要取消订单？");
        // The cancel pressed on the stale row fails with a toast.
        assertEquals("取消订单失败", ShadowToast.getTextOfLatestToast());
        // This row is taken before the finish step, so its refund button acts on an order that is
        // already finished.
        View date = row(tab(a, 1), 0);
        step("finish", id);
        press(date, R.id.bt_refuse, "确定要申请退款？");
        assertEquals("订单操作失败", ShadowToast.getTextOfLatestToast());
        // The record keeps status 4 from the finish step.
        assertEquals(4, stored(id).get("status").getAsInt());
    }

    @Test
    public void closedOrderDeletedFromOneSideStaysOnTheOther() {
        String id = order(hirer, jobberId);
        step("agree", id);
        step("finish", id);
        FragmentActivity b = open(HireMeOrderActivity.class, hired);
        tab(b, 1);
        // Delete opens no confirm dialog; settle lets the reply arrive.
        row(tab(b, 2), 0).findViewById(R.id.bt_delete).performClick();
        settle();
        assertEquals("订单操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(list(b, 2)));

        FragmentActivity a = open(HireOrderActivity.class, hirer);
        tab(a, 1);
        ListView done = tab(a, 2);
        assertEquals("小美", text(row(done, 0), R.id.tv_name));
        row(done, 0).findViewById(R.id.bt_delete).performClick();
        settle();
        assertEquals(0, rows(list(a, 2)));
        // Both deletion flags are set once each side has deleted.
        assertEquals(true, stored(id).get("user_del").getAsBoolean() && stored(id).get("jobber_del").getAsBoolean());
    }

    @Test
    public void rowsOpenTheChatAndTheOtherSidesProfile() {
        order(hirer, jobberId);
        FragmentActivity a = open(HireOrderActivity.class, hirer);
        View r = row(list(a, 0), 0);
        // ib_im starts a chat whose recorded target is the other user, and the started screen gets
        // that user's name as its title.
        r.findViewById(R.id.ib_im).performClick();
        assertEquals(hired.get("user_id").getAsString(), RongIM.getChats().get(0).targetId);
        assertEquals("小美", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
        r.findViewById(R.id.rl_data).performClick();
        settle();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(HireDetailsActivity.class.getName(), details.getComponent().getClassName());
        // On the hirer's side, rl_data opens the hired user's listing details, with the listing id
        // and the user id as extras.
        assertEquals(jobberId, details.getStringExtra("jobber_id"));
        assertEquals(hired.get("user_id").getAsString(), details.getStringExtra("jobber"));

        FragmentActivity b = open(HireMeOrderActivity.class, hired);
        r = row(list(b, 0), 0);
        r.findViewById(R.id.ib_im).performClick();
        assertEquals(hirer.get("user_id").getAsString(), RongIM.getChats().get(0).targetId);
        // Drops the chat screen's intent so the next read returns the profile one.
        shadowOf(b).getNextStartedActivity();
        r.findViewById(R.id.rl_data).performClick();
        // On the hired side, rl_data opens the hirer's EmployerActivity profile instead.
        Intent profile = shadowOf(b).getNextStartedActivity();
        assertEquals(EmployerActivity.class.getName(), profile.getComponent().getClassName());
        Activity e = Robolectric.buildActivity(EmployerActivity.class, profile).setup().get();
        settle();
        assertEquals("小明", ((TextView) e.findViewById(R.id.title_center)).getText().toString());
        assertEquals("25岁", ((TextView) e.findViewById(R.id.tv_age)).getText().toString());

        // An unknown User_id makes the profile screen toast that the user does not exist.
        Robolectric.buildActivity(EmployerActivity.class, new Intent().putExtra("User_id", "99")).setup();
        settle();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void negativePriceOrderHasTheHiredPayOnAgreeingAndStaysAskedUntilPaid() {
        JsonObject lady = Harness.signUp("13800000003", "小丽", "2");
        // A listing priced "-50", for which the hired side pays.
        String upside = listing(lady, "-50");
        // Another hirer orders the same listing first, so the hired side lists two requests.
        submit(Harness.signUp("13800000004", "小刚", "1"), upside);
        // Gives the hirer head image "7", so the payment screen's headimg extra can be compared
        // with its URL.
        Store.table("users").get(hirer.get("user_id").getAsString()).addProperty("head_img", "7");
        JsonObject placed = submit(hirer, upside);
        // submit answers status 2: nothing for the hirer to pay.
        assertEquals(2, placed.get("status").getAsInt());
        String id = placed.get("rent_apply_id").getAsString();
        FragmentActivity a = open(HireOrderActivity.class, hirer);
        View r = row(list(a, 0), 0);
        // In this case the hirer's row puts other texts in these views: tv_guzhu, tv_true and
        // tv_money hold the sentence, the amount and the name.
        assertEquals("您成功申请租", text(r, R.id.tv_guzhu));
        assertEquals("100元", text(r, R.id.tv_true));
        assertEquals("小丽", text(r, R.id.tv_money));

        FragmentActivity c = open(HireMeOrderActivity.class, lady);
        ListView asked = list(c, 0);
        assertEquals(2, rows(asked));
        r = row(asked, 0);
        assertEquals("您需支付100元", text(r, R.id.tv_money));
        row(asked, 1); // the last row drawn is another's
        // Pressing the first row after the second was drawn checks that the dialog acts on the
        // pressed row's order.
        press(r, R.id.bt_agree, "确定要同意订单？");
        Intent pay = shadowOf(c).getNextStartedActivity();
        // Agreeing opens ConfirmOrderTwoActivity so the hired user can pay the 100元; the order
        // itself is not changed.
        assertEquals(ConfirmOrderTwoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("rent_apply_id"));
        assertEquals("100元", pay.getStringExtra("tvmoney"));
        assertEquals(Store.imageUrl("7"), pay.getStringExtra("headimg"));
        // While unpaid, the order keeps status 0.
        assertEquals(0, stored(id).get("status").getAsInt());
        assertEquals(2, rows(list(open(HireMeOrderActivity.class, lady), 0))); // 待同意 until paid

        Harness.pay(id);
        c = open(HireMeOrderActivity.class, lady);
        // Once paid, the order leaves the first tab, which keeps only the other hirer's request.
        assertEquals(1, rows(list(c, 0)));
        View date = row(tab(c, 1), 0); // the hired side pays here, so it confirms the date; the hirer earns
        assertEquals("完成/申请退款", buttons(date));
        // On this side the buttons are swapped: bt_refuse is finish, and finishing credits the
        // hirer's wallet with 100.00.
        press(date, R.id.bt_refuse, "确定要完成？");
        assertEquals("100.00", Store.table("wallets").get(hirer.get("user_id").getAsString()).get("wallet").getAsString());
    }

    @Test
    public void refreshOfTheHiredDatesSaysRefreshed() {
        step("agree", order(hirer, jobberId));
        FragmentActivity b = open(HireMeOrderActivity.class, hired);
        tab(b, 1);
        ((RefreshListView.OnRefreshListener) fragment(b, 1)).onPullDownRefresh();
        settle();
        assertEquals("刷新数据成功", ShadowToast.getTextOfLatestToast());
        // The reload still lists the one date.
        assertEquals(1, rows(list(b, 1)));
    }

    /** A date: the order placed and paid, and agreed where the hirer pays; answers its id. */
    private static String date(JsonObject by, String jobber) {
        String id = Harness.pay(submit(by, jobber).get("rent_apply_id").getAsString());
        // Negative-price orders skip agree, since for them paying already puts the date in the
        // second tab.
        if (stored(id).get("price").getAsInt() >= 0) {
            step("agree", id);
        }
        return id;
    }

    /** Row i drawn into a view that showed another row, as the list does while scrolling. */
    private static View recycled(ListView list, int i, View old) {
        // Passing old as the convertView makes the adapter rebind that view, as ListView does
        // while scrolling.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), old, list);
    }

    @Test
    public void recycledDateRowsKeepNoOtherOrdersButtons() {
        JsonObject hirer2 = Harness.signUp("13800000005", "小刚", "1");
        JsonObject hirer3 = Harness.signUp("13800000006", "小强", "1");
        JsonObject lady = Harness.signUp("13800000003", "小丽", "2");
        String upside = listing(lady, "-50");
        date(hirer, jobberId);
        String asked = date(hirer, listing(Harness.signUp("13800000007", "小芳", "2"), "50"));
        step("ask_for_reback", asked);
        String refused = date(hirer, listing(Harness.signUp("13800000008", "小红", "2"), "50"));
        step("ask_for_reback", refused);
        step("reject_reback", refused);
        date(hirer, upside);
        // Newest first: row 0 is the negative-price date, 1 the refused refund, 2 the pending
        // refund and 3 the plain date.
        ListView l = tab(open(HireOrderActivity.class, hirer), 1); // newest first
        View v = row(l, 3);
        assertEquals("申请退款/完成", buttons(v));
        assertEquals("等待退款/取消退款", buttons(recycled(l, 2, v)));
        // performClick answers false when no OnClickListener is set, so this checks that rebinding
        // dropped the refund listener the view had for row 3.
        assertFalse(v.findViewById(R.id.bt_refuse).performClick());
        // Rebinding to row 3 first gives the view its listeners back, so the next rebinding starts
        // from a row that had them.
        assertEquals("申诉/退款被拒", buttons(recycled(l, 1, recycled(l, 3, v))));
        assertFalse(v.findViewById(R.id.bt_agree).performClick());
        // Row 0 is a date on which the hirer earns, so both its buttons are hidden.
        assertEquals("-/-", buttons(recycled(l, 0, recycled(l, 3, v))));

        String asking = date(hirer2, jobberId);
        step("ask_for_reback", asking);
        String appealed = date(hirer3, jobberId);
        step("ask_for_reback", appealed);
        step("reject_reback", appealed);
        step("appeal", appealed);
        l = tab(open(HireMeOrderActivity.class, hired), 1);
        // Row 1 is the refund request of the second hirer, and row 0 the appealed order of the
        // third.
        v = row(l, 1);
        assertEquals("拒绝退款/同意退款", buttons(v));
        assertEquals("-/被申诉中", buttons(recycled(l, 0, v)));
        assertFalse(v.findViewById(R.id.bt_agree).performClick());

        String rejected = date(hirer2, upside);
        step("ask_for_reback", rejected);
        step("reject_reback", rejected);
        // Sets is_appeal directly in the store, giving an appealed negative-price date without
        // going through the steps.
        stored(date(hirer3, upside)).addProperty("is_appeal", 1);
        l = tab(open(HireMeOrderActivity.class, lady), 1);
        // For the negative-price listing the hired user has the payer's buttons: row 2 shows
        // finish and refund, row 1 the refused refund, and row 0, the appealed one, shows none.
        v = row(l, 2);
        assertEquals("完成/申请退款", buttons(v));
        assertEquals("申诉/退款被拒", buttons(recycled(l, 1, v)));
        assertFalse(v.findViewById(R.id.bt_agree).performClick());
        assertEquals("-/-", buttons(recycled(l, 0, recycled(l, 2, v))));
    }

    /** Pulls the list down as far as it refreshes, and lets the reply arrive. */
    private static void pull(ListView list) {
        try {
            // Reaches RefreshListView's private refresh by reflection; reflection failures become
            // AssertionError, so callers need no checked exception handling.
            Method refresh = RefreshListView.class.getDeclaredMethod("refresh");
            refresh.setAccessible(true);
            refresh.invoke(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    private static boolean refreshing(ListView list) throws Exception {
        // Reads the list's private refreshing flag, which each failed load is expected to clear.
        Field f = RefreshListView.class.getDeclaredField("refreshing");
        f.setAccessible(true);
        return f.getBoolean(list);
    }

    @Test
    public void failedListLoadsSaySoAndEndTheRefresh() throws Exception {
        step("agree", order(hirer, jobberId));
        // Hasrent and Rented are the path prefixes of the hirer's and the hired user's list
        // requests.
        for (String side : new String[]{"Hasrent", "Rented"}) {
            Class<? extends FragmentActivity> screen = side.equals("Hasrent") ? HireOrderActivity.class : HireMeOrderActivity.class;
            JsonObject login = side.equals("Hasrent") ? hirer : hired;
            // The screen is opened inside Harness.failing for get_list, and its first load is
            // expected to toast 加载数据失败.
            Harness.failing(side + "/get_list", () -> open(screen, login));
            assertEquals(side, "加载数据失败", ShadowToast.getTextOfLatestToast());
            FragmentActivity a = open(screen, login);
            for (int i = 0; i < 3; i++) {
                ListView l = tab(a, i);
                Harness.failing(side + "/get_list", () -> pull(l));
                assertEquals(side + i, "刷新数据失败", ShadowToast.getTextOfLatestToast());
                assertFalse(side + i, refreshing(l));
                // Server.on installs a handler that answers with an Api.Error and returns the
                // previous handler, which finally puts back for later tabs and tests.
                Api api = Server.on(side + "/get_list", p -> {
                    throw new Api.Error("请先登录");
                });
                try {
                    pull(l);
                } finally {
                    Server.on(side + "/get_list", api);
                }
                // The server's own error message reaches the toast, and the refreshing flag is
                // cleared on this path as well.
                assertEquals(side + i, "请先登录", ShadowToast.getTextOfLatestToast());
                assertFalse(side + i, refreshing(l));
            }
        }
    }

    @Test
    public void leavingTheOrdersBeforeTheRepliesArriveIsSafe() {
        String id = order(hirer, jobberId);
        step("agree", id);
        // The hirer is logged in for both screens; for them the test checks only that nothing
        // throws.
        Harness.logIn(RuntimeEnvironment.getApplication(), hirer);
        for (Class<? extends FragmentActivity> screen : Arrays.asList(HireOrderActivity.class, HireMeOrderActivity.class)) {
            ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(screen, new Intent().putExtra("msg", "1")).setup();
            settle();
            ((TabLayout) c.get().findViewById(R.id.mTabLayout)).getTabAt(2).select();
            for (int i = 0; i < 3; i++) {
                RefreshListView.OnRefreshListener f = (RefreshListView.OnRefreshListener) fragment(c.get(), i);
                // Starts a refresh and a load-more on every tab, and the screen is destroyed
                // before their replies arrive.
                f.onPullDownRefresh();
                f.onLoadingMore();
            }
            c.pause().stop().destroy();
            settle();
            // settle and three seconds of main-looper time let the replies and any delayed
            // callbacks run after destroy; the test passes if none of them throws.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        ActivityController<HireOrderActivity> c = Robolectric.buildActivity(HireOrderActivity.class, new Intent().putExtra("msg", "1")).setup();
        settle();
        row(tab(c.get(), 1), 0).findViewById(R.id.bt_agree).performClick();
        // Confirms finish on the date, then destroys the screen at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_determine).performClick();
        c.pause().stop().destroy();
        settle();
        // The request still completes after the screen is gone, leaving status 4, the same as a
        // finish.
        assertEquals(4, stored(id).get("status").getAsInt());
    }
}
