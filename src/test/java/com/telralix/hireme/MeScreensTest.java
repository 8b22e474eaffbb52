/*
 * Drives the screens the Me tab opens under Robolectric against an in-process server, and checks
 * both the UI (toasts, dialogs, button text, started activities) and the rows the server keeps in
 * Store tables. Before each test the server starts, a user signs up and that user is logged in.
 * Helpers open a screen by clicking a row, then building the activity the click queued on the
 * parent's shadow. Network replies arrive asynchronously, so tests poll with Harness.until or call
 * settle before asserting. Harness.failing runs a block while one named endpoint fails, to check
 * that error paths leave stored state unchanged.
 */
package com.telralix.hireme;

import static com.telralix.hireme.MeTabTest.me;
import static com.telralix.hireme.MeTabTest.meTab;
import static com.telralix.hireme.MeTabTest.sent;
import static com.telralix.hireme.MeTabTest.settle;
import static com.telralix.hireme.MeTabTest.text;
import static com.telralix.hireme.MeTabTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.app.Dialog;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.activity.me.AboutUsActivity;
import com.telralix.hireme.activity.me.ChangePassActivity;
import com.telralix.hireme.activity.me.FeedbackActivity;
import com.telralix.hireme.activity.me.IdentityActivity;
import com.telralix.hireme.activity.me.SetUpActivity;
import com.telralix.hireme.activity.me.VipActivity;
import com.pingplusplus.android.PaymentActivity;
import com.telralix.hireme.utils.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import hireme.server.Store;
import hireme.server.UserApi;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/** The screens the Me tab opens: identity check, settings, feedback, about, password change. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Shared by the shadow lookups for popup windows and by the SharedPreferences checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Sign-up reply; its user_id keys the identities table through uid(), and it is passed to
     * user(...) in the password tests.
     */
    private JsonObject login;

    /**
     * Order matters: signUp needs the server running, and logIn needs the sign-up reply.
     */
    @Before
    public void setUp() {
        Harness.startServer();
        login = Harness.signUp("13900000001", "小红", "2");
        Harness.logIn(app, login);
    }

    private String uid() {
        return login.get("user_id").getAsString();
    }

    /**
     * Clicking the row queues an intent on the main activity's shadow; building it with setup()
     * runs create, start and resume, and settle() lets the screen's first load finish. Each call
     * takes one queued intent, so calling it twice yields two separate screens, which is how the
     * tests reopen the screen.
     */
    private IdentityActivity identity(MainActivity main) {
        me(main, R.id.rl_identity).performClick();
        IdentityActivity a = Robolectric.buildActivity(IdentityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return a;
    }

    /** Picks a card photo from the gallery, as the host hands it back. */
    private void cardPhoto(IdentityActivity a, int id, int size) {
        // Clicks the photo view, picks bt_girl in the popup that appears, and answers the
        // started-for-result intent with a square bitmap in the "data" extra. The bitmap's width
        // is what later asserts use to tell the two uploaded photos apart.
        a.findViewById(id).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_girl).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
        settle();
    }

    @Test
    public void identityCheckIsSentAndReopeningShowsUnderReview() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = meTab();
        // Waiting for the profile name makes sure the Me tab has loaded the user before the
        // identity row is clicked.
        Harness.until(() -> "小红".equals(text(me(main, R.id.tv_name))));
        IdentityActivity a = identity(main);
        // A user with no identity record sees the submit-for-review label.
        assertEquals("提交审核", text(a.findViewById(R.id.bt_next)));
        ((EditText) a.findViewById(R.id.et_name)).setText("王小红");
        ((EditText) a.findViewById(R.id.et_idcard)).setText("11010519900101123X");
        // Each photo view is found as the next sibling of its label in the same parent: a label at
        // child index i means the photo at i + 1.
        View front = a.findViewById(R.id.tv_shenfen), back = a.findViewById(R.id.tv_shenfenfan);
        ViewGroup card = (ViewGroup) front.getParent();
        cardPhoto(a, card.getChildAt(card.indexOfChild(front) + 1).getId(), 8); // the photo under "身份证正面照"
        cardPhoto(a, card.getChildAt(card.indexOfChild(back) + 1).getId(), 12);
        a.findViewById(R.id.bt_next).performClick();
        // Submission is asynchronous; the screen finishing is the sign it succeeded.
        Harness.until(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject check = Store.table("identities").get(uid());
        assertEquals("王小红", check.get("realname").getAsString());
        // Widths 8 and 12 prove the front and back images reached face_img and opposite_img
        // respectively, not swapped.
        assertEquals(8, ImageIO.read(new ByteArrayInputStream(Store.image(check.get("face_img").getAsString()))).getWidth());
        assertEquals(12, ImageIO.read(new ByteArrayInputStream(Store.image(check.get("opposite_img").getAsString()))).getWidth());
        // Reopening reads the pending record back: under-review label, ID number filled in, button
        // not clickable.
        IdentityActivity again = identity(main);
        assertEquals("审核中", text(again.findViewById(R.id.bt_next)));
        assertEquals("11010519900101123X", text(again.findViewById(R.id.et_idcard)));
        assertFalse(again.findViewById(R.id.bt_next).isClickable());
    }

    @Test
    public void identityWaitsForThePhotoUploadsAndSkipsAPhotoNotHad() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = meTab();
        IdentityActivity a = identity(main);
        ((EditText) a.findViewById(R.id.et_name)).setText("王小红");
        ((EditText) a.findViewById(R.id.et_idcard)).setText("11010519900101123X");
        // the camera cancelled: no crop; a crop answer without its bitmap: no crash, nothing kept
        java.lang.reflect.Method result = IdentityActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // Drains intents already queued, so the null check below sees only what the cancelled
        // answer starts.
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            // what was started before
        }
        result.invoke(a, IdentityActivity.PAIZHAO, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(a).getNextStartedActivityForResult() == null);
        // A crop answer carrying an empty intent has no bitmap; the screen must take it without
        // failing.
        a.startPhotoZoom(Uri.parse("file:///sdcard/DCIM/card.jpg"));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // both photos picked, their uploads not answered yet: nothing is submitted
        for (int id : new int[]{R.id.iv_idcardt, R.id.iv_idcardo}) {
            a.findViewById(id).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_girl).performClick();
            // Front gets an 8-pixel-wide bitmap and back a 12-pixel-wide one.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(id == R.id.iv_idcardt ? 8 : 12, 8, Bitmap.Config.ARGB_8888)));
        }
        // The first submit happens before the uploads are answered, so it asks for photos and
        // creates no record; after settle() the uploads are done and the second submit goes
        // through.
        a.findViewById(R.id.bt_next).performClick();
        assertEquals("请添加身份证照片", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(Store.table("identities").isEmpty());
        a.findViewById(R.id.bt_next).performClick();
        Harness.until(a::isFinishing);
        assertTrue(Store.image(Store.table("identities").get(uid()).get("opposite_img").getAsString()) != null);
    }

    @Test
    public void identityStatesAndMissingFields() {
        MainActivity main = meTab();
        Harness.until(() -> "小红".equals(text(me(main, R.id.tv_name))));
        IdentityActivity a = identity(main);
        ((EditText) a.findViewById(R.id.et_idcard)).setText("1234");
        a.findViewById(R.id.bt_next).performClick();
        assertTrue(ShadowToast.showedToast("请输入正确的真实姓名"));
        assertTrue(ShadowToast.showedToast("请输入正确的身份证号"));
        assertTrue(ShadowToast.showedToast("请添加身份证照片"));
        assertTrue(Store.table("identities").isEmpty());

        // Writes a record straight into the Store: status 2 reads as approved and locks the name
        // field, and after status is set to 3 on the same object, reopening reads it as refused,
        // keeps the name and makes it editable again.
        JsonObject check = UserApi.row("realname", "王小红");
        check.addProperty("identify_num_code", "11010519900101123X");
        check.addProperty("face_img", "-1");
        check.addProperty("opposite_img", "-1");
        check.addProperty("status", 2);
        Store.table("identities").put(uid(), check);
        IdentityActivity passed = identity(main);
        assertEquals("审核成功", text(passed.findViewById(R.id.bt_next)));
        assertFalse(passed.findViewById(R.id.et_name).isFocusable());
        check.addProperty("status", 3);
        IdentityActivity refused = identity(main);
        assertEquals("重新审核", text(refused.findViewById(R.id.bt_next)));
        assertEquals("王小红", text(refused.findViewById(R.id.et_name)));
        assertTrue(refused.findViewById(R.id.et_name).isFocusable());
    }

    @Test
    public void feedbackIsStoredAndAboutShowsTheVersion() {
        // Built without the main activity; both the feedback and about screens are opened from
        // this settings screen.
        SetUpActivity set = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        set.findViewById(R.id.rl_Feedback).performClick();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        // An empty submit only toasts; the later row check relies on it storing nothing.
        f.findViewById(R.id.bt_Submit).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.et_feedback)).setText("很好用");
        f.findViewById(R.id.bt_Submit).performClick();
        Harness.until(f::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Taking the first row works because this test submits exactly one feedback.
        JsonObject row = Store.table("feedback").values().iterator().next();
        assertEquals(uid(), row.get("user_id").getAsString());
        assertEquals("很好用", row.get("content").getAsString());

        set.findViewById(R.id.rl_About_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        assertEquals("来租我吧 1.0", text(about.findViewById(R.id.tv_name)));
    }

    /**
     * Builds a new change-password screen for each call, fills old, new and repeated password, and
     * submits; returns the screen so callers can check whether it finished or what it started.
     */
    private ChangePassActivity changePass(String old, String pass, String again) {
        ChangePassActivity c = Robolectric.buildActivity(ChangePassActivity.class,
                new Intent(app, ChangePassActivity.class)).setup().get();
        ((EditText) c.findViewById(R.id.et_old_passwd)).setText(old);
        ((EditText) c.findViewById(R.id.et_new_passwd)).setText(pass);
        ((EditText) c.findViewById(R.id.et_two_passwd)).setText(again);
        c.findViewById(R.id.bt_Submit).performClick();
        return c;
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        // The stored password is the MD5 of the plain text; a wrong old password must leave it
        // unchanged.
        user(login).addProperty("password", Md5Utils.md5("old123"));
        changePass("wrong1", "new456", "new456");
        Harness.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Md5Utils.md5("old123"), user(login).get("password").getAsString());

        // On success the stored hash is replaced, the PrivateData preferences are emptied, the
        // broadcast is sent and the login screen is started.
        ChangePassActivity c = changePass("old123", "new456", "new456");
        Harness.until(c::isFinishing);
        assertEquals(Md5Utils.md5("new456"), user(login).get("password").getAsString());
        assertTrue(app.getSharedPreferences("PrivateData", 0).getAll().isEmpty());
        assertTrue(sent("ChangePassActivity", "changpass"));
        assertEquals(LogInActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedExitOrPasswordChangeIsShown() {
        user(login).addProperty("password", Md5Utils.md5("old123"));
        // While reset_password fails the screen shows the network toast and stays open, and the
        // stored hash is untouched.
        Harness.failing("Users/reset_password", () -> {
            ChangePassActivity c = changePass("old123", "new456", "new456");
            Harness.until(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(c.isFinishing());
        });
        assertEquals(Md5Utils.md5("old123"), user(login).get("password").getAsString());
        // Cleared so the next wait cannot match the toast left by the password block.
        ShadowToast.reset();
        // When the alias call fails, logging out stops: the screen stays and user_id remains in
        // the preferences.
        Harness.failing("Jpush/setalias", () -> {
            SetUpActivity set = Robolectric.buildActivity(SetUpActivity.class).setup().get();
            set.findViewById(R.id.bt_exit).performClick();
            Harness.until(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(set.isFinishing());
        });
        assertEquals(uid(), app.getSharedPreferences("PrivateData", 0).getString("user_id", null));
    }

    @Test
    public void changePasswordChecksItsFieldsFirst() {
        // Fields are checked in order: old password, then new, then the match; on a mismatch the
        // new field is cleared and nothing is started even after settle().
        changePass("", "new456", "new456");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        changePass("old123", "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        ChangePassActivity c = changePass("old123", "new456", "new789");
        assertEquals("新密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(c.findViewById(R.id.et_new_passwd)));
        settle();
        assertTrue(shadowOf(c).getNextStartedActivity() == null);
    }

    private VipActivity vip(MainActivity main) {
        Harness.until(() -> "小红".equals(text(me(main, R.id.tv_name))));
        me(main, R.id.rl_vip).performClick();
        return Robolectric.buildActivity(VipActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Whether the last screen started is Ping++'s. */
    private static boolean paying(Activity a) {
        // Peeking leaves the intent queued, so the test can still take it with
        // getNextStartedActivityForResult afterwards.
        Intent i = shadowOf(a).peekNextStartedActivityForResult().intent;
        return PaymentActivity.class.getName().equals(i.getComponent().getClassName());
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or it is closed; otherwise its message text.
        return d == null || !d.isShowing() ? null : text(d.findViewById(android.R.id.message));
    }

    @Test
    public void buyVipGoesToTheChargeAndBackAsksToGiveUp() {
        MainActivity main = meTab();
        VipActivity v = vip(main);
        assertEquals("您暂未开通会员服务", text(v.findViewById(R.id.tv_data)));
        // With these two choices the charge amount is 19900 and the stored order has hours 1,
        // jobber_id 0 and total_fee 199, so the charge is in hundredths of the order's fee.
        v.findViewById(R.id.rb_4).performClick();
        v.findViewById(R.id.rb_pay2).performClick();
        v.findViewById(R.id.bt_next).performClick();
        Harness.until(() -> paying(v));
        Intent pay = shadowOf(v).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        JsonObject charge = JsonParser.parseString(
                pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).getAsJsonObject();
        assertEquals(19900, charge.get("amount").getAsInt());
        assertEquals("alipay", charge.get("channel").getAsString());
        JsonObject order = Store.table("orders").get(charge.get("order_no").getAsString());
        assertEquals("0", order.get("jobber_id").getAsString());
        assertEquals("1", order.get("hours").getAsString());
        assertEquals("199", order.get("total_fee").getAsString());

        // the Ping++ stand-in answers unpaid: nothing happens, and back asks first
        ActivityController<PaymentActivity> ping = Robolectric.buildActivity(PaymentActivity.class, pay).setup();
        shadowOf(v).receiveResult(pay, shadowOf(ping.get()).getResultCode(), shadowOf(ping.get()).getResultIntent());
        settle();
        assertFalse(sent("VipActivity", "vip"));
        // Back while a charge is open asks for confirmation; button2 dismisses the dialog and the
        // screen stays open.
        v.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定要放弃支付？", dialogText());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertFalse(v.isFinishing());

        // paid: the broadcast the tab reloads on, then the screen's own reload
        shadowOf(v).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertTrue(sent("VipActivity", "vip"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Harness.until(() -> dialogText() != null && dialogText().startsWith("恭喜您成为会员"));
    }

    @Test
    public void vipChargeErrorIsToasted() {
        MainActivity main = meTab();
        VipActivity v = vip(main);
        v.findViewById(R.id.bt_next).performClick();
        // the order goes before its charge is asked for: the charge's error reply is toasted
        long end = System.currentTimeMillis() + 10000;
        while (Store.table("orders").isEmpty() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        Store.table("orders").clear();
        Harness.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(paying(v));
    }
}
