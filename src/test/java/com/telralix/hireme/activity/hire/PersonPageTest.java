/*
 * Robolectric tests for the person page, HireDetailsActivity, and the report screen it leads to,
 * run against the in-process server that Harness starts. Before each test, setUp lists one woman
 * and signs one man in through Pages.herListingAndMe, and Pages.page builds the intent for each
 * way into the page. Tests click the page's views and then wait, through Harness.until, for the
 * toasts, dialogs or started activities that follow the server's answers. They end by checking
 * what the Store tables hold against the ids kept from setUp.
 */
package com.telralix.hireme.activity.hire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.activity.me.VipActivity;
import com.telralix.hireme.widget.Carousel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import hireme.server.Store;
import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
public class PersonPageTest {

    private Application app;
    /**
     * Her listing id, her user_id and the signed-in user's id, in the order Pages.herListingAndMe
     * returns them; the favourite, report and greeting checks match Store rows and intent extras
     * against them.
     */
    private String jobberId;
    private String her;
    private String me;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        String[] ids = Pages.herListingAndMe();
        jobberId = ids[0];
        her = ids[1];
        me = ids[2];
    }

    /**
     * Pages.page calls the server to fetch the row the page gets, and setup runs the activity
     * through create and resume, so the views are filled from that extra before any click.
     */
    private HireDetailsActivity open(String tag, String jobber) {
        return Robolectric.buildActivity(HireDetailsActivity.class, Pages.page(tag, jobber)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The im_button click shows a popup, and the application shadow remembers only the latest
     * popup window, so this returns the menu just opened; calling it again after the menu closed
     * returns a new one.
     */
    private PopupWindow menu(HireDetailsActivity page) {
        page.findViewById(R.id.im_button).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * A dialog only appears after a server answer, so this polls until one is showing, asserts the
     * text in the platform's message view, and returns it so the caller can press button1, the
     * positive button.
     */
    private static Dialog dialog(String message) {
        Harness.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    /**
     * Polls until the latest toast has exactly this text; an earlier toast with other text does
     * not end the wait.
     */
    private static void toast(String text) {
        Harness.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Asks the adapter for the cell at this position and reads its tv_grid text, so the value does
     * not depend on which cells the grid has laid out.
     */
    private static String grid(Activity a, int id, int position) {
        GridView grid = (GridView) a.findViewById(id);
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_grid)).getText().toString();
    }

    @Test
    public void pageShowsThePersonFromEachWayIn() {
        // Each pair holds the tag that Pages.page takes and the extra name under which that way
        // hands the row to the page.
        String[][] ways = {{"HireFragment", "hireDetails"}, {"im", "hireDeta"}, {"collection", "collection"}};
        for (String[] way : ways) {
            Intent intent = Pages.page(way[0], jobberId);
            // The row exactly as the page receives it, so scopes and hobbys are compared with what
            // that way hands over rather than with fixed strings.
            JsonObject handed = JsonParser.parseString(intent.getStringExtra(way[1])).getAsJsonObject();
            HireDetailsActivity page = Robolectric.buildActivity(HireDetailsActivity.class, intent).setup().get();
            assertEquals("小美", text(page, R.id.tv_name));
            assertEquals("25岁", text(page, R.id.tv_ages));
            assertEquals("50/时", text(page, R.id.tv_money));
            assertEquals("靠谱", text(page, R.id.tv_tag));
            // The Carousel's first child is a ViewPager; a count of two matches the two photos
            // that Pages.listed stores for her.
            assertEquals(2, ((ViewPager) ((Carousel) page.findViewById(R.id.crs)).getChildAt(0)).getAdapter().getCount());
            assertEquals(handed.getAsJsonArray("scopes").get(1).getAsString(), grid(page, R.id.gv_Range, 1));
            assertEquals(handed.getAsJsonArray("hobbys").get(1).getAsString(), grid(page, R.id.gv_interest, 1));
        }
        // The rent reason view is checked only on the "im" way, on a freshly opened page.
        assertEquals("靠谱", text(open("im", jobberId), R.id.tv_rent_reason));
    }

    @Test
    public void favouriteIsSavedAndAGuestIsAskedToLogIn() {
        HireDetailsActivity page = open("HireFragment", jobberId);
        PopupWindow menu = menu(page);
        menu.getContentView().findViewById(R.id.ll_Collectionr).performClick();
        toast("收藏成功");
        // A saved favourite is keyed as the user id, an underscore and the listing id, so this
        // finds the row the click made.
        assertTrue(Store.table("favourites").containsKey(me + "_" + jobberId));
        assertFalse(menu.isShowing());
        // A second save through a fresh menu gets a different toast instead of adding another row.
        menu(page).getContentView().findViewById(R.id.ll_Collectionr).performClick();
        toast("已收藏");

        // Clearing PrivateData removes the stored user_id, so the page opened next acts for a
        // guest, and the menu button asks to log in instead of showing the menu.
        app.getSharedPreferences("PrivateData", 0).edit().clear().commit();
        HireDetailsActivity guest = open("im", jobberId);
        guest.findViewById(R.id.im_button).performClick();
        dialog("您还没有登录，请先登录 ？").findViewById(android.R.id.button1).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareHandsTitleTextAndUrlToTheShareSheet() {
        HireDetailsActivity page = open("im", jobberId);
        // Sharing starts a chooser that wraps an ACTION_SEND intent; the text starts with her name
        // and ends with a page path built from the listing id.
        menu(page).getContentView().findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("来租我吧", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("小美想让你租Ta同城约饭这么好的机会快上"));
        assertTrue(text, text.endsWith("/id/" + jobberId + ".html"));
    }

    /** Reports her from the menu: reason 2, a photo from the gallery cropped; answers the report screen. */
    private ReportActivity report() throws Exception {
        HireDetailsActivity page = open("HireFragment", jobberId);
        menu(page).getContentView().findViewById(R.id.ll_report).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Submitting with nothing chosen shows the reason toast, and with a reason but no image
        // the image toast, so the reason is checked before the image.
        report.findViewById(R.id.title_right).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.rb_2).performClick();
        report.findViewById(R.id.title_right).performClick();
        assertEquals("请上传举报图片", ShadowToast.getTextOfLatestToast());

        // External storage is marked mounted before the image click, and the picked JPEG is
        // written under its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        report.findViewById(R.id.iv_image).performClick();
        Intent gallery = shadowOf(report).getNextStartedActivity();
        assertEquals("image/*", gallery.getType());
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A real file URI is handed back as the gallery result, which leads the screen to start a
        // crop intent.
        shadowOf(report).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(report).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's answer carries a 200 by 200 bitmap under "data", the image the screen then
        // uploads.
        shadowOf(report).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // pressed until the upload's answer is in
        Harness.until(() -> {
            report.findViewById(R.id.title_right).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Confirming sends the report; callers wait for the toast that follows the answer.
        dialog("确定要举报?").findViewById(android.R.id.button1).performClick();
        return report;
    }

    @Test
    public void reportWithReasonAndPhotoIsStored() throws Exception {
        ReportActivity report = report();
        toast("举报成功");
        assertTrue(report.isFinishing());
        JsonObject row = Store.table("reports").values().iterator().next();
        assertEquals(me, row.get("user_id").getAsString());
        assertEquals(jobberId, row.get("jobber_id").getAsString());
        // The stored reason is the label text of the rb_2 button, not its index.
        assertEquals(text(report, R.id.rb_2), row.get("reason").getAsString());
        // report_img is an image id whose bytes Store.image returns, so a non-empty array shows
        // the cropped upload arrived.
        assertTrue(Store.image(row.get("report_img").getAsString()).length > 0);
    }

    @Test
    public void reportPhotoThatCannotBeHadIsNotSent_andAPaddedImageNumberIsRead() throws Exception {
        HireDetailsActivity page = open("HireFragment", jobberId);
        menu(page).getContentView().findViewById(R.id.ll_report).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        report.findViewById(R.id.rb_2).performClick();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the gallery answers neither a file nor a bitmap
        report.findViewById(R.id.iv_image).performClick();
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // the cropped image cannot be written: no upload of an image that is not there
        File blocked = new File(Environment.getExternalStorageDirectory(), "vko/id.jpg");
        assertTrue(blocked.mkdirs());
        Harness.until(() -> true); // the click listener takes clicks again once the main looper ran
        report.findViewById(R.id.iv_image).performClick();
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // Waiting for pending requests first means that any upload the crop result started would
        // already show in the store and in the toasts.
        Harness.settle();
        report.findViewById(R.id.title_right).performClick();
        assertEquals("请上传举报图片", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.table("reports").isEmpty());
        // the image server's number with a line break after it
        report.new MyCallback().onResponse("7\n");
        // Inside the block, Harness.failing makes Report/index fail, so the failure toast appears;
        // after the block the same report is sent again and succeeds.
        Harness.failing("Report/index", () -> {
            report.findViewById(R.id.title_right).performClick();
            dialog("确定要举报?").findViewById(android.R.id.button1).performClick();
            toast("举报失败");
        });
        report.findViewById(R.id.title_right).performClick();
        dialog("确定要举报?").findViewById(android.R.id.button1).performClick();
        toast("举报成功");
        // The callback was given "7" followed by a line break, and the stored report_img reads
        // back as the number 7.
        assertEquals(7, Store.table("reports").values().iterator().next().get("report_img").getAsInt());
    }

    @Test
    public void secondReportOfTheDayIsRefused() throws Exception {
        // A report from the same user on the same listing is posted straight to the server, so the
        // one made through the screen is the second of the day.
        JsonObject p = new JsonObject();
        p.addProperty("user_id", me);
        p.addProperty("jobber_id", jobberId);
        p.addProperty("reason", "其他");
        p.addProperty("report_img", 1);
        Harness.call("Report", "index", p);
        ReportActivity report = report();
        toast("每天只能举报一次");
        // After the refusal the report screen stays open, and the table still holds only the
        // direct row.
        assertFalse(report.isFinishing());
        assertEquals(1, Store.table("reports").size());
    }

    @Test
    public void greetOpensTheChat() {
        HireDetailsActivity page = open("HireFragment", jobberId);
        page.findViewById(R.id.bt_im).performClick();
        // The chat is started only after a server answer, so this waits until some activity was
        // started.
        Harness.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(her, chat.getStringExtra("targetId"));
        // RongIM.getChats records the chat that was opened, with her name as its title.
        assertEquals("小美", RongIM.getChats().get(0).title);
    }

    /**
     * Records the given number of greetings through Chat/dt with made-up listing ids "x0", "x1"
     * and so on, so that each counts as a different person.
     */
    private void greeted(String user, int people) {
        for (int i = 0; i < people; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("user_id", user);
            p.addProperty("jobber_id", "x" + i);
            Harness.call("Chat", "dt", p);
        }
    }

    @Test
    public void greetBeyondTheAllowanceOffersVip() {
        // Two greetings use up the daily allowance that the dialog names for ordinary users.
        greeted(me, 2);
        HireDetailsActivity page = open("im", jobberId);
        page.findViewById(R.id.bt_im).performClick();
        dialog("普通用户每天只能与2人打招呼，是否去开通会员？").findViewById(android.R.id.button1).performClick();
        Intent vip = shadowOf(page).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(me, vip.getStringExtra("user_id"));
        assertEquals("阿明", vip.getStringExtra("user_name"));
        // For a user who is not a VIP, the vip and vip_time extras are both "0".
        assertEquals("0", vip.getStringExtra("vip"));
        assertEquals("0", vip.getStringExtra("vip_time"));
    }

    @Test
    public void greetBranches() {
        // a VIP past ten people a day
        JsonObject user = Store.table("users").get(me);
        user.addProperty("is_vip", 1);
        // The end time is in Unix seconds, one day (86400 seconds) ahead, so the VIP status is
        // still current; ten greetings reach the VIP limit that the toast names.
        user.addProperty("vip_end_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        greeted(me, 10);
        HireDetailsActivity page = open("collection", jobberId);
        page.findViewById(R.id.bt_im).performClick();
        toast("会员每天最多与10人打招呼，今天次数已用完。");
        // one's own page
        Harness.logIn(app, Harness.signUp("13900000001", "小美", "2"));
        HireDetailsActivity own = open("HireFragment", jobberId);
        own.findViewById(R.id.bt_im).performClick();
        toast("您不能和自己聊天");
        own.findViewById(R.id.bt_hire).performClick();
        // The hire toast is read right after the click, with no wait, so it is shown without a
        // server round trip.
        assertEquals("您不可以给自己下单", ShadowToast.getTextOfLatestToast());
        // a guest
        app.getSharedPreferences("PrivateData", 0).edit().clear().commit();
        HireDetailsActivity guest = open("im", jobberId);
        guest.findViewById(R.id.bt_im).performClick();
        dialog("您还没有登录，请先登录 ？");
        // The guest's dialog is left unconfirmed, so no login screen is started.
        assertNull(shadowOf(guest).getNextStartedActivity());
    }
}
