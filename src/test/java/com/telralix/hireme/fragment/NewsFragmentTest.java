/*
 * Tests the news tab of MainActivity, which shows a login panel when logged out and a RongIM
 * conversation list once connected. Login and RongIM state are shared through the PrivateData
 * preferences (Roundtoken, RoundBoolean, Name_ry), and RongIM is reset before every test. rows
 * reads the names listed, started and awaitStarted find the intent a screen started, and
 * tapPortrait opens a chat and taps the partner's portrait. Other tests check where that portrait
 * leads, how chat user info is fetched, and how the tab's receiver is kept when its view is
 * rebuilt.
 */
package com.telralix.hireme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.activity.hire.HireDetailsActivity;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.activity.me.EmployerActivity;
import com.telralix.hireme.base.RongGetUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import hireme.server.Store;
import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private Context app;
    private SharedPreferences pref;

    @Before
    public void setUp() {
        Harness.startServer();
        RongIM.reset();
        app = RuntimeEnvironment.getApplication();
        // The preferences file the app keeps its login and RongIM keys in; tests read and write it
        // directly.
        pref = app.getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
    }

    private MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity newsTab() {
        MainActivity a = main(new Intent(app, MainActivity.class));
        a.findViewById(R.id.rb_news).performClick();
        Harness.until(() -> true);
        return a;
    }

    /** The names in the conversation list, or null while none is attached. */
    private static List<String> rows(MainActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.rong_content);
        // Null unless the fragment exists, has a view and its container is visible, so callers
        // poll until it is not null.
        if (f == null || f.getView() == null || a.findViewById(R.id.rong_content).getVisibility() != View.VISIBLE) {
            return null;
        }
        ListView list = (ListView) f.getView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The list's items are names, cast straight to String; the list positions match the
            // indexes tapPortrait uses.
            names.add((String) list.getItemAtPosition(i));
        }
        return names;
    }

    private static Intent started(Activity a, Class<?> type) {
        // Each call removes the intent it reads, so intents of other types met while scanning are
        // gone for later calls.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Waits until an activity of that type was started; answers its intent. */
    private static Intent awaitStarted(Activity a, Class<?> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        Harness.until(() -> (found[0] = started(a, type)) != null);
        return found[0];
    }

    /** Taps the row of that name in the list, then the partner's portrait in the chat it opens. */
    private static ConversationActivity tapPortrait(MainActivity a, String name) {
        ListView list = (ListView) a.getSupportFragmentManager().findFragmentById(R.id.rong_content).getView();
        // The row's index in rows is also its list position, since rows walks every position from
        // 0.
        list.performItemClick(null, rows(a).indexOf(name), 0);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                started(a, ConversationActivity.class)).setup().get();
        ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return chat;
    }

    @Test
    public void loggedOutTabShowsLoginPanelWhoseButtonOpensLogIn() {
        MainActivity a = newsTab();
        // Logged out: the login panel shows and the conversation container is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rong_content).getVisibility());
        a.findViewById(R.id.bt_login).performClick();
        assertNotNull(started(a, LogInActivity.class));
    }

    @Test
    public void listAppearsAfterLoginWhetherTabOpenedBeforeOrAfterConnect() {
        JsonObject me = Harness.signUp("13800000001", "Me", "1");
        // tab first: logged out, then logging in from its button connects RongIM and attaches the list
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.findViewById(R.id.rb_news).performClick();
        Harness.until(() -> true);
        a.findViewById(R.id.bt_login).performClick();
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class, started(a, LogInActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        login.findViewById(R.id.rebind_sms_btn).performClick();
        // The code is sent through the server, so the test waits for the toast and then reads the
        // code from the Store's sms table.
        Harness.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().equals("验证码已发送"));
        ((EditText) login.findViewById(R.id.et_Verification)).setText(Store.table("sms").get("13800000001").get("code").getAsString());
        login.findViewById(R.id.bt_login).performClick();
        c.newIntent(awaitStarted(login, MainActivity.class)); // singleTask: back to the running one
        a.findViewById(R.id.rb_news).performClick();
        Harness.until(() -> rows(a) != null);
        assertEquals(View.GONE, a.findViewById(R.id.ll_login).getVisibility());
        // After login, Roundtoken holds the name_ry value given at sign-up.
        assertEquals(me.get("name_ry").getAsString(), pref.getString("Roundtoken", ""));
        // connect first: a fresh start connects before the tab is opened; the tab then attaches the list
        RongIM.reset();
        // RoundBoolean is cleared so that the wait below shows the fresh start set it by
        // connecting.
        pref.edit().putBoolean("RoundBoolean", false).commit();
        MainActivity b = main(new Intent(app, MainActivity.class));
        Harness.until(() -> pref.getBoolean("RoundBoolean", false));
        b.findViewById(R.id.rb_news).performClick();
        Harness.until(() -> rows(b) != null);
    }

    @Test
    public void chatOpenedFromPersonsPageAppearsWithNameFromServer() {
        Harness.logIn(app, Harness.signUp("13800000001", "Me", "1"));
        JsonObject lin = listing("13800000003", "Lin");
        String head = Store.putImage(new byte[]{1});
        Map<String, String> p = new HashMap<>();
        p.put("mobile", "13800000003");
        p.put("head_img", head);
        p.put("city", "北京");
        // Registering her with a head_img gives Lin a portrait, which the user info check at the
        // end compares against.
        Harness.call("Register", "user_add", p);
        // the Hire tab lists her; her photo opens her page, whose chat button opens the chat
        MainActivity a = main(new Intent(app, MainActivity.class));
        ListView hire = a.findViewById(R.id.lv_list);
        // Waits until the adapter holds more than its headers and footers, that is, at least one
        // listing row.
        Harness.until(() -> hire.getAdapter() != null && hire.getAdapter().getCount() > hire.getHeaderViewsCount() + hire.getFooterViewsCount());
        ((HeaderViewListAdapter) hire.getAdapter()).getWrappedAdapter().getView(0, null, hire).findViewById(R.id.imageView).performClick();
        HireDetailsActivity page = Robolectric.buildActivity(HireDetailsActivity.class, awaitStarted(a, HireDetailsActivity.class)).setup().get();
        page.findViewById(R.id.bt_im).performClick();
        // The chat button starts a conversation whose targetId is Lin's user id.
        assertEquals(lin.get("user_id").getAsString(), awaitStarted(page, ConversationActivity.class).getStringExtra("targetId"));
        a.findViewById(R.id.rb_news).performClick();
        Harness.settle(); // the row shows a placeholder until her info arrives
        assertEquals(Collections.singletonList("Lin"), rows(a));
        // The cached user info carries the Store's URL for the image uploaded as her head_img.
        assertEquals(Store.imageUrl(head), RongIM.getCachedUserInfo(lin.get("user_id").getAsString()).getPortraitUri().toString());
    }

    @Test
    public void notificationReconnectsWithStoredTokenAndShowsList() {
        Harness.logIn(app, Harness.signUp("13800000001", "Me", "1"));
        // A stored token and RoundBoolean set to true, then a push link; the link alone must
        // select the news tab.
        pref.edit().putString("Roundtoken", "token-1").putBoolean("RoundBoolean", true).commit();
        MainActivity a = main(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.telralix.hireme/conversationlist?push=true")));
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.rb_news)).isChecked());
        Harness.until(() -> rows(a) != null && RongIM.getInstance().getRongIMClient() != null);
        // leaving before the connect is made: its late success is dropped
        RongIM.reset();
        // The activity is taken through its whole lifecycle to destroy before the connect can
        // finish.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.telralix.hireme/conversationlist?push=true"))).create().start().resume().pause().stop().destroy();
        Harness.until(() -> RongIM.getInstance().getRongIMClient() != null);
        // a link while connected attaches the list at once, and again as the tab starts
        MainActivity b = main(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.telralix.hireme/conversationlist")));
        Harness.until(() -> rows(b) != null);
    }

    @Test
    public void connectNeedsLoginAndToken() {
        // logged out: no connect; logged in with no RongIM token: the connect fails, no list
        MainActivity a = newsTab();
        Harness.until(() -> true);
        assertNull(RongIM.getInstance().getRongIMClient());
        Harness.logIn(app, Harness.signUp("13800000001", "Me", "1"));
        // An empty Name_ry leaves no RongIM token, so the connect fails and RoundBoolean stays
        // false.
        pref.edit().putString("Name_ry", "").commit();
        MainActivity b = newsTab();
        Harness.until(() -> true);
        assertFalse(pref.getBoolean("RoundBoolean", false));
        assertEquals(View.GONE, b.findViewById(R.id.ll_login).getVisibility());
        assertNull(rows(b));
    }

    @Test
    public void aViewMadeAgainKeepsOneReceiverAndABroadcastWithoutAViewIsDropped() {
        MainActivity a = newsTab();
        Fragment news = a.getSupportFragmentManager().findFragmentByTag("news");
        a.getSupportFragmentManager().beginTransaction().detach(news).commitNow(); // the view goes, the fragment stays
        Harness.logIn(app, Harness.signUp("13800000001", "Me", "1"));
        // The login broadcast arrives while the fragment has no view.
        app.sendBroadcast(new Intent("LoginActivity").putExtra("LoginActivity", "login"));
        Harness.until(() -> true);
        a.getSupportFragmentManager().beginTransaction().attach(news).commitNow();
        // After the view is made again, exactly one receiver of that class is registered, counted
        // by MeTabTest.receivers.
        assertEquals(1, com.telralix.hireme.MeTabTest.receivers(NewsFragment.MyBroadcastReceiver.class));
    }

    /** A user with a listing on show (Register/jobber_add). */
    static JsonObject listing(String mobile, String name) {
        JsonObject login = Harness.signUp(mobile, name, "2");
        // Keys and strings are unquoted or single-quoted, which the lenient parser accepts.
        JsonObject p = JsonParser.parseString("{scopes:['0'],hobbys:[[0],[],[]],rent_reason:'1',price:'100',"
                + "appointment_desc:'看电影'}").getAsJsonObject();
        p.addProperty("user_id", login.get("user_id").getAsString());
        // The jobber_id is added to the returned login object, so callers get both ids from one
        // call.
        login.addProperty("jobber_id", Harness.call("Register", "jobber_add", p)
                .getAsJsonObject("msg").get("jobber_id").getAsString());
        return login;
    }

    @Test
    public void portraitOfListingOpensItsPage() {
        Harness.logIn(app, Harness.signUp("13800000001", "Me", "1"));
        JsonObject lin = listing("13800000003", "Lin");
        // Starting a private chat gives the list a conversation with Lin before the tab opens.
        RongIM.getInstance().startPrivateChat(app, lin.get("user_id").getAsString(), "Lin");
        MainActivity a = newsTab();
        Harness.until(() -> rows(a) != null && rows(a).contains("Lin"));
        Intent page = awaitStarted(tapPortrait(a, "Lin"), HireDetailsActivity.class);
        // Her page is opened with tag "im", her jobber_id, and her user id as jobber; the page
        // then shows her name.
        assertEquals("im", page.getStringExtra("tag"));
        assertEquals(lin.get("jobber_id").getAsString(), page.getStringExtra("jobber_id"));
        assertEquals(lin.get("user_id").getAsString(), page.getStringExtra("jobber"));
        HireDetailsActivity details = Robolectric.buildActivity(HireDetailsActivity.class, page).setup().get();
        assertEquals("Lin", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void portraitOfEmployerOrOneselfOpensEmployerPageOrMain() {
        JsonObject me = Harness.signUp("13800000001", "Me", "1");
        JsonObject boss = Harness.signUp("13800000002", "Boss", "2");
        Harness.logIn(app, me);
        RongIM.getInstance().startPrivateChat(app, boss.get("user_id").getAsString(), "Boss");
        RongIM.getInstance().startPrivateChat(app, "null", "Me");
        MainActivity a = newsTab();
        Harness.until(() -> rows(a) != null && rows(a).contains("Boss"));
        // no user "null" on the server: Chat/getchat fails, the row keeps the placeholder name
        Harness.until(() -> ShadowToast.showedToast("请求错误")); // the Hire tab's own toast may come after it
        assertTrue(rows(a).contains("小伙伴"));
        ConversationActivity chat = tapPortrait(a, "Boss");
        // The employer's portrait opens EmployerActivity with his id as User_id.
        assertEquals(boss.get("user_id").getAsString(), awaitStarted(chat, EmployerActivity.class).getStringExtra("User_id"));
        ConversationActivity self = tapPortrait(a, "小伙伴");
        // The portrait in the conversation with "null" opens MainActivity.
        awaitStarted(self, MainActivity.class);
    }

    @Test
    public void chatUserInfoIsOfTheAskedUser() {
        Harness.logIn(app, Harness.signUp("13800000001", "Me", "1"));
        String lin = Harness.signUp("13800000002", "Lin", "2").get("user_id").getAsString();
        String boss = Harness.signUp("13800000003", "Boss", "1").get("user_id").getAsString();
        // before the reply: a placeholder of that user, not oneself nor the user asked before
        assertEquals(lin, RongGetUserInfo.getInstance().SetUserInfo(lin, app).getUserId());
        Harness.settle();
        assertEquals(boss, RongGetUserInfo.getInstance().SetUserInfo(boss, app).getUserId());
        Harness.settle();
        assertEquals("Boss", RongGetUserInfo.getInstance().SetUserInfo(boss, app).getName());
    }
}
