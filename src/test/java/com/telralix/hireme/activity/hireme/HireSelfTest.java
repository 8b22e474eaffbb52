/*
 * Robolectric tests for publishing oneself for hire through the HireSelfOne, Two, Three and Fore
 * screens, each started from the intent the step before it launched, ending in Register/jobber_add
 * on the in-process server. setUp starts the server, logs a woman in, and keeps the PrivateData
 * preferences that the screens read. Tests fill in fields and press bt_next, then check the toast,
 * the intent handed on, and the jobbers and users rows in Store.
 */
package com.telralix.hireme.activity.hireme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import hireme.server.Store;

@RunWith(RobolectricTestRunner.class)
public class HireSelfTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Harness.startServer();
        Context app = RuntimeEnvironment.getApplication();
        Harness.logIn(app, Harness.signUp("13900000021", "小雨", "2"));
        prefs = app.getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Takes the intent the screen just started, asserts which screen it targets, and runs that
     * screen, chaining the steps the way the app does.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(type, open).setup().get();
    }

    /**
     * Starts step three with no intent, as if entered directly, so each check here begins from
     * empty fields.
     */
    private static HireSelfThreeActivity three() {
        return Robolectric.buildActivity(HireSelfThreeActivity.class).setup().get();
    }

    @Test
    public void publishOneself() {
        HireSelfOneActivity one = Robolectric.buildActivity(HireSelfOneActivity.class,
                new Intent().putExtra("tag", "1")).setup().get();
        click(one, R.id.bt_next);
        HireSelfTwoActivity two = next(one, HireSelfTwoActivity.class);
        click(two, R.id.title_right); // skip
        HireSelfThreeActivity three = next(two, HireSelfThreeActivity.class);
        assertEquals("同城约饭", ((CheckBox) three.findViewById(R.id.cb_check1)).getText().toString());
        click(three, R.id.cb_check1);
        click(three, R.id.cb_check3);
        text(three, R.id.et_money, "300");
        click(three, R.id.bt_next);
        HireSelfForeActivity fore = next(three, HireSelfForeActivity.class);

        // The hobby choices end up as [["1"],[],["0"]]: tag 1 in the first group, none in the
        // second, and tag 0 after the two rl_change presses.
        ViewGroup tags = (ViewGroup) fore.findViewById(R.id.mobile_flow_layout);
        tags.getChildAt(1).performClick();
        click(fore, R.id.rl_change);
        click(fore, R.id.rl_change);
        ((ViewGroup) fore.findViewById(R.id.mobile_flow_layout2)).getChildAt(0).performClick();
        ((RadioButton) fore.findViewById(R.id.rb_1)).setChecked(true);
        text(fore, R.id.et_feedback, "一起吃饭看电影");
        click(fore, R.id.bt_next);
        // Step four starts MainActivity only after jobber_add is answered, so this waits for that
        // start.
        Harness.until(() -> shadowOf(fore).peekNextStartedActivity() != null);

        Intent main = shadowOf(fore).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("hireSelfFore", main.getStringExtra("LoginActivity"));
        // The listing is stored under id "1" and owned by user "1", the woman setUp signed up, and
        // her preferences and her users row both get the new jobber_id.
        assertEquals("1", prefs.getString("jobber_id", null));
        JsonObject jobber = Store.table("jobbers").get("1");
        assertEquals("1", jobber.get("user_id").getAsString());
        assertEquals("300", jobber.get("price").getAsString());
        // scopes_array keeps the indexes 0 and 2 of the two ticked boxes, cb_check1 and cb_check3,
        // and scopes keeps their labels.
        assertEquals("[\"0\",\"2\"]", jobber.get("scopes_array").toString());
        assertEquals("[\"同城约饭\",\"共赏电影\"]", jobber.get("scopes").toString());
        assertEquals("[[\"1\"],[],[\"0\"]]", jobber.get("hobbys_array").toString());
        assertEquals("[\"白富美\",\"旅行达人\"]", jobber.get("hobbys").toString());
        assertEquals("1", jobber.get("rent_reason").getAsString());
        assertEquals(1, jobber.get("status").getAsInt());
        assertEquals("1", Store.table("users").get("1").get("jobber_id").getAsString());
        assertTrue(three.isFinishing()); // closed by the "HireSelfFore" broadcast

        // the listing as its detail and the Hire list show it
        JsonObject p = new JsonObject();
        p.addProperty("jobber_id", "1");
        JsonObject detail = Harness.call("Jobbers", "detail", p).getAsJsonArray("msg").get(0).getAsJsonObject();
        assertEquals("[\"同城约饭\",\"共赏电影\"]", detail.get("scopes").toString());
        assertEquals("[\"白富美\",\"旅行达人\"]", detail.get("hobbys").toString());
        p = new JsonObject();
        p.addProperty("start", 0);
        p.addProperty("loading", "false");
        JsonObject list = Harness.call("Jobbers", "listJobbers", p);
        // The listing is then returned by both detail and listJobbers, which shows it is visible
        // to others.
        assertEquals(1, list.get("total").getAsInt());
        assertEquals("小雨", list.getAsJsonArray("retData").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void publishChecks() {
        // Step three checks the scope first, then that a rate was entered, then the 500 cap for
        // users who are not verified.
        HireSelfThreeActivity three = three();
        click(three, R.id.bt_next);
        assertEquals("请选择出租范围", ShadowToast.getTextOfLatestToast());
        click(three, R.id.cb_check2);
        click(three, R.id.bt_next);
        assertEquals("请输入时薪", ShadowToast.getTextOfLatestToast());
        text(three, R.id.et_money, "600");
        click(three, R.id.bt_next);
        assertEquals("实名认证后才可设置500以上时薪!", ShadowToast.getTextOfLatestToast());
        // None of these refusals starts step four.
        assertNull(shadowOf(three).getNextStartedActivity());

        // verified: above 500, shown to the next step as a negative price when upside
        prefs.edit().putString("auth", "1").commit();
        three = three();
        click(three, R.id.cb_check2);
        text(three, R.id.et_money, "800");
        click(three, R.id.cb_Upside);
        click(three, R.id.bt_next);
        HireSelfForeActivity fore = next(three, HireSelfForeActivity.class);
        assertEquals("-800", fore.getIntent().getStringExtra("aMoney"));

        click(fore, R.id.bt_next);
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) fore.findViewById(R.id.mobile_flow_layout)).getChildAt(0).performClick();
        click(fore, R.id.bt_next);
        assertEquals("请选择出租目的", ShadowToast.getTextOfLatestToast());
        // No refused attempt in steps three or four reached jobber_add.
        assertTrue(Store.table("jobbers").isEmpty());
    }

    @Test
    public void oversizedRateIsRefused_andTheListingGoesEncrypted_aFailureShown() {
        HireSelfThreeActivity three = three();
        click(three, R.id.cb_check2);
        // 3000000000 is larger than Integer.MAX_VALUE, and it still gets the same verification
        // toast as 600.
        text(three, R.id.et_money, "3000000000");
        click(three, R.id.bt_next);
        assertEquals("实名认证后才可设置500以上时薪!", ShadowToast.getTextOfLatestToast());

        // Step four is started directly with the extras that step three would hand over.
        HireSelfForeActivity fore = Robolectric.buildActivity(HireSelfForeActivity.class,
                new Intent().putExtra("aMoney", "300").putExtra("str2", "1")).setup().get();
        ((ViewGroup) fore.findViewById(R.id.mobile_flow_layout)).getChildAt(0).performClick();
        ((RadioButton) fore.findViewById(R.id.rb_2)).setChecked(true);
        // Turns on OkHttpUtils request logging under the tag "http" so ShadowLog keeps each
        // request line; null is passed in finally so logging is turned off even if an assertion
        // fails.
        OkHttpUtils.getInstance().debug("http");
        try {
            // jobber_add fails inside the block, and settle lets that answer arrive before the
            // failure toast is checked; the second press outside the block succeeds.
            Harness.failing("Register/jobber_add", () -> {
                click(fore, R.id.bt_next);
                Harness.settle();
            });
            assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
            click(fore, R.id.bt_next);
            Harness.until(() -> shadowOf(fore).peekNextStartedActivity() != null);
        } finally {
            OkHttpUtils.getInstance().debug(null);
        }
        assertEquals("300", Store.table("jobbers").get("1").get("price").getAsString());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("http")) {
            assertFalse(item.msg, item.msg.contains("jobber_add")); // not readable in a GET query
        }
        // The first logged request is a POST, so the parameters travel in the body.
        assertTrue(ShadowLog.getLogsForTag("http").get(0).msg.startsWith("POST "));
    }
}
