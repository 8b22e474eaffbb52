/*
 * Robolectric tests for MainActivity's HireMe tab, opened with the "tag" extra "1". They cover
 * four cases: a guest, a user with no listing who uploads first photos, a user with a listing, and
 * the take-down / put-up / resubmit status changes. The helpers listing(), jpeg() and photoFile()
 * seed users, listings and image files, and HireMeDataTest reuses them. cells() reads the visible
 * texts of a grid or flow layout. Each test starts the Harness server, seeds state through Harness
 * and Store, builds the tab, then waits with Harness.until for asynchronous replies before
 * asserting.
 */
package com.telralix.hireme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.activity.hireme.HireSelfThreeActivity;
import com.telralix.hireme.activity.login.LogInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import hireme.server.Store;

/** The HireMe tab (MainActivity's second tab): log in, first photos, my listing, take it down or put it up. */
@RunWith(RobolectricTestRunner.class)
public class HireMeTabTest {

    /**
     * Set by tab() and by tests that build MainActivity themselves. It is the activity whose
     * started intents and results the tests inspect.
     */
    private Activity main;

    @Before
    public void setUp() {
        // The server must run before any seeding call or screen request.
        Harness.startServer();
    }

    /** A user with a listing made through Register/jobber_add, two photos kept by the upload; logged in. */
    static JsonObject listing(String price) {
        // Signs up a fresh user and keeps the login reply, which is later extended with the jobber
        // id and stored as the logged-in session.
        JsonObject login = Harness.signUp("13900000001", "小美", "2");
        String uid = login.get("user_id").getAsString();
        JsonObject photos = new JsonObject();
        // Two JPEGs go into the image store, and the photos table maps index "0" and "1" to them
        // under the user id.
        photos.addProperty("0", Store.putImage(jpeg()));
        photos.addProperty("1", Store.putImage(jpeg()));
        Store.table("photos").put(uid, photos);
        // Gson's parser accepts the unquoted keys and single quotes here. The scope, hobby, reason
        // and description values set the fields the tab and edit tests assert.
        JsonObject p = JsonParser.parseString("{scopes:['0','5'],hobbys:[[0,2],[],[10]],rent_reason:'1',"
                + "appointment_desc:'会做饭'}").getAsJsonObject();
        p.addProperty("user_id", uid);
        p.addProperty("price", price);
        // The jobber id from jobber_add's reply is put on the login object before logIn, so the
        // session carries the listing's id.
        login.addProperty("jobber_id", Harness.call("Register", "jobber_add", p)
                .getAsJsonObject("msg").get("jobber_id").getAsString());
        Harness.logIn(RuntimeEnvironment.getApplication(), login);
        return login;
    }

    static byte[] jpeg() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // An 8×8 RGB image written as JPEG gives small but real image bytes. Any failure is
            // turned into an AssertionError so callers need no checked exception.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A JPEG file on the device, as the photo picker answers its path. */
    static String photoFile(String name) throws Exception {
        // Writes the file into the app's cache directory and returns its path, the form the
        // picker's "select_result" list carries.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), jpeg());
        return f.getPath();
    }

    /** MainActivity opened on its second tab, as a tap on "出租自己" leaves it. */
    private View tab() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "1")).setup().get();
        // The tab's panels all live in the activity's window, so the root view of any one of them
        // reaches the rest.
        return main.findViewById(R.id.ll_login).getRootView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JsonObject jobber() {
        return Store.table("jobbers").values().iterator().next();
    }

    @Test
    public void notLoggedIn_showsLoginPanel_whoseButtonOpensLogIn() {
        View root = tab();
        // For a guest the login panel shows and the listing panel is gone.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_data).getVisibility());
        root.findViewById(R.id.bt_login).performClick();
        assertEquals(LogInActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutListing_uploadsPickedPhotos_thenGoesToScopes() throws Exception {
        JsonObject login = Harness.signUp("13900000002", "小王", "1");
        Harness.logIn(RuntimeEnvironment.getApplication(), login);
        View root = tab();
        // A logged-in user without a listing gets the first-photos panel.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_ziliao).getVisibility());
        root.findViewById(R.id.bt_next).performClick();
        // Pressing next with no photos is refused with a toast.
        assertEquals("请添加形象照片", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) root.findViewById(R.id.gridView_ziliao);
        // With no photos, the "add" cell is at position 0.
        grid.performItemClick(null, 0, 0); // the "add" cell
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoFile("a.jpg"));
        paths.add(photoFile("b.jpg"));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(3, grid.getAdapter().getCount()); // two photos and the "add" cell

        root.findViewById(R.id.bt_next).performClick(); // the photos are compressed and sent off the main thread
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still finds it.
        Harness.until(() -> HireSelfThreeActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(HireSelfThreeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Both picked photos reached the photos table under this user.
        assertEquals(2, Store.table("photos").get(login.get("user_id").getAsString()).size());

        // the publish steps end as HireSelfFore does: listing added, jobber_id kept, "hireSelfFore" broadcast
        JsonObject p = JsonParser.parseString("{scopes:['2'],hobbys:[[],[1],[]],price:'200',rent_reason:'2'}").getAsJsonObject();
        p.addProperty("user_id", login.get("user_id").getAsString());
        login.addProperty("jobber_id", Harness.call("Register", "jobber_add", p).getAsJsonObject("msg").get("jobber_id").getAsString());
        // The session must hold the new jobber id before the broadcast, because the tab's reload
        // uses it.
        Harness.logIn(main, login);
        main.sendBroadcast(new Intent("HireSelfFore").putExtra("LoginActivity", "hireSelfFore"));
        // The broadcast makes the tab swap to the listing panel and load the price, photos and
        // scopes.
        Harness.until(() -> "200元/时".equals(text(root, R.id.et_money)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_data).getVisibility());
        assertEquals(2, ((GridView) root.findViewById(R.id.noScrollgridview2)).getAdapter().getCount());
        assertEquals("[同城约饭]", cells((ViewGroup) root.findViewById(R.id.noScrollgridview3)));
    }

    @Test
    public void withListing_showsPhotosScopesTagsPriceReasonAndStatus() {
        // A negative price stands for a price with the upside box ticked.
        listing("-600");
        View root = tab();
        Harness.until(() -> text(root, R.id.et_money).length() > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_data).getVisibility());
        assertEquals("编辑", text(root, R.id.title_right));
        assertEquals(2, ((GridView) root.findViewById(R.id.noScrollgridview2)).getAdapter().getCount());
        assertEquals("[同城约饭, 颜值撑场]", cells((ViewGroup) root.findViewById(R.id.noScrollgridview3)));
        assertEquals("[长得好看, 高富帅, 理财高手]", cells((ViewGroup) root.findViewById(R.id.mobile_flow_layout)));
        // The amount is shown without its sign, next to a ticked "+面议" box.
        assertEquals("600元/时", text(root, R.id.et_money));
        CheckBox upside = (CheckBox) root.findViewById(R.id.cb_Upside);
        assertTrue(upside.isChecked());
        assertEquals("+面议", upside.getText().toString());
        assertEquals("靠谱", text(root, R.id.tv_tag));
        assertEquals("靠谱", text(root, R.id.tv_tags));
        assertEquals("会做饭", text(root, R.id.tv_mudi));
        assertEquals("下架休息", text(root, R.id.bt_xiajia));
    }

    @Test
    public void failedPhotoUpload_closesTheLoadingDialogAndSaysSo() throws Exception {
        Harness.logIn(RuntimeEnvironment.getApplication(), Harness.signUp("13900000003", "小王", "1"));
        View root = tab();
        GridView grid = (GridView) root.findViewById(R.id.gridView_ziliao);
        grid.performItemClick(null, 0, 0);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photoFile("a.jpg"));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        // the upload server fails the request, as a lost connection would
        java.lang.reflect.Field tables = Store.class.getDeclaredField("tables");
        tables.setAccessible(true);
        ((java.util.Map<String, Object>) tables.get(null)).put("photos", new java.util.HashMap<String, Object>() {
            @Override
            public Object put(String key, Object value) {
                throw new IllegalStateException("upload is down");
            }
        });
        root.findViewById(R.id.bt_next).performClick();
        // The loading dialog is already showing right after the click, before the failed reply
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Harness.until(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The failure both closes the dialog and toasts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aViewMadeAgainKeepsOneReceiver_andWhatArrivesWithoutAViewIsDropped() {
        listing("300");
        // Builds the activity only through resume, so the fragment's view exists when it is
        // detached just below.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "1")).create().start().resume().get();
        android.support.v4.app.FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
        android.support.v4.app.Fragment f = fm.findFragmentByTag("hireme");
        fm.beginTransaction().detach(f).commitNow(); // the view goes before the listing's reply, the fragment stays
        Harness.settle();
        // The login broadcast arrives while the fragment has no view.
        main.sendBroadcast(new Intent("LoginActivity").putExtra("LoginActivity", "login"));
        // Lets the listing's reply come in while there is still no view to show it in.
        Harness.settle();
        fm.beginTransaction().attach(f).commitNow();
        // After the view is made again, exactly one receiver of the fragment's receiver class must
        // be registered.
        assertEquals(1, MeTabTest.receivers(com.telralix.hireme.fragment.HireMeFragment.MyBroadcastReceiver.class));
    }

    /** Leaves the tab for the Hire tab and comes back to it. */
    private void awayAndBack() {
        ((RadioButton) main.findViewById(R.id.rb_hire)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.rb_hireme)).setChecked(true);
    }

    /** The texts of a grid's or flow layout's cells. */
    static String cells(ViewGroup group) {
        ArrayList<String> texts = new ArrayList<>();
        // Only a GridView is read through its adapter. Any other group, such as a flow layout, is
        // read through its child views.
        android.widget.Adapter a = group instanceof GridView ? ((GridView) group).getAdapter() : null;
        int n = a != null ? a.getCount() : group.getChildCount();
        for (int i = 0; i < n; i++) {
            // getView with a null convertView builds each cell fresh, so cells the grid has not
            // laid out can still be read.
            View v = a != null ? a.getView(i, null, group) : group.getChildAt(i);
            // A cell is either a TextView itself or holds one with id tv_grid.
            TextView t = v instanceof TextView ? (TextView) v : (TextView) v.findViewById(R.id.tv_grid);
            texts.add(t.getText().toString());
        }
        return texts.toString();
    }

    @Test
    public void takeDownThenPutUp_changesStoredStatusAndTab() {
        listing("300");
        View root = tab();
        Harness.until(() -> "下架休息".equals(text(root, R.id.bt_xiajia)));
        root.findViewById(R.id.bt_xiajia).performClick();
        // Cancelling the take-down dialog leaves the stored status at 1.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick(); // 取消
        assertEquals(1, jobber().get("status").getAsInt());

        root.findViewById(R.id.bt_xiajia).performClick();
        // Confirming takes the listing down. The stored status becomes 5 and the button turns into
        // the put-up label.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Harness.until(() -> "来上架吧".equals(text(root, R.id.bt_xiajia)));
        assertEquals(5, jobber().get("status").getAsInt());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.bt_xiajia).performClick();
        // Confirming again puts the listing back up, returning the status to 1.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Harness.until(() -> "下架休息".equals(text(root, R.id.bt_xiajia)));
        assertEquals(1, jobber().get("status").getAsInt());
    }

    @Test
    public void refusedListing_resubmits_thenShowsUnderReviewUnclickable() {
        listing("300");
        // Status 3 makes the tab offer a resubmit.
        jobber().addProperty("status", 3);
        View root = tab();
        Harness.until(() -> "重新提交".equals(text(root, R.id.bt_xiajia)));
        root.findViewById(R.id.bt_xiajia).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Harness.until(() -> "审核中".equals(text(root, R.id.bt_xiajia)));
        assertEquals(4, jobber().get("status").getAsInt());
        // After resubmitting, the status is 4 and the button can no longer be clicked.
        assertFalse(root.findViewById(R.id.bt_xiajia).isClickable());
    }

    @Test
    public void loginAndComingBackToTheTab_showTheListingWithItsScopes_unknownListingToasts() {
        // The tab is built before the listing exists, so it starts on the login panel.
        View root = tab();
        listing("300");
        // The login broadcast makes the tab reload with the session listing() stored.
        main.sendBroadcast(new Intent("LoginActivity").putExtra("LoginActivity", "login"));
        Harness.until(() -> text(root, R.id.et_money).length() > 0);
        assertEquals(View.GONE, root.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_data).getVisibility());
        assertEquals("[同城约饭, 颜值撑场]", cells((ViewGroup) root.findViewById(R.id.noScrollgridview3)));

        JsonObject edit = JsonParser.parseString("{scopes:['1'],hobbys:[[],[],[]],price:'300',rent_reason:'1'}").getAsJsonObject();
        edit.addProperty("user_id", jobber().get("user_id").getAsString());
        ((RadioButton) main.findViewById(R.id.rb_hire)).setChecked(true);
        // Changes the listing's scopes on the server while the Hire tab is showing.
        Harness.call("Jobbers", "update_rent", edit); // changed from another device
        // Coming back to the tab reloads it, and the scope grid follows the server.
        awayAndBack();
        Harness.until(() -> "[减压谈心]".equals(cells((ViewGroup) root.findViewById(R.id.noScrollgridview3))));

        // With the listing gone, the next visit to the tab ends in the "not found" toast.
        Store.table("jobbers").clear();
        awayAndBack();
        Harness.until(() -> ShadowToast.showedToast("该出租信息不存在")); // the Hire tab's own toast may come after it
    }
}
