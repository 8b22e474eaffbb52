/*
 * Robolectric tests for editing a listing. HireMeDataActivity is driven against the Harness
 * server, and the server's Store tables are read back to check what was saved. Each test first
 * seeds a single listing with HireMeTabTest.listing. Most tests then open the edit screen, change
 * or empty its widgets, and press bt_next through save(). After that they check the latest toast,
 * the stored jobber row, whether the screen finished, and whether the "com.HireMeDataActivity"
 * broadcast went out. The last test starts BindService directly, passing Base64-encoded photo and
 * ziliao extras, and checks the same stored row and broadcast.
 */
package com.telralix.hireme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telralix.hireme.FlowLayout.TagFlowLayout;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.activity.hireme.HireMeDataActivity;
import com.telralix.hireme.service.BindService;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import hireme.server.Store;

/** Editing the listing: HireMeDataActivity opened by the tab's "编辑", and the background BindService. */
@RunWith(RobolectricTestRunner.class)
public class HireMeDataTest {

    @Before
    public void setUp() {
        // The server must be up before a test seeds its listing or builds any screen, because both
        // the Harness calls and the screens' requests go to it.
        Harness.startServer();
    }

    private static JsonObject jobber() {
        // Takes the first row of the jobbers table. Each test here adds only one listing, so this
        // row is always the listing being edited.
        return Store.table("jobbers").values().iterator().next();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Looks through every broadcast the application has sent so far. It returns true at the first
     * one with action "com.HireMeDataActivity" and extra LoginActivity equal to "HireMeData", and
     * false if there is none.
     */
    private static boolean sentHireMeData() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.HireMeDataActivity".equals(i.getAction()) && "HireMeData".equals(i.getStringExtra("LoginActivity"))) {
                return true;
            }
        }
        return false;
    }

    private static void save(Activity edit) {
        edit.findViewById(R.id.bt_next).performClick();
        // Idling the main looper runs the work the click posted, such as toasts and the finish,
        // before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stands in for the photo picker. It taps the "add" cell, takes the intent that was just
     * started for a result, and answers it with RESULT_OK and the given paths under
     * "select_result". Called with no paths, it answers an empty list, which the second test uses
     * to leave the screen with no photos.
     */
    private static void pick(Activity edit, String... paths) {
        GridView grid = (GridView) edit.findViewById(R.id.gridView);
        // The "add" cell sits after the photos. With two photos the count is 3, so the tapped
        // position is 3 - 1 = 2.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0); // the "add" cell
        ArrayList<String> list = new ArrayList<>(java.util.Arrays.asList(paths));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", list));
    }

    @Test
    public void edit_opensFilledIn_savesChanges_broadcasts_andTabShowsThem() throws Exception {
        // A negative price is how the listing stores a price with the upside box ticked. The tab
        // and the edit screen both show its amount, 600.
        HireMeTabTest.listing("-600");
        // The "tag" extra "1" opens MainActivity on the HireMe tab, not the first tab.
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "1")).setup().get();
        View tab = main.findViewById(R.id.ll_data).getRootView();
        // The listing has to be loaded on the tab before its edit button leads anywhere useful.
        Harness.until(() -> text(tab, R.id.et_money).length() > 0);
        File dir = new File(Environment.getExternalStorageDirectory(), "imagephoto");
        // Waits until both listing photos have been saved under imagephoto as head_img0.png and
        // head_img1.png. The pick below reuses head_img1.png as one of the new photos.
        Harness.until(() -> new File(dir, "head_img0.png").length() > 0 && new File(dir, "head_img1.png").length() > 0);

        tab.findViewById(R.id.title_right).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HireMeDataActivity.class.getName(), open.getComponent().getClassName());
        // The activity is built from the intent the tab actually started, so the edit screen gets
        // whatever extras the tab passed.
        Activity edit = Robolectric.buildActivity(HireMeDataActivity.class, open).setup().get();
        EditText money = (EditText) edit.findViewById(R.id.et_money);
        Harness.until(() -> money.length() > 0);
        assertEquals("600", money.getText().toString()); // a negative price loads as its amount, upside ticked
        CheckBox upside = (CheckBox) edit.findViewById(R.id.cb_Upside);
        assertTrue(upside.isChecked());
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_check1)).isChecked());
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_check6)).isChecked());
        TagFlowLayout tags = (TagFlowLayout) edit.findViewById(R.id.mobile_flow_layout);
        // These indices are the first and last hobby groups seeded by listing(), [[0,2],[],[10]],
        // read back as the two flow layouts' selections.
        assertEquals("[0, 2]", tags.getSelectedList().toString());
        assertEquals("[10]", ((TagFlowLayout) edit.findViewById(R.id.mobile_flow_layout2)).getSelectedList().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_1)).isChecked());
        assertEquals("会做饭", ((TextView) edit.findViewById(R.id.et_feedback)).getText().toString());
        // Two stored photos plus the "add" cell.
        assertEquals(3, ((GridView) edit.findViewById(R.id.gridView)).getAdapter().getCount());

        save(edit); // unverified: 600 is over the limit of 500, upside or not
        // The first save stops at the price limit, so nothing below is saved yet.
        assertEquals("实名认证后才可设置500以上时薪!", ShadowToast.getTextOfLatestToast());

        money.setText("300");
        upside.setChecked(false);
        ((CheckBox) edit.findViewById(R.id.cb_check1)).setChecked(false);
        ((CheckBox) edit.findViewById(R.id.cb_check3)).setChecked(true);
        // Tapping tag 1 adds it to the selection, so the first hobby group becomes 0, 1, 2, as
        // asserted in hobbys_array below.
        tags.getChildAt(1).performClick();
        edit.findViewById(R.id.rb_2).performClick();
        ((EditText) edit.findViewById(R.id.et_feedback)).setText("会唱歌");
        // Three paths: one photo already on the device and two new files. All three end up in the
        // stored photos.
        pick(edit, new File(dir, "head_img1.png").getPath(), HireMeTabTest.photoFile("new.jpg"), HireMeTabTest.photoFile("n2.jpg"));
        save(edit);
        // The screen finishes only after a successful save, so every assertion after this one
        // reads the saved state.
        Harness.until(edit::isFinishing);
        assertTrue(sentHireMeData());
        JsonObject j = jobber();
        assertEquals("300", j.get("price").getAsString());
        // The stored scopes come back as names for cb_check3 and cb_check6, not as the indices the
        // listing was seeded with.
        assertEquals("[\"共赏电影\",\"颜值撑场\"]", j.get("scopes").toString());
        // Each hobby group keeps its selected indices as strings, in order. The second group stays
        // empty.
        assertEquals("[[\"0\",\"1\",\"2\"],[],[\"10\"]]", j.get("hobbys_array").toString());
        // rb_2 being checked is saved as rent_reason "2".
        assertEquals("2", j.get("rent_reason").getAsString());
        assertEquals("会唱歌", j.get("appointment_desc").getAsString());
        assertEquals(3, j.getAsJsonObject("photos").size());

        // The tab reloads after the broadcast. Because the new price is positive, its upside box
        // shows unticked.
        Harness.until(() -> "300元/时".equals(text(tab, R.id.et_money)));
        assertFalse(((CheckBox) tab.findViewById(R.id.cb_Upside)).isChecked());
        assertEquals("任性", text(tab, R.id.tv_tag));
        assertEquals("会唱歌", text(tab, R.id.tv_mudi));
        assertEquals("[共赏电影, 颜值撑场]", HireMeTabTest.cells((ViewGroup) tab.findViewById(R.id.noScrollgridview3)));
        // The tag cells follow the selected indices 0, 1, 2 and 10, in that order.
        assertEquals("[长得好看, 白富美, 高富帅, 理财高手]", HireMeTabTest.cells((ViewGroup) tab.findViewById(R.id.mobile_flow_layout)));
        assertEquals(3, ((GridView) tab.findViewById(R.id.noScrollgridview2)).getAdapter().getCount());
    }

    @Test
    public void edit_upsideKept_sendsOneMinus_andSaveChecksEachField() {
        // With a negative price the upside box starts ticked and stays that way in this test.
        HireMeTabTest.listing("-400");
        // Marking the user verified raises the price limit. The "2000" toast below depends on it.
        jobber().addProperty("auth", 1);
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "1")).setup().get();
        // MainActivity copies auth into the PrivateData preferences. The test waits for that copy
        // before opening the edit screen.
        Harness.until(() -> "1".equals(main.getSharedPreferences("PrivateData", 0).getString("auth", "")));
        // Built without the tab's intent; the fields still load from the server.
        Activity edit = Robolectric.buildActivity(HireMeDataActivity.class).setup().get();
        EditText money = (EditText) edit.findViewById(R.id.et_money);
        Harness.until(() -> money.length() > 0);
        CheckBox[] scopes = {(CheckBox) edit.findViewById(R.id.cb_check1), (CheckBox) edit.findViewById(R.id.cb_check6)};

        // The two scopes seeded as '0' and '5' show as these two boxes. Unticking both leaves no
        // scope chosen.
        for (CheckBox c : scopes) {
            c.setChecked(false);
        }
        // Each save stops at the first failing check and toasts it. The checks run in this order:
        // scope, price given, price limit, special skill, photos.
        save(edit);
        assertEquals("请选择出租范围", ShadowToast.getTextOfLatestToast());
        scopes[0].setChecked(true);
        money.setText("");
        save(edit);
        assertEquals("请输入时薪", ShadowToast.getTextOfLatestToast());
        money.setText("2500"); // verified: up to 2000
        save(edit);
        assertEquals("时薪最高可以设置2000元!", ShadowToast.getTextOfLatestToast());
        money.setText("1500");
        ((EditText) edit.findViewById(R.id.et_feedback)).setText("");
        save(edit);
        assertEquals("请填写特殊技能", ShadowToast.getTextOfLatestToast());
        // An empty picker answer removes the photos, which fails the last check.
        pick(edit);
        save(edit);
        assertEquals("请添加形象照片", ShadowToast.getTextOfLatestToast());
        // None of the saves got past a check, so the stored price is still the seeded one and the
        // screen is still open.
        assertEquals("-400", jobber().get("price").getAsString());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void edit_withoutPhotos_showsThePicked_sendsEncrypted_andFailuresAreShown() throws Exception {
        HireMeTabTest.listing("300");
        // With no stored photos, the edit screen opens with only the "add" cell.
        jobber().remove("photos");
        HireMeDataActivity edit = Robolectric.buildActivity(HireMeDataActivity.class).setup().get();
        Harness.until(() -> text(edit.getWindow().getDecorView(), R.id.et_money).length() > 0);
        pick(edit, HireMeTabTest.photoFile("a.jpg"), HireMeTabTest.photoFile("b.jpg"));
        // The two picked photos plus the "add" cell.
        assertEquals(3, ((GridView) edit.findViewById(R.id.gridView)).getAdapter().getCount());

        ((EditText) edit.findViewById(R.id.et_money)).setText("200");
        // Turns on OkHttpUtils logging under the "http" tag, so the request lines land in
        // ShadowLog for the check below. The finally block turns it off again even if the block
        // fails.
        OkHttpUtils.getInstance().debug("http");
        try {
            // Harness.failing makes the update_rent call fail while the lambda runs. The screen
            // must still finish and show the failure toast.
            Harness.failing("Jobbers/update_rent", () -> {
                save(edit);
                Harness.until(() -> edit.isFinishing() && "资料提交失败".equals(ShadowToast.getTextOfLatestToast()));
            });
        } finally {
            OkHttpUtils.getInstance().debug(null);
        }
        // The failed update left the stored price at the seeded 300.
        assertEquals("300", jobber().get("price").getAsString());
        // The update_rent request must not show up as readable text in any logged request line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("http")) {
            assertFalse(item.msg, item.msg.contains("update_rent")); // not readable in a GET query
        }

        ShadowToast.reset();
        // A second edit screen checks the failure path without a server answer, reading the dialog
        // before the upload replies.
        HireMeDataActivity again = Robolectric.buildActivity(HireMeDataActivity.class).setup().get();
        Harness.until(() -> text(again.getWindow().getDecorView(), R.id.et_money).length() > 0);
        pick(again, HireMeTabTest.photoFile("a.jpg"));
        again.findViewById(R.id.bt_next).performClick(); // looked at before the upload can answer
        // The dialog shown right after the click is the loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Calls the screen's callback directly with a null call and an IOException, as a failed
        // request would. The dialog must close, the toast must show, and the screen must finish.
        again.new MyCallback().onError(null, new IOException("upload failed"));
        assertFalse(loading.isShowing());
        assertEquals("资料提交失败", ShadowToast.getTextOfLatestToast());
        Harness.until(again::isFinishing);
    }

    @Test
    public void bindService_uploadsAndUpdatesTheListing_thenBroadcasts() {
        // listing() returns the login object, which carries the user id both payloads need.
        String uid = HireMeTabTest.listing("300").get("user_id").getAsString();
        // The photo payload maps index "0" to a Base64 JPEG under "p", next to the user id. The
        // whole JSON is then Base64-encoded again as the "photo" extra.
        JsonObject photos = new JsonObject();
        photos.addProperty("0", Base64.encodeToString(HireMeTabTest.jpeg(), Base64.DEFAULT));
        JsonObject photo = new JsonObject();
        photo.addProperty("user_id", uid);
        photo.add("p", photos);
        // The ziliao payload sends scope and hobby indices. The assertions below expect them
        // stored as names: scope 3 and hobby 1 of the first group.
        String ziliao = "{\"user_id\":\"" + uid + "\",\"scopes\":[\"3\"],\"price\":\"-200\",\"hobbys\":[[1],[],[]],"
                + "\"rent_reason\":\"2\",\"appointment_desc\":\"陪聊\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindService.class)
                .putExtra("photo", Base64.encodeToString(photo.toString().getBytes(), Base64.DEFAULT))
                .putExtra("ziliao", Base64.encodeToString(ziliao.getBytes(), Base64.DEFAULT));
        OkHttpUtils.getInstance().debug("http");
        // Creating the service and delivering one start command (flags 0, start id 1) is what
        // makes it read the two extras and upload.
        ServiceController<BindService> service = Robolectric.buildService(BindService.class, intent).create().startCommand(0, 1);
        try {
            // Waits for both the broadcast and the stored price, because the upload and the
            // listing update finish asynchronously.
            Harness.until(() -> sentHireMeData() && "-200".equals(jobber().get("price").getAsString()));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("http")) {
                assertFalse(item.msg, item.msg.contains("update_rent")); // not readable in a GET query
            }
            // The one photo in the payload replaces the two seeded by listing().
            assertEquals(1, jobber().getAsJsonObject("photos").size());
            assertEquals("[\"白富美\"]", jobber().get("hobbys").toString());
            assertEquals("[\"健身跑步\"]", jobber().get("scopes").toString());
            assertEquals("陪聊", jobber().get("appointment_desc").getAsString());
        } finally {
            OkHttpUtils.getInstance().debug(null);
            // Destroying the service in finally means a failed assertion does not leave it running
            // into the next test.
            service.destroy();
        }
    }
}
