/*
 * These Robolectric tests drive MainActivity's fourth tab, the fragment tagged "me", against the
 * local server started before each test. The tests set up or read server state directly through
 * Store tables. They send the broadcasts the tab reacts to: "LoginActivity", "com.personal" and
 * the push message action. After each step they run the main looper, or wait with Harness.until,
 * so that fragment transactions and server replies reach the views before anything is checked. The
 * helpers look views up inside the fragment and turn drawables back into resource ids, so icons
 * can be compared with R.mipmap values.
 */
package com.telralix.hireme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.activity.me.PersonalActivity;
import com.telralix.hireme.activity.me.SetUpActivity;
import com.telralix.hireme.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import hireme.server.Store;
import io.rong.imkit.RongIM;

/** The Me tab: my profile, editing it, the order hints pushed to it, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Robolectric's application for this test; every broadcast, shared preference and popup lookup
     * below goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Started before each test, so the requests the screens make on creation have a server to
        // answer them.
        Harness.startServer();
    }

    /** MainActivity on its fourth tab. */
    static MainActivity meTab() {
        // setup() takes the activity through create, start and resume, so the tab buttons exist
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        // Runs the fragment transaction that the click queued, so findFragmentByTag("me") finds
        // the fragment afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static View me(MainActivity main, int id) {
        // Searches only the Me fragment's own view, so ids that other tabs also use, such as
        // ll_login in the hireme tab, resolve to this tab's copy. It throws if the fragment has no
        // view, for example while detached.
        return main.getSupportFragmentManager().findFragmentByTag("me").getView().findViewById(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static int resOf(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** Waits until no request is in flight, then hands their replies over. */
    static void settle() {
        Harness.settle();
    }

    static JsonObject user(JsonObject login) {
        // Finds the server's row for the user_id that the sign-up reply carries.
        return Store.table("users").get(login.get("user_id").getAsString());
    }

    static boolean sent(String action, String value) {
        // Scans every broadcast sent so far; all of them carry their value under the same extra
        // key "LoginActivity", and only the action and that value tell them apart.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction()) && value.equals(i.getStringExtra("LoginActivity"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loggedOutShowsLoginPanelThenLoggedInShowsMyProfile() {
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, me(main, R.id.ll_login).getVisibility());
        assertEquals(View.GONE, me(main, R.id.ll_data).getVisibility());
        // While logged out, the panel's button opens the login screen rather than showing a
        // profile.
        me(main, R.id.bt_login).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The third argument is the sex code: "2" is shown below as the girl icon and later as 女,
        // while "1" is what choosing the boy button stores.
        JsonObject login = Harness.signUp("13800000001", "小红", "2");
        user(login).addProperty("is_vip", 1);
        // vip_end_time is in epoch seconds; now plus 86400 keeps the membership running for one
        // more day, so the VIP tag icon is the one expected.
        user(login).addProperty("vip_end_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        Harness.logIn(app, login);
        // The extra "login" tells the tab, which already exists, to load the logged-in user's
        // profile.
        app.sendBroadcast(new Intent("LoginActivity").putExtra("LoginActivity", "login"));
        Harness.until(() -> "小红".equals(text(me(main, R.id.tv_name))));
        assertEquals(View.VISIBLE, me(main, R.id.ll_data).getVisibility());
        assertEquals("25", text(me(main, R.id.tv_age)));
        assertEquals(R.mipmap.girl, resOf(me(main, R.id.iv_Gender).getBackground()));
        assertEquals(R.mipmap.chongvip, resOf(((ImageView) me(main, R.id.iv_vip_tag)).getDrawable()));
        // No portrait has been uploaded, so the default head image is shown.
        assertEquals(R.mipmap.head, resOf(((ImageView) me(main, R.id.iv_portrait)).getDrawable()));

        // an unknown user: the server's text is toasted
        Store.table("users").clear();
        // With the users table emptied, the "com.personal" refresh gets an error reply, and the
        // tab toasts its text.
        app.sendBroadcast(new Intent("com.personal").putExtra("LoginActivity", "personal"));
        Harness.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editMyProfileAndTheTabShowsIt() {
        JsonObject login = Harness.signUp("13800000002", "小红", "2");
        // Logged in before the tab is built, so the profile loads on creation without any
        // broadcast.
        Harness.logIn(app, login);
        MainActivity main = meTab();
        Harness.until(() -> "小红".equals(text(me(main, R.id.tv_name))));
        me(main, R.id.rl_portrait).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PersonalActivity.class.getName(), open.getComponent().getClassName());

        // Built from the exact intent the tab started, so the screen receives the same extras.
        PersonalActivity p = Robolectric.buildActivity(PersonalActivity.class, open).setup().get();
        EditText name = p.findViewById(R.id.et_name);
        assertEquals("小红", name.getText().toString());
        assertEquals("女", text(p.findViewById(R.id.tv_gender)));
        name.setText("小明");
        ((EditText) p.findViewById(R.id.et_occupation)).setText("教师");
        p.findViewById(R.id.rl_Gender).performClick();
        // The gender row opens a popup; its boy button sets the value that is saved as "1".
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_boy).performClick();
        p.findViewById(R.id.rl_photo).performClick();
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        // Answers the photo picker as if it had returned an 8x8 bitmap under the "data" extra.
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Lets any request started by the new photo finish before saving.
        settle();
        // The title's right button saves; the screen finishes once the save is done, which is what
        // the wait below checks.
        p.findViewById(R.id.title_right).performClick();
        Harness.until(p::isFinishing);

        JsonObject u = user(login);
        assertEquals("小明", u.get("name").getAsString());
        assertEquals("教师", u.get("job").getAsString());
        assertEquals("1", u.get("sex").getAsString());
        assertTrue(Store.image(u.get("head_img").getAsString()) != null);
        Harness.until(() -> "小明".equals(text(me(main, R.id.tv_name))));
        assertEquals(R.mipmap.boy, resOf(me(main, R.id.iv_Gender).getBackground()));
        ImageView portrait = (ImageView) me(main, R.id.iv_portrait);
        // Done once the portrait holds a drawable that no longer comes from the default head
        // resource, that is, once the uploaded image has loaded.
        Harness.until(() -> portrait.getDrawable() != null && resOf(portrait.getDrawable()) != R.mipmap.head);
    }

    @Test
    public void pushedOrderHintShowsItsDotsAndReadingTheLastHidesTheTabsDot() {
        Harness.logIn(app, Harness.signUp("13800000003", "小红", "2"));
        MainActivity main = meTab();
        // Type "4" hints light the row arrow whose suffix matches the message: "5" lights jiantou5
        // and "6" lights jiantou6.
        push("{\"type\":\"4\",\"message\":\"5\"}");
        push("{\"type\":\"4\",\"message\":\"6\"}");
        assertEquals(R.mipmap.hongdian, resOf(me(main, R.id.jiantou5).getBackground()));
        assertEquals(R.mipmap.hongdian, resOf(me(main, R.id.jiantou6).getBackground()));
        assertTrue(dot(main));

        me(main, R.id.rl_Lessor_order).performClick();
        // The row's arrow goes back to img_next at once, but the tab dot stays because jiantou6 is
        // still lit.
        assertEquals(R.mipmap.img_next, resOf(me(main, R.id.jiantou5).getBackground()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dot(main));
        // Reading the remaining hint leaves nothing unread, so the tab's dot goes.
        me(main, R.id.rl_Rental_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dot(main));

        // other types, and extras that are no message, leave the dots alone
        push("{\"type\":\"1\",\"message\":\"4\"}");
        push("not json");
        push(null);
        assertEquals(R.mipmap.img_next, resOf(me(main, R.id.jiantou5).getBackground()));
        // jiantou4 stays plain even though the type "1" message named "4", because only type "4"
        // lights arrows.
        assertEquals(R.mipmap.img_next, resOf(me(main, R.id.jiantou4).getBackground()));
        assertFalse(dot(main));
    }

    @Test
    public void aViewMadeAgainKeepsOneReceiverAndWhatArrivesWithoutAViewIsDropped() {
        Harness.logIn(app, Harness.signUp("13800000005", "小红", "2"));
        MainActivity main = meTab();
        settle();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("me");
        // Starts a profile request while the view still exists.
        app.sendBroadcast(new Intent("com.personal").putExtra("LoginActivity", "personal"));
        shadowOf(Looper.getMainLooper()).idle();
        // The reply and the login broadcast that follow arrive while the fragment has no view and
        // must be dropped without touching views.
        main.getSupportFragmentManager().beginTransaction().detach(me).commitNow(); // the view goes, the fragment stays
        settle(); // the reply comes without a view
        app.sendBroadcast(new Intent("LoginActivity").putExtra("LoginActivity", "login"));
        shadowOf(Looper.getMainLooper()).idle();
        // Re-attaching builds the view again; the name must still load, and the count below must
        // stay at one receiver instead of one per view.
        main.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
        Harness.until(() -> "小红".equals(text(me(main, R.id.tv_name))));
        assertEquals(1, receivers(MeFragment.MyBroadcastReceiver.class));
    }

    /** How many receivers of that class are registered (each tab's listens to "LoginActivity"). */
    public static int receivers(Class<?> type) {
        int n = 0;
        // Asks the shadow application which registered receivers match an intent with this action,
        // then counts those that are instances of the class.
        for (Object r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("LoginActivity"))) {
            n += type.isInstance(r) ? 1 : 0;
        }
        return n;
    }

    /** Whether the 我 tab's button shows the red dot. */
    private static boolean dot(MainActivity main) {
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 2 is
        // the right-hand drawable, where the dot is shown.
        android.graphics.drawable.Drawable d = ((TextView) main.findViewById(R.id.rb_me)).getCompoundDrawables()[2];
        return d != null && resOf(d) == R.mipmap.hongdian;
    }

    /** Delivers a custom message as the push service does. */
    private void push(String extras) {
        // The receiver is matched on the push action and on the app's package as category; extras
        // is the message's JSON payload, and it may be null.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Runs the receiver before the caller checks the arrows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logoutClearsPrefsAndShowsTheLoginPanels() {
        JsonObject login = Harness.signUp("13800000004", "小红", "2");
        Harness.logIn(app, login);
        MainActivity main = meTab();
        // Showing the hireme tab is what connects the chat client, so logout has a connection to
        // drop.
        main.findViewById(R.id.rb_hireme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Harness.until(() -> RongIM.getInstance().getRongIMClient() != null);
        // A non-"0" alias shows that logout resets it on the server.
        user(login).addProperty("alias", login.get("user_id").getAsString());

        me(main, R.id.rl_set_up).performClick();
        SetUpActivity set = Robolectric.buildActivity(SetUpActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        set.findViewById(R.id.bt_exit).performClick();
        Harness.until(set::isFinishing);

        // Logout empties the "PrivateData" preferences entirely.
        assertTrue(app.getSharedPreferences("PrivateData", 0).getAll().isEmpty());
        assertNull(RongIM.getInstance().getRongIMClient());
        assertEquals("0", user(login).get("alias").getAsString());
        // SetUpActivity announces the logout with value "SetUp"; both tabs then show their login
        // panels, as checked below.
        assertTrue(sent("SetUpActivity", "SetUp"));
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, me(main, R.id.ll_login).getVisibility());
        View hireMe = main.getSupportFragmentManager().findFragmentByTag("hireme").getView();
        assertEquals(View.VISIBLE, hireMe.findViewById(R.id.ll_login).getVisibility());
    }
}
