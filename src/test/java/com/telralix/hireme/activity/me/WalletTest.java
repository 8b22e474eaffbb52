/*
 * Robolectric tests of the wallet screens, run against the local test server that Harness starts
 * for each test. Each test signs in a user, then sets up server state directly: earn finishes a
 * paid order and bind stores an Alipay account. It then drives the activities by clicking views
 * and opening the intent each screen starts, through next. It checks the text shown, the latest
 * toast and the rows in the server Store. Harness.until polls until asynchronous replies have
 * reached the views, so reads of loaded values sit behind it.
 */
package com.telralix.hireme.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.widget.RefreshListView;

import hireme.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Id of the signed-in user, set fresh before every test; it is the user_id in each server call
     * and the key into the wallets table.
     */
    private String me;

    @Before
    public void setUp() {
        Harness.startServer();
        me = Harness.signedIn("13800000001", "小王", "1");
    }

    /** I earn the amount: someone hires me for 2 hours, they pay, I agree, they confirm the date done. */
    private void earn(int amount) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", me);
        // Price is per hour and the order is for two hours, so half the amount gives the total:
        // earn(100) sets "50" and the order comes to 100; integer division drops a remainder, so
        // 101 would also set "50".
        p.addProperty("price", String.valueOf(amount / 2));
        p.addProperty("rent_reason", "1");
        String jobber = Harness.call("Register", "jobber_add", p).getAsJsonObject("msg").get("jobber_id").getAsString();
        JsonObject o = new JsonObject();
        // The hirer is a second user with a fixed mobile, signed up here so the order has a payer
        // other than me.
        o.addProperty("user_id", Harness.signUp("13800000009", "小李", "2").get("user_id").getAsString());
        o.addProperty("jobber_id", jobber);
        o.addProperty("hours", "2小时");
        o.addProperty("message", "看电影");
        // Harness.pay takes the submitted order id and returns the id that the agree and finish
        // steps use.
        String order = Harness.pay(Harness.call("Orders", "submit", o).get("rent_apply_id").getAsString());
        JsonObject step = new JsonObject();
        step.addProperty("rent_apply_id", order);
        // Agree must come before finish; each is asserted to answer status 1, so a rejected step
        // fails here rather than in a later balance check.
        assertEquals(1, Harness.call("Orders", "agree", step).get("status").getAsInt());
        assertEquals(1, Harness.call("Orders", "finish", step).get("status").getAsInt());
    }

    /**
     * Stores the Alipay name and account through Wallet/update, skipping AccountActivity, so
     * withdrawal tests start with a bound account.
     */
    private void bind(String name, String account) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", me);
        p.addProperty("alipay_name", name);
        p.addProperty("alipay_account", account);
        Harness.call("Wallet", "update", p);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and first requests
     * exist on return.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the screen started last, opened as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed once; the same intent is reused so its extras reach the opened activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static View firstRow(WalletActivity wallet) {
        RefreshListView list = (RefreshListView) wallet.findViewById(R.id.lv_list);
        // Position getHeaderViewsCount skips the list's header rows to reach the first record; a
        // null convertView makes the adapter build a fresh row.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /** The newest log record's sign and amount. */
    private static String logMoney(WalletActivity wallet) {
        return ((TextView) firstRow(wallet).findViewById(R.id.tv_money)).getText().toString();
    }

    private WalletActivity openWallet() {
        // The main screen is opened with tag "3" and its rl_wallet view is clicked, so the wallet
        // is reached the way a user reaches it.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("tag", "3"));
        main.findViewById(R.id.rl_wallet).performClick();
        WalletActivity wallet = next(main, WalletActivity.class);
        // Rows can only be read once the list and its adapter exist, so callers of firstRow rely
        // on this wait.
        Harness.until(() -> wallet.findViewById(R.id.lv_list) != null && ((RefreshListView) wallet.findViewById(R.id.lv_list)).getAdapter() != null);
        return wallet;
    }

    @Test
    public void balanceAndLog() {
        earn(100);
        WalletActivity wallet = openWallet();
        // earn(100) must give a balance of 100.00 and a newest log row of +100.00 tagged as order
        // income.
        assertEquals("100.00", text(wallet, R.id.tv_balance));
        assertEquals("+100.00", logMoney(wallet));
        View row = firstRow(wallet);
        assertEquals("订单收入", ((TextView) row.findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void noAccountOffersBindingAndAccountActivityBindsOne() {
        WalletActivity wallet = openWallet();
        // With no account bound, the withdraw button opens a dialog instead of a screen; its
        // positive button reads 去绑定 and leads to AccountActivity.
        wallet.findViewById(R.id.bt_Withdrawals).performClick();
        TextView bind = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1);
        assertEquals("去绑定", bind.getText().toString());
        bind.performClick();
        AccountActivity account = next(wallet, AccountActivity.class);

        // Submitting with empty fields is refused with a toast asking for the Alipay account.
        account.findViewById(R.id.bt_Submit).performClick();
        assertEquals("请输入您的支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) account.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) account.findViewById(R.id.et_alipay)).setText("wxm@example.com");
        account.findViewById(R.id.bt_Submit).performClick();
        Harness.until(account::isFinishing);
        // The server row confirms that the save reached the wallets table, not just that the
        // screen closed.
        assertEquals("wxm@example.com", Store.table("wallets").get(me).get("alipay_account").getAsString());

        // the wallet reloads on the broadcast: now bound, but nothing to withdraw
        Harness.until(() -> {
            // The reload is asynchronous, so the button is clicked again on each poll until the
            // toast shows the bound but empty wallet: nothing was earned, so the balance is below
            // the minimum.
            wallet.findViewById(R.id.bt_Withdrawals).performClick();
            return "账户余额低于最低提现额度".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void withdrawWithinTheBalance() {
        earn(100);
        bind("王小明", "wxm@example.com");
        WalletActivity wallet = openWallet();
        wallet.findViewById(R.id.bt_Withdrawals).performClick();
        WithdrawalsActivity w = next(wallet, WithdrawalsActivity.class);
        // The withdrawal screen fetches the balance itself; 100 earned shows as ￥100.00.
        Harness.until(() -> text(w, R.id.tv_money).equals("￥100.00"));
        assertEquals("wxm@example.com", text(w, R.id.tv_account));

        ((EditText) w.findViewById(R.id.et_money)).setText("30");
        // 30 of 100: the done screen shows 30元, the server keeps 70.00, and the wallet underneath,
        // still alive, must refresh to 70.00 with a -30.00 log row.
        w.findViewById(R.id.bt_Submit).performClick();
        Harness.until(w::isFinishing);
        LiftCompletedActivity done = next(w, LiftCompletedActivity.class);
        assertEquals("wxm@example.com", text(done, R.id.tv_alipay));
        assertEquals("30元", text(done, R.id.tv_money));
        assertEquals("70.00", Store.table("wallets").get(me).get("wallet").getAsString());
        Harness.until(() -> text(wallet, R.id.tv_balance).equals("70.00"));
        assertEquals("-30.00", logMoney(wallet));
    }

    @Test
    public void amountsOutsideTheBalanceAreRefused() {
        earn(100);
        bind("王小明", "wxm@example.com");
        // Opened directly, not from the wallet, so only this screen's own request loads the
        // balance.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class);
        WithdrawalsActivity w = open(WithdrawalsActivity.class, intent);
        Harness.until(() -> text(w, R.id.tv_money).equals("￥100.00"));
        EditText money = (EditText) w.findViewById(R.id.et_money);

        w.findViewById(R.id.bt_Submit).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // Validation runs as the text changes, without a submit: 0 is under the 1 yuan minimum,
        // and the refused amount is cleared from the field.
        money.setText("0");
        assertEquals("单笔提现最低1元", ShadowToast.getTextOfLatestToast());
        assertEquals("", money.getText().toString());
        // 101 exceeds the 100 loaded, so it is refused and cleared the same way.
        money.setText("101");
        assertEquals("提现金额不能大于账户余额", ShadowToast.getTextOfLatestToast());
        assertEquals("", money.getText().toString());

        // the balance dropped on the server since the screen loaded: it answers 余额不足
        JsonObject p = new JsonObject();
        p.addProperty("user_id", me);
        p.addProperty("cash", "80");
        // A withdrawal of 80 made straight on the server leaves 20, while the screen still holds
        // 100; 50 then passes the screen's check and only the server refuses it.
        Harness.call("Wallet", "getCash", p);
        money.setText("50");
        w.findViewById(R.id.bt_Submit).performClick();
        Harness.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(w.findViewById(R.id.bt_Submit).isClickable()); // the user can try again
        assertFalse(w.isFinishing());
        assertNull(shadowOf(w).getNextStartedActivity());
        // The refused request took nothing: 100 - 80 = 20.00.
        assertEquals("20.00", Store.table("wallets").get(me).get("wallet").getAsString());
    }

    @Test
    public void withdrawalsWithoutWalletDataOrWhenTheRequestFails() {
        earn(100);
        bind("王小明", "wxm@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class);
        WithdrawalsActivity w = open(WithdrawalsActivity.class, intent);
        // Wallet/getCash fails only while the block runs; the failure shows 请检查网络 and leaves
        // submit clickable.
        Harness.failing("Wallet/getCash", () -> {
            ((EditText) w.findViewById(R.id.et_money)).setText("30");
            w.findViewById(R.id.bt_Submit).performClick();
            Harness.until(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertTrue(w.findViewById(R.id.bt_Submit).isClickable());

        // the wallet request failed: typing an amount and tapping the account row do not crash; the withdrawal goes through
        Harness.failing("Wallet/index", () -> {
            WithdrawalsActivity f = open(WithdrawalsActivity.class, intent);
            Harness.settle();
            ((EditText) f.findViewById(R.id.et_money)).setText("30");
            f.findViewById(R.id.rl_account).performClick();
            assertNull(shadowOf(f).getNextStartedActivity());
            f.findViewById(R.id.bt_Submit).performClick();
            Harness.until(f::isFinishing);
            assertEquals(LiftCompletedActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        });

        // a wallet status other than 0 or 1 leaves no balance: the withdraw button does nothing
        hireme.server.Api index = hireme.server.Server.on("Wallet/index", p -> hireme.server.UserApi.status(2));
        try {
            WalletActivity wallet = open(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
            Harness.settle();
            wallet.findViewById(R.id.bt_Withdrawals).performClick();
            assertNull(shadowOf(wallet).getNextStartedActivity());
        } finally {
            hireme.server.Server.on("Wallet/index", index);
        }
    }

    @Test
    public void changeTheBoundAccount() {
        earn(100);
        bind("王小明", "wxm@example.com");
        WithdrawalsActivity w = open(WithdrawalsActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class));
        // The account row fills from the server, so it is awaited before it is tapped.
        Harness.until(() -> text(w, R.id.tv_account).equals("wxm@example.com"));
        w.findViewById(R.id.rl_account).performClick();
        ChangeAccountActivity change = next(w, ChangeAccountActivity.class);
        EditText account = (EditText) change.findViewById(R.id.et_alipay);
        // The change screen opens prefilled with the bound account.
        assertEquals("wxm@example.com", account.getText().toString());

        account.setText("");
        change.findViewById(R.id.bt_Submit).performClick();
        assertEquals("请输入您的支付宝账号", ShadowToast.getTextOfLatestToast());
        // A phone number is accepted as an Alipay account; the withdrawal screen must then show
        // it, while the bound name stays.
        account.setText("13800000001");
        change.findViewById(R.id.bt_Submit).performClick();
        Harness.until(change::isFinishing);
        Harness.until(() -> text(w, R.id.tv_account).equals("13800000001"));
        assertTrue(text(w, R.id.tv_name).equals("王小明"));
    }
}
