/*
 * Drives the three-step profile sign-up flow under Robolectric against the in-process server from
 * Harness. It checks both the screens and what the server's Store and the app's SharedPreferences
 * hold afterwards. Each step's activity is built from the Intent the previous step started, so the
 * extras one screen puts are what the next one reads. Pickers and the avatar source choice are
 * answered through the latest popup window, and device apps such as the gallery and the crop are
 * answered by handing results back with receiveResult. The tests cover the full flow, avatar
 * answers that carry no image, and the checks that block moving on.
 */
package com.telralix.hireme.activity.login;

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
import android.graphics.Bitmap;
import android.os.Environment;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.hireme.HireSelfOneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

import hireme.server.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        // Runs before every test; the assertions below expect the first stored image and the first
        // user under id "1".
        Harness.startServer();
        // Reports external storage as mounted, so the avatar flow runs as on a device with storage
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Clicks a view of the popup window the screen opened last. */
    private static void popup(int id) {
        // The popup is tracked on the application's shadow rather than on an activity, and the id
        // is looked up in the popup's content view, so it must belong to the popup layout, not the
        // activity's.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Opens a row's picker and takes the item it offers. */
    private static void pick(Activity a, int row) {
        a.findViewById(row).performClick();
        // Confirms without scrolling, so the picker's default item is taken; for example, the age
        // row then shows "22" and the stored height is "170".
        popup(R.id.tv_confirm);
    }

    private static void settle() {
        Harness.settle();
    }

    private static PersonalDataOneActivity stepOne(String mobile) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalDataOneActivity.class).putExtra("mobile", mobile);
        // setup() runs create, start and resume and makes the activity visible, so its listeners
        // are in place before the test clicks.
        return Robolectric.buildActivity(PersonalDataOneActivity.class, open).setup().get();
    }

    @Test
    public void fillProfile() {
        PersonalDataOneActivity one = stepOne("13900000011");
        // avatar: a picture from the gallery, then the crop, as the device's apps answer them
        one.findViewById(R.id.iv_photo).performClick();
        popup(R.id.bt_girl);
        Intent gallery = shadowOf(one).getNextStartedActivity();
        assertEquals("image/*", gallery.getType());
        // Answers the gallery with a file Uri; the activity reacts by starting a crop of that same
        // file.
        shadowOf(one).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/me.jpg")));
        Intent crop = shadowOf(one).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Compared as File paths, so the check does not depend on how the Uri spells the path.
        assertEquals(new File("/sdcard/DCIM/me.jpg"), new File(crop.getData().getPath()));
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The crop answer carries the bitmap in the "data" extra; after settle the upload has
        // reached the server.
        shadowOf(one).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        settle();
        assertNotNull(Store.image("1"));

        text(one, R.id.et_name, "小美");
        text(one, R.id.et_wchat, "wx_xm");
        text(one, R.id.et_occupation, "设计师");
        one.findViewById(R.id.bt_next).performClick();
        Intent next = shadowOf(one).getNextStartedActivity();
        // The uploaded image's id and the nickname travel to step two as extras.
        assertEquals("1", next.getStringExtra("head_img"));
        assertEquals("小美", next.getStringExtra("etName"));
        PersonalDataTwoActivity two = Robolectric.buildActivity(PersonalDataTwoActivity.class, next).setup().get();

        two.findViewById(R.id.rl_Gender).performClick();
        // Here bt_girl selects the gender, which shows as "女" and is stored as sex "2".
        popup(R.id.bt_girl);
        for (int row : new int[]{R.id.rl_age, R.id.rl_height, R.id.rl_constellation, R.id.rl_sexual, R.id.rl_income}) {
            pick(two, row);
        }
        assertEquals("女", ((TextView) two.findViewById(R.id.tv_gender)).getText().toString());
        assertEquals("22", ((TextView) two.findViewById(R.id.tv_age)).getText().toString());
        two.findViewById(R.id.bt_next).performClick();
        // Step two's next button saves the user on the server; settle lets that reply arrive
        // before the checks.
        settle();

        Intent three = shadowOf(two).getNextStartedActivity();
        assertEquals(PersonalDataThreeActivity.class.getName(), three.getComponent().getClassName());
        JsonObject user = Store.table("users").get("1");
        assertEquals("13900000011", user.get("mobile").getAsString());
        assertEquals("小美", user.get("name").getAsString());
        assertEquals("wx_xm", user.get("wx_name").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("170", user.get("height").getAsString());
        assertEquals("1", user.get("head_img").getAsString());
        // The login is kept in the "PrivateData" preferences, with the head image stored as its
        // full URL from Store.imageUrl.
        SharedPreferences prefs = two.getSharedPreferences("PrivateData", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("user_id", null));
        assertEquals("2", prefs.getString("sex", null));
        assertEquals(Store.imageUrl("1"), prefs.getString("Head_img", null));
        assertTrue(prefs.getBoolean("logTAG", false));
        assertTrue(one.isFinishing()); // closed by the "PersonalData" broadcast

        PersonalDataThreeActivity last = Robolectric.buildActivity(PersonalDataThreeActivity.class, three).setup().get();
        // Default picks again; the occupation picker's first item is "教育".
        pick(last, R.id.iv_occupation);
        pick(last, R.id.rl_income);
        text(last, R.id.et_feedback, "周末有空");
        assertEquals("教育", ((TextView) last.findViewById(R.id.tv_occupation)).getText().toString());
        last.findViewById(R.id.bt_next).performClick();
        Intent hire = shadowOf(last).getNextStartedActivity();
        assertEquals(HireSelfOneActivity.class.getName(), hire.getComponent().getClassName());
        assertEquals("1", hire.getStringExtra("tag"));

        // the number now logs in
        JsonObject p = new JsonObject();
        p.addProperty("mobile", "13900000011");
        // Asks for an SMS code; the server keeps it in its "sms" table under the mobile number,
        // where the test reads it back.
        Harness.call("Sms", "gcode", p);
        p.addProperty("code", Store.table("sms").get("13900000011").get("code").getAsString());
        // Status 1 from recovery shows that the number completed sign-up and can now log in.
        assertEquals(1, Harness.call("Register", "recovery", p).get("status").getAsInt());
    }

    @Test
    public void avatarNotTakenOrWithoutImage() throws Exception {
        PersonalDataOneActivity one = stepOne("13900000013");
        // the camera cancelled (its file:// output cannot be started here, so its answer is handed in): no crop
        Method result = PersonalDataOneActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(one, PersonalDataOneActivity.PAIZHAO, Activity.RESULT_CANCELED, null);
        // A cancelled answer must start nothing, so no crop intent is queued.
        assertEquals(null, shadowOf(one).getNextStartedActivity());
        // a gallery answer with neither a Uri nor a bitmap, and a crop answer without its bitmap: nothing is uploaded
        one.findViewById(R.id.iv_photo).performClick();
        popup(R.id.bt_girl);
        // An empty result Intent has no data Uri and no extras.
        shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Since the gallery gave nothing, the crop is started directly so that its empty answer
        // can be tested too.
        one.startPhotoZoom(Uri.parse("file:///sdcard/DCIM/me.jpg"));
        shadowOf(one).receiveResult(shadowOf(one).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        settle();
        assertFalse(one.isFinishing());
        // No image was stored, and the screen stays open.
        assertNull(Store.image("1"));
    }

    @Test
    public void profileChecks() {
        PersonalDataOneActivity one = stepOne("13900000012");
        View next = one.findViewById(R.id.bt_next);
        text(one, R.id.et_wchat, "wx");
        text(one, R.id.et_occupation, "学生");
        assertFalse(next.isEnabled()); // no nickname yet
        text(one, R.id.et_name, "阿杰");
        assertTrue(next.isEnabled());
        next.performClick(); // no avatar uploaded yet
        // Without an uploaded avatar, the click starts nothing.
        assertEquals(null, shadowOf(one).getNextStartedActivity());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalDataTwoActivity.class)
                .putExtra("mobile", "13900000012").putExtra("head_img", "0");
        PersonalDataTwoActivity two = Robolectric.buildActivity(PersonalDataTwoActivity.class, open).setup().get();
        two.findViewById(R.id.bt_next).performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.table("users").isEmpty());
    }
}
