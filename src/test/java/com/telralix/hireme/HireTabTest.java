/*
 * Robolectric tests for the Hire tab's list of listings in MainActivity, and for the search screen
 * that shares its list view. They cover paging of ten rows per page, pull-to-refresh, failed
 * loads, likes and their capped count, the five sort orders, the filter screen, choosing a city,
 * the located-city dialog, search and the details screen. Every test seeds users and listings
 * through the Harness server with listing() and like(). The phones counter gives each signup a
 * distinct mobile number within a test. The hireme.city and hireme.province system properties set
 * a located city, and tearDown clears them. The screen helpers stand in for touches and scrolls,
 * and the tests read rows back through the list's wrapped adapter.
 */
package com.telralix.hireme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.activity.hire.HireDetailsActivity;
import com.telralix.hireme.activity.hire.LocationActivity;
import com.telralix.hireme.activity.hire.ScreenActivity;
import com.telralix.hireme.activity.hire.SerchActivity;
import com.telralix.hireme.activity.login.LogInActivity;
import com.telralix.hireme.activity.me.SetUpActivity;
import com.telralix.hireme.fragment.HireFragment;
import com.telralix.hireme.widget.MultiLineRadioGroup;
import com.telralix.hireme.widget.RefreshListView;

import hireme.server.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HireTabTest {

    /**
     * Counter behind every mobile number made in one test. JUnit builds a new instance for each
     * test, so it starts again at 0 each time.
     */
    private int phones;

    @Before
    public void setUp() {
        Harness.startServer();
    }

    @After
    public void tearDown() {
        // Clears the located city set by some tests, so later tests do not see the city dialog.
        System.clearProperty("hireme.city");
        System.clearProperty("hireme.province");
    }

    @Test
    public void browsePagesAndRefreshes() {
        // Twelve Beijing listings and one in Shanghai. Only the Beijing ones are listed: 10 on the
        // first page and 12 after one load-more.
        for (int i = 1; i <= 12; i++) {
            listing("人" + i, "2", 24, 165, "5K以下", "北京", 100 + i, "设计师");
        }
        listing("外地", "2", 24, 165, "5K以下", "上海", 100, "设计师");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshListView lv = list(main);
        Harness.until(() -> rows(lv) == 10);
        View row = row(lv, 0);
        assertEquals("人1", text(row, R.id.tv_name));
        assertEquals("24岁", text(row, R.id.tv_ages));
        // A price of 100 + 1 shows as "101/时".
        assertEquals("101/时", text(row, R.id.tv_money));
        assertEquals("设计师", text(row, R.id.tv_occupation));
        assertEquals("北京", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        loadMore(lv);
        Harness.until(() -> rows(lv) == 12);
        assertEquals("人12", text(row(lv, 11), R.id.tv_name));
        pullDown(lv);
        Harness.until(() -> rows(lv) == 10);
        // A refresh drops back to page one, and the next load-more brings page two again.
        loadMore(lv); // the page count starts again after a refresh
        Harness.until(() -> rows(lv) == 12);
        assertEquals("人11", text(row(lv, 10), R.id.tv_name));
        // The broadcast HireMeDataTest looks for also reloads this list from page one.
        main.sendBroadcast(new Intent("com.HireMeDataActivity").putExtra("LoginActivity", "HireMeData")); // and after a reload
        Harness.until(() -> rows(lv) == 10);
        loadMore(lv);
        Harness.until(() -> rows(lv) == 12);
    }

    @Test
    public void failedLoadsEndTheirSpinnerSayWhyAndTheNextPageIsKept() {
        for (int i = 1; i <= 12; i++) {
            listing("人" + i, "2", 24, 165, "", "北京", 100, "");
        }
        RefreshListView lv = list(Robolectric.buildActivity(MainActivity.class).setup().get());
        Harness.until(() -> rows(lv) == 10);
        // Both the refresh and the load-more fail while update_rent... no — while listJobbers
        // fails, and each one toasts.
        Harness.failing("Jobbers/listJobbers", () -> {
            pullDown(lv);
            Harness.until(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            // Resetting the toast makes the second wait see the load-more's own toast, not the
            // refresh's.
            ShadowToast.reset();
            loadMore(lv);
            Harness.until(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        });
        // The failed load-more did not count its page, so the next one still fetches page two.
        loadMore(lv);
        Harness.until(() -> rows(lv) == 12);
        assertEquals("人11", text(row(lv, 10), R.id.tv_name));
    }

    @Test
    public void likesSurviveRecyclingAndLoadMoreAndACappedCountUnchecks() {
        String[] ids = new String[12];
        for (int i = 0; i < 12; i++) {
            ids[i] = listing("人" + i, "2", 24, 165, "", "北京", 100, "");
        }
        // A stored like count of 999 is at the cap the row shows.
        Store.table("jobbers").get(ids[0]).addProperty("like_num", "999");
        RefreshListView lv = list(Robolectric.buildActivity(MainActivity.class).setup().get());
        Harness.until(() -> rows(lv) == 10);
        ListAdapter a = adapter(lv);
        View v = a.getView(0, null, lv);
        CheckBox cb = v.findViewById(R.id.cb_check);
        cb.setChecked(true);
        // Liking it on top of 999 shows "999+".
        assertEquals("999+", cb.getText().toString());
        cb.setChecked(false);
        // Unliking falls back to the stored 999.
        assertEquals("999", cb.getText().toString());
        cb.setChecked(true);
        v = a.getView(1, v, lv); // the row recycled for another listing shows its own state
        assertFalse(((CheckBox) v.findViewById(R.id.cb_check)).isChecked());
        // Listing 1 has no likes, so the recycled row shows 0 unticked.
        assertEquals("0", text(v, R.id.cb_check));
        loadMore(lv);
        Harness.until(() -> rows(lv) == 12);
        // Row 0's like survives a load-more that rebuilds the rows.
        v = adapter(lv).getView(0, v, lv);
        assertTrue(((CheckBox) v.findViewById(R.id.cb_check)).isChecked());
        assertEquals("999+", text(v, R.id.cb_check));
    }

    @Test
    public void sortsByTheFiveOrders() {
        String a = listing("甲", "2", 24, 165, "", "北京", 100, "");
        String b = listing("乙", "2", 24, 165, "", "北京", 300, "");
        listing("丙", "2", 24, 165, "", "北京", 200, "");
        // Likes: 甲 once, 乙 twice, 丙 none. Prices: 甲 100, 乙 300, 丙 200. This gives each order below
        // a different result.
        like(a);
        like(b);
        like(b);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshListView lv = list(main);
        Harness.until(() -> rows(lv) == 3);
        Map<Integer, List<String>> orders = new LinkedHashMap<>();
        // The most-liked first: 乙 with 2, 甲 with 1, 丙 with 0.
        orders.put(R.id.tv_popularity_g, Arrays.asList("乙", "甲", "丙"));
        orders.put(R.id.tv_popularity_d, Arrays.asList("丙", "甲", "乙"));
        // The highest hourly price first: 300, 200, 100.
        orders.put(R.id.tv_hourly_g, Arrays.asList("乙", "丙", "甲"));
        orders.put(R.id.tv_hourly_d, Arrays.asList("甲", "丙", "乙"));
        // The default order is the order the listings were added.
        orders.put(R.id.tv_default, Arrays.asList("甲", "乙", "丙"));
        for (Map.Entry<Integer, List<String>> e : orders.entrySet()) {
            // The dropdown has to be opened again for each choice, because a choice closes its
            // popup.
            main.findViewById(R.id.ll_dropdown).performClick();
            TextView choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(e.getKey());
            choice.performClick();
            // The chosen label is copied into tv_value.
            assertEquals(choice.getText().toString(), ((TextView) main.findViewById(R.id.tv_value)).getText().toString());
            Harness.until(() -> names(lv).equals(e.getValue()));
        }
    }

    @Test
    public void filtersThroughTheFilterScreen() {
        // Each listing differs from 对的 in exactly one field: sex, age, height or income. Only 对的
        // passes all four picks.
        listing("对的", "2", 24, 163, "10K-20K", "北京", 100, "");
        listing("男的", "1", 24, 163, "10K-20K", "北京", 100, "");
        listing("年长", "2", 30, 163, "10K-20K", "北京", 100, "");
        listing("高的", "2", 24, 175, "10K-20K", "北京", 100, "");
        listing("收入", "2", 24, 163, "5K以下", "北京", 100, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshListView lv = list(main);
        Harness.until(() -> rows(lv) == 5);
        main.findViewById(R.id.ll_screen).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ScreenActivity.class.getName(), open.getComponent().getClassName());
        // On a first visit no gender is picked yet, passed as "0".
        assertEquals("0", open.getStringExtra("rgGenderChecked"));
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, open).setup().get();
        pick(screen, R.id.rg_gender, 2);   // 女
        pick(screen, R.id.rg_age, 2);      // 23-25岁
        pick(screen, R.id.rg_height, 3);   // 161-165
        pick(screen, R.id.rg_income, 3);   // 10K-20K
        screen.findViewById(R.id.bt_confirm).performClick();
        // The filter screen answers with result code 20, which is handed back to MainActivity.
        assertEquals(20, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(open, 20, shadowOf(screen).getResultIntent());
        Harness.until(() -> names(lv).equals(Arrays.asList("对的")));
        // the next visit starts from the picks made
        main.findViewById(R.id.ll_screen).performClick();
        Intent again = shadowOf(main).getNextStartedActivity();
        // The next visit carries the earlier picks, as text for gender and as an index for age.
        assertEquals("女", again.getStringExtra("rg_genders"));
        assertEquals("2", again.getStringExtra("rg_agesChecked"));
    }

    @Test
    public void changesCityFromTheCityScreen() {
        listing("京人", "2", 24, 165, "", "北京", 100, "");
        listing("沪人", "2", 24, 165, "", "上海", 100, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshListView lv = list(main);
        Harness.until(() -> names(lv).equals(Arrays.asList("京人")));
        // Picks item 1 of the city list.
        String shanghai = chooseCity(main, l -> l.performItemClick(l.getAdapter().getView(1, null, l), 1, 1)); // 上海
        assertEquals("上海", shanghai);
        Harness.until(() -> names(lv).equals(Arrays.asList("沪人")));
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        // a city without listings
        chooseCity(main, l -> {
            ((EditText) l.getRootView().findViewById(R.id.et_city)).setText("广州市");
            l.getRootView().findViewById(R.id.bt_confirm).performClick();
        });
        Harness.until(() -> "很遗憾，没能搜到您想要的内容".equals(ShadowToast.getTextOfLatestToast()));
        // The list empties rather than keeping the previous city's rows.
        assertEquals(0, rows(lv));
    }

    @Test
    public void offersTheLocatedCityAndSyncsIt() {
        listing("京人", "1", 24, 165, "", "北京", 100, "");
        listing("沪人", "1", 24, 165, "", "上海", 100, "");
        JsonObject me = Harness.signUp("13900000001", "我", "2");
        Harness.logIn(RuntimeEnvironment.getApplication(), me);
        // Both properties set the located city to 上海市, which differs from the listed 北京.
        System.setProperty("hireme.city", "上海市");
        System.setProperty("hireme.province", "上海市");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshListView lv = list(main);
        // The dialog comes up while the list still shows the Beijing listing.
        Harness.until(() -> ShadowDialog.getLatestDialog() != null && "京人".equals(String.join(",", names(lv))));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("定位城市为上海,是否切换", message.getText().toString());
        // The located city is saved to the user, without the 市 suffix, before the dialog is
        // answered.
        Harness.until(() -> "上海".equals(city(me)));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).performClick(); // 切换
        Harness.until(() -> names(lv).equals(Arrays.asList("沪人")));
        // Switching reloads the list in place and starts no other screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // the located city was kept: the tab lists it from then on
        System.clearProperty("hireme.city");
        RefreshListView next = list(Robolectric.buildActivity(MainActivity.class).setup().get());
        Harness.until(() -> names(next).equals(Arrays.asList("沪人")));
    }

    @Test
    public void aDeclinedLocatedCityLeavesTheListAndItsPagesInTheListedCity() {
        for (int i = 1; i <= 12; i++) {
            listing("京" + i, "2", 24, 165, "", "北京", 100, "");
        }
        listing("沪人", "2", 24, 165, "", "上海", 100, "");
        System.setProperty("hireme.city", "上海市");
        System.setProperty("hireme.province", "上海市");
        RefreshListView lv = list(Robolectric.buildActivity(MainActivity.class).setup().get());
        Harness.until(() -> ShadowDialog.getLatestDialog() != null && rows(lv) == 10);
        // Cancelling the located-city dialog keeps the list in Beijing.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick(); // 取消
        loadMore(lv);
        Harness.until(() -> rows(lv) == 12);
        // Page two still comes from Beijing, so the decline did not switch the paging's city.
        assertEquals("京12", text(row(lv, 11), R.id.tv_name));
    }

    @Test
    public void leavingBeforeTheFixAndTheListArriveIsQuiet() {
        System.setProperty("hireme.city", "上海市");
        System.setProperty("hireme.province", "上海市");
        // The activity is created and destroyed before the location fix or the list reply arrives.
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        // The test passes only if the late replies throw nothing once the tab is gone.
        Harness.settle(); // the empty list's reply and the fix come after the tab is gone
    }

    @Test
    public void aViewMadeAgainKeepsOneReceiver() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.support.v4.app.Fragment hire = main.getSupportFragmentManager().findFragmentByTag("hire");
        main.getSupportFragmentManager().beginTransaction().detach(hire).commitNow();
        // Detaching and reattaching makes the fragment's view again.
        main.getSupportFragmentManager().beginTransaction().attach(hire).commitNow();
        // After the view is remade, only one receiver of this class may be registered.
        assertEquals(1, MeTabTest.receivers(HireFragment.MyBroadcastReceiver.class));
    }

    @Test
    public void searchFindsByKeywordAndPagesOn() {
        String[] ids = new String[12];
        for (int i = 0; i < 12; i++) {
            ids[i] = listing("搜" + i, "2", 24, 165, "", "北京", 100, "设计师");
        }
        // 律 is left out by the keyword and 远 by the city, leaving 12 matches.
        listing("律", "2", 24, 165, "", "北京", 100, "律师");
        listing("远", "2", 24, 165, "", "上海", 100, "设计师");
        for (int i = 0; i < 3; i++) {
            // Three likes on listing 1 give it a count that differs from listing 0's.
            like(ids[1]);
        }
        SerchActivity serch = Robolectric.buildActivity(SerchActivity.class,
                new Intent().putExtra("city", "北京")).setup().get();
        RefreshListView lv = list(serch);
        search(serch, "设计");
        Harness.until(() -> rows(lv) == 10);
        loadMore(lv);
        Harness.until(() -> rows(lv) == 12);
        assertEquals("搜11", text(row(lv, 11), R.id.tv_name));
        loadMore(lv);
        // A third page has nothing left and toasts that there is no more data.
        Harness.until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        // a recycled row shows its own count, not one left by the row before
        ListAdapter a = adapter(lv);
        View v = a.getView(0, null, lv);
        ((CheckBox) v.findViewById(R.id.cb_check)).setChecked(true);
        // Liking listing 0, which had no likes, shows 1.
        assertEquals("1", text(v, R.id.cb_check));
        v = a.getView(1, v, lv);
        assertEquals("3", text(v, R.id.cb_check));
        // Going back to row 0 still shows its own 1, not listing 1's 3.
        assertEquals("1", text(a.getView(0, v, lv), R.id.cb_check));
        search(serch, "无此人");
        // A keyword with no match toasts the no-result message.
        Harness.until(() -> "很遗憾，没能搜到您想要的内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchRowLikedPastTheCapUnlikesToItsCount() {
        String id = listing("满", "2", 24, 165, "", "北京", 100, "设计师");
        // A stored count of 999 is at the cap.
        Store.table("jobbers").get(id).addProperty("like_num", "999");
        SerchActivity serch = Robolectric.buildActivity(SerchActivity.class,
                new Intent().putExtra("city", "北京")).setup().get();
        RefreshListView lv = list(serch);
        search(serch, "设计");
        Harness.until(() -> rows(lv) == 1);
        View v = adapter(lv).getView(0, null, lv);
        CheckBox like = (CheckBox) v.findViewById(R.id.cb_check);
        like.setChecked(true);
        assertEquals("999+", text(v, R.id.cb_check));
        like.setChecked(false);
        // Unliking goes back to the stored count, not to a count worked out from the "999+" label.
        assertEquals("999", text(v, R.id.cb_check));
    }

    @Test
    public void searchLoadMoreThatFailedCanBeTriedAgain() {
        for (int i = 0; i < 12; i++) {
            listing("搜" + i, "2", 24, 165, "", "北京", 100, "设计师");
        }
        SerchActivity serch = Robolectric.buildActivity(SerchActivity.class,
                new Intent().putExtra("city", "北京")).setup().get();
        RefreshListView lv = list(serch);
        search(serch, "设计");
        Harness.until(() -> rows(lv) == 10);
        Harness.failing("Jobbers/listJobbers", () -> {
            loadMore(lv);
            // Waits for the failed request to finish inside the failing block, so the retry below
            // meets a working server.
            idle();
        });
        loadMore(lv);
        // The failed page was not counted, so the retry loads listings 11 and 12.
        Harness.until(() -> rows(lv) == 12);
        assertEquals("搜11", text(row(lv, 11), R.id.tv_name));
    }

    @Test
    public void likesCountOncePerUserAndAskToLogInAgainAfterLogout() {
        String id = listing("帅哥", "1", 24, 165, "", "北京", 100, "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshListView lv = list(main);
        Harness.until(() -> rows(lv) == 1);
        // A guest's like opens the log-in dialog instead of liking.
        row(lv, 0).findViewById(R.id.ll_Zambia).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("您还没有登录，请先登录 ？", message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // log in: the tab reloads for the new user
        Harness.logIn(main, Harness.signUp("13900000002", "我", "2"));
        // The login broadcast makes the tab reload for the user now logged in.
        main.sendBroadcast(new Intent("LoginActivity").putExtra("LoginActivity", "login"));
        idle();
        Harness.until(() -> rows(lv) == 1);
        // Liking twice as the same user leaves the stored count at 1.
        for (int i = 0; i < 2; i++) {
            row(lv, 0).findViewById(R.id.ll_Zambia).performClick();
            idle();
        }
        assertEquals("1", Store.table("jobbers").get(id).get("like_num").getAsString());
        pullDown(lv);
        idle();
        // The refreshed row shows the stored count.
        assertEquals("1", text(row(lv, 0), R.id.cb_check));

        // 设置 → 退出登录: MainActivity stays, and the tab forgets the user
        SetUpActivity set = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        // Logging out from the settings screen finishes that screen, while MainActivity stays.
        set.findViewById(R.id.bt_exit).performClick();
        Harness.until(set::isFinishing);
        row(lv, 0).findViewById(R.id.ll_Zambia).performClick();
        idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertEquals("您还没有登录，请先登录 ？", ((TextView) asked.findViewById(android.R.id.message)).getText().toString());
        // The like after logout asked to log in and changed nothing.
        assertEquals("1", Store.table("jobbers").get(id).get("like_num").getAsString());
    }

    @Test
    public void opensTheListingWithItsDetails() {
        String id = listing("小美", "2", 24, 165, "", "北京", 150, "模特");
        String owner = Store.table("jobbers").get(id).get("user_id").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshListView lv = list(main);
        Harness.until(() -> rows(lv) == 1);
        // Tapping the row's image opens the details screen.
        row(lv, 0).findViewById(R.id.imageView).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HireDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("HireFragment", open.getStringExtra("tag"));
        // The "jobber" extra carries the owner's user id, not the jobber id.
        assertEquals(owner, open.getStringExtra("jobber"));
        HireDetailsActivity details = Robolectric.buildActivity(HireDetailsActivity.class, open).setup().get();
        assertEquals("小美", text(details.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("150/时", text(details.getWindow().getDecorView(), R.id.tv_money));
        // "立即租Ta" asks a guest to log in first
        row(lv, 0).findViewById(R.id.bt_hire_now).performClick();
        // Confirming the log-in dialog for a guest opens LogInActivity.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(LogInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- setup: a user with a profile, located in a city, publishing a listing

    private String listing(String name, String sex, int age, int height, String salary, String city, int price, String job) {
        // Numbers run 13800000001, 13800000002 and so on, taken from the shared counter.
        String mobile = String.format("1380000%04d", ++phones);
        JsonObject login = Harness.signUp(mobile, name, sex);
        Map<String, Object> p = new HashMap<>();
        p.put("mobile", mobile);
        p.put("age", String.valueOf(age));
        p.put("height", String.valueOf(height));
        p.put("salary", salary);
        p.put("job", job);
        // The profile fields are stored against the mobile number that signed up.
        Harness.call("Register", "user_add", p);
        String uid = login.get("user_id").getAsString();
        p.clear();
        p.put("user_id", uid);
        p.put("city", city);
        p.put("province", city);
        // Sets the user's city, with the province the same value, so the listing is listed in that
        // city.
        Harness.call("Location", "sync", p);
        p.clear();
        p.put("user_id", uid);
        p.put("scopes", Arrays.asList("0", "2"));
        p.put("price", String.valueOf(price));
        // Three hobby groups: index 1 in the first, none in the second, index 0 in the third.
        p.put("hobbys", Arrays.asList(Arrays.asList(1), Arrays.asList(), Arrays.asList(0)));
        p.put("rent_reason", "1");
        p.put("appointment_desc", "一起吃饭");
        // Returns the new listing's jobber id from jobber_add's reply.
        return Harness.call("Register", "jobber_add", p).getAsJsonObject("msg").get("jobber_id").getAsString();
    }

    private void like(String jobberId) {
        Map<String, Object> p = new HashMap<>();
        // Each like comes from a newly signed-up user with a 1370000 number from the same counter.
        // The tests rely on likes counting once per user, so repeated calls still add one each.
        p.put("user_id", Harness.signUp(String.format("1370000%04d", ++phones), "粉丝", "1").get("user_id").getAsString());
        p.put("jobber_id", jobberId);
        Harness.call("Jobbers", "like", p);
    }

    // ---- driving the screens

    private interface CityPick {
        /**
         * Acts on the city screen's list, either by tapping a city or by typing one into its root
         * view.
         */
        void pick(ListView cities);
    }

    /** Opens the city screen from the tab, picks there, hands its answer back; answers the city. */
    private static String chooseCity(MainActivity main, CityPick how) {
        main.findViewById(R.id.ll_location).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), open.getComponent().getClassName());
        LocationActivity loc = Robolectric.buildActivity(LocationActivity.class, open).setup().get();
        how.pick((ListView) loc.findViewById(R.id.lv_city));
        // The city screen answers with result code 1001, and MainActivity gets that answer through
        // receiveResult.
        assertEquals(1001, shadowOf(loc).getResultCode());
        Intent data = shadowOf(loc).getResultIntent();
        shadowOf(main).receiveResult(open, 1001, data);
        // The chosen city's text from the answer.
        return data.getStringExtra("text");
    }

    private static void pick(Activity screen, int group, int position) {
        ((MultiLineRadioGroup) screen.findViewById(group)).getChildAt(position).performClick();
    }

    private static void search(SerchActivity serch, String keyword) {
        EditText et = serch.findViewById(R.id.et_search);
        et.requestFocus();
        // The shadow is told which view has focus, then the search action is sent the way a
        // keyboard would send it.
        shadowOf(serch).setCurrentFocus(et);
        et.setText(keyword);
        // The editor action is what starts the search, not the text change.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Drags the list down from its top and lets go. */
    private static void pullDown(RefreshListView lv) {
        long t = SystemClock.uptimeMillis();
        // A touch down at y 10, moved to y 400 and released there, drags the list 390 pixels from
        // its top.
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        lv.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    /** Scrolls to the last row and comes to rest there. */
    private static void loadMore(RefreshListView lv) {
        // Gives the list a 480×800 size, so it has visible rows to scroll through.
        layout(lv);
        // Scrolls 500 pixels at a time until the last row is visible, trying at most 100 times.
        for (int i = 0; i < 100 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
            lv.scrollListBy(500);
        }
        // Reporting the idle scroll state at the bottom is what asks for the next page.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /** Idles until no request is under way and its reply was handed over. */
    private static void idle() {
        // Waits until no request is running and its reply has been handed over.
        Harness.settle();
    }

    private static RefreshListView list(Activity a) {
        return a.findViewById(R.id.lv_list);
    }

    private static ListAdapter adapter(ListView lv) {
        // The list's adapter is a HeaderViewListAdapter, and the rows come from the adapter it
        // wraps.
        return lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private static int rows(ListView lv) {
        // Returns -1 when there is no adapter yet, so a list that has not loaded is told apart
        // from an empty one.
        return adapter(lv) == null ? -1 : adapter(lv).getCount();
    }

    private static View row(ListView lv, int i) {
        return adapter(lv).getView(i, null, lv);
    }

    private static List<String> names(ListView lv) {
        List<String> names = new ArrayList<>();
        // Math.max turns the -1 of a list that has not loaded into no names.
        for (int i = 0; i < Math.max(0, rows(lv)); i++) {
            names.add(text(row(lv, i), R.id.tv_name));
        }
        return names;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String city(JsonObject login) {
        JsonObject u = Store.table("users").get(login.get("user_id").getAsString());
        // Returns null for a user whose city was never set.
        return u.has("city") ? u.get("city").getAsString() : null;
    }
}
