/*
 * Robolectric tests for logging in with an SMS code, registering, resetting a password, and the
 * server's refusals, starting from LogInActivity and the screens it opens. Each test starts the
 * in-process server; helpers type into the EditTexts, click, and wait for toasts, started
 * activities or broadcasts. The code a screen asked for is read back from the Store "sms" table,
 * so the tests never take it from a reply.
 */
package com.telralix.hireme.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.base.UserAgreement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hireme.server.Store;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Harness.startServer();
    }

    /**
     * Returns the typed string so that a value can be typed and used in one expression.
     */
    private static String text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
        return s;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void waitToast(String text) {
        Harness.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the number, asks for a code and waits until it was sent; answers the code the server kept. */
    private static String getCode(Activity a, String mobile) {
        // Resetting the toasts first keeps the wait from matching a "sent" toast left over from an
        // earlier request.
        ShadowToast.reset();
        text(a, R.id.et_username, mobile);
        click(a, R.id.rebind_sms_btn);
        waitToast("验证码已发送");
        return Store.table("sms").get(mobile).get("code").getAsString();
    }

    /** Waits until the screen's requests were answered (for replies it shows nothing of); answers the kept code. */
    private static String kept(String mobile) {
        Harness.settle();
        return Store.table("sms").get(mobile).get("code").getAsString();
    }

    private static Intent started(Activity a) {
        Harness.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Scans every broadcast the application sent, matching the action and the value of the
     * "LoginActivity" extra, the extra that both login and password-change broadcasts carry.
     */
    private static boolean broadcast(String action, String value) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent i : sent) {
            if (action.equals(i.getAction()) && value.equals(i.getStringExtra("LoginActivity"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logInExistingUser() {
        JsonObject login = Harness.signUp("13800000001", "小明", "1");
        LogInActivity a = Robolectric.setupActivity(LogInActivity.class);
        text(a, R.id.et_Verification, getCode(a, "13800000001"));
        click(a, R.id.bt_login);

        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
        SharedPreferences prefs = a.getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        assertEquals(login.get("user_id").getAsString(), prefs.getString("user_id", null));
        // A user with no listing is stored with jobber_id "0".
        assertEquals("0", prefs.getString("jobber_id", null));
        assertEquals("1", prefs.getString("sex", null));
        assertEquals(login.get("name_ry").getAsString(), prefs.getString("Name_ry", null));
        assertTrue(prefs.getBoolean("logTAG", false));
        assertTrue(broadcast("LoginActivity", "login"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void logInChecks() {
        JsonObject login = Harness.signUp("13800000002", "小红", "2");
        // The user is blocked by a flag set straight on the stored row, which the server checks
        // only after the code is right.
        Store.table("users").get(login.get("user_id").getAsString()).addProperty("blocked", true);
        LogInActivity a = Robolectric.setupActivity(LogInActivity.class);
        text(a, R.id.et_username, "");
        click(a, R.id.bt_login);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // A number that is too short is refused on the phone before any request is sent.
        text(a, R.id.et_username, "1380000");
        click(a, R.id.rebind_sms_btn);
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());
        // eleven characters the server cannot take
        text(a, R.id.et_username, "2380000000a");
        click(a, R.id.rebind_sms_btn);
        // Eleven characters pass the phone's check, so the refusal comes from the server and needs
        // a wait.
        waitToast("手机号错误或者次数上限");

        getCode(a, "13800000002");
        text(a, R.id.et_Verification, "0000");
        click(a, R.id.bt_login);
        waitToast("验证码不正确"); // the server checks the code
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // Even after a wrong code, a new code can be requested and used.
        String code = getCode(a, "13800000002"); // a new code can be asked for
        text(a, R.id.et_Verification, code);
        click(a, R.id.bt_login);
        // With the right code, the block is reported and no screen is started.
        waitToast("该账号已被封！");
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstLogInOfNewNumber() {
        LogInActivity a = Robolectric.setupActivity(LogInActivity.class);
        text(a, R.id.et_Verification, getCode(a, "13900000003"));
        click(a, R.id.bt_login);
        Intent next = started(a);
        // An unknown number with a valid code leads to PersonalDataOneActivity, which is handed
        // the number.
        assertEquals(PersonalDataOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000003", next.getStringExtra("mobile"));
    }

    @Test
    public void registerFromLogIn() {
        LogInActivity login = Robolectric.setupActivity(LogInActivity.class);
        click(login, R.id.title_right);
        Intent open = shadowOf(login).getNextStartedActivity();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        text(a, R.id.et_username, "13900000004");
        click(a, R.id.rebind_sms_btn);
        // The register screen shows nothing when a code is sent, so the test waits on settle
        // instead of on a toast.
        String code = kept("13900000004");
        text(a, R.id.et_Verification, "0000");
        click(a, R.id.bt_regist);
        waitToast("验证码不正确");
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        text(a, R.id.et_Verification, code);
        click(a, R.id.bt_regist);
        Intent next = started(a);
        assertEquals(PersonalDataOneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000004", next.getStringExtra("mobile"));

        click(a, R.id.bt_xieyi);
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(UserAgreement.class.getName(), agreement.getComponent().getClassName());
        UserAgreement page = Robolectric.buildActivity(UserAgreement.class, agreement).setup().get();
        // The agreement screen loads this page into its WebView.
        assertEquals("http://wx.sitehost.example/protocol.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void forgotPassword() {
        Harness.signUp("13800000005", "小刚", "1");
        LogInActivity login = Robolectric.setupActivity(LogInActivity.class);
        click(login, R.id.bt_fg_passwd);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        text(forget, R.id.et_username, "13800000005");
        click(forget, R.id.rebind_sms_btn);
        String code = kept("13800000005");
        text(forget, R.id.et_Verification, code);
        // The forgot screen hands the number and the code on to the change screen as username and
        // etVeri.
        click(forget, R.id.bt_next);
        Intent open = shadowOf(forget).getNextStartedActivity();
        assertEquals("13800000005", open.getStringExtra("username"));
        assertEquals(code, open.getStringExtra("etVeri"));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup().get();

        text(change, R.id.et_new_passwd, "12345");
        click(change, R.id.bt_Submit);
        // Five characters are refused, and mismatched passwords are refused, before any request is
        // sent.
        assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
        text(change, R.id.et_new_passwd, "secret1");
        text(change, R.id.et_two_passwd, "secret2");
        click(change, R.id.bt_Submit);
        assertEquals("两次密码输入不一致   ", ShadowToast.getTextOfLatestToast());
        text(change, R.id.et_two_passwd, "secret1");
        click(change, R.id.bt_Submit);

        assertEquals(LogInActivity.class.getName(), started(change).getComponent().getClassName());
        // The server stores the MD5 string that get32MD5Str computes, not the plain password.
        assertEquals(ChangePasswordActivity.get32MD5Str("secret1"),
                Store.table("users").get("1").get("password").getAsString());
        assertTrue(broadcast("ChangePasswordActivity", "changPasswd"));
        // Idling the main looper delivers the change broadcast, so all three screens in the chain
        // have finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(change.isFinishing() && forget.isFinishing() && login.isFinishing());
    }

    @Test
    public void resetPasswordRefused() {
        Harness.signUp("13800000006", "小丽", "2");
        // a number with no user
        Harness.call("Sms", "gcode", mobile("13800000007"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("username", "13800000007").putExtra("etVeri", kept("13800000007"));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup().get();
        text(change, R.id.et_new_passwd, "secret1");
        text(change, R.id.et_two_passwd, "secret1");
        click(change, R.id.bt_Submit);
        waitToast("该手机号未注册");
        assertTrue(!change.isFinishing());
        assertTrue(!Store.table("users").get("1").has("password"));
    }

    @Test
    public void wrongCodeRefusedByServer() {
        Harness.signUp("13800000008", "小军", "1");
        // Asking for a code twice for the same registered number returns status 2 both times, and
        // the answer never carries a code field.
        assertEquals(2, Harness.call("Sms", "gcode", mobile("13800000008")).get("status").getAsInt());
        assertTrue(!Harness.call("Sms", "gcode", mobile("13800000008")).has("code")); // the code reaches only the phone
        // Picks whichever of "1000" and "1001" differs from the kept code, so the code sent is
        // sure to be wrong.
        String wrong = "1000".equals(kept("13800000008")) ? "1001" : "1000";
        // a reset with a wrong code keeps the old password
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("username", "13800000008").putExtra("etVeri", wrong);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup().get();
        text(change, R.id.et_new_passwd, "secret1");
        text(change, R.id.et_two_passwd, "secret1");
        click(change, R.id.bt_Submit);
        waitToast("验证码不正确");
        assertTrue(!change.isFinishing() && !Store.table("users").get("1").has("password"));
        // a login request with no code or a wrong one gets no token
        JsonObject p = mobile("13800000008");
        // Gson stores the null code as JsonNull; Harness.call throws an AssertionError carrying
        // the server's message when it refuses, so the IllegalStateException is thrown only if a
        // login succeeds.
        for (String code : new String[]{null, wrong}) {
            p.addProperty("code", code);
            try {
                Harness.call("Register", "recovery", p);
                throw new IllegalStateException("logged in with code " + code);
            } catch (AssertionError e) {
                assertEquals("验证码不正确", e.getMessage());
            }
        }
    }

    private static JsonObject mobile(String m) {
        JsonObject p = new JsonObject();
        p.addProperty("mobile", m);
        return p;
    }
}
