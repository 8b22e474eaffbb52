/*
 * Checks the favourites screen opened from MainActivity (started with tag "3"). Saved listings
 * must be listed and open their details, saving one again must be answered as already saved, and
 * the swipe menu must delete a favourite on the server. Each test signs in one user. Other users
 * then sign up and publish a listing, which the signed-in user saves through the Jobbers save
 * call, so the server's favourites table is filled before the screen loads.
 */
package com.telralix.hireme.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;
import com.telralix.hireme.R;
import com.telralix.hireme.activity.MainActivity;
import com.telralix.hireme.activity.hire.HireDetailsActivity;

import hireme.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    private String me;

    @Before
    public void setUp() {
        Harness.startServer();
        // Holds the signed-in user's id, which saved() sends as the saver and which forms the
        // favourites key.
        me = Harness.signedIn("13800000001", "小王", "1");
    }

    /** A user with a listing, which I save; answers the listing's id. */
    private String saved(String mobile, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("user_id", Harness.signUp(mobile, name, "2").get("user_id").getAsString());
        p.add("scopes", new JsonArray());
        p.addProperty("price", "100");
        p.add("hobbys", new JsonArray());
        p.addProperty("rent_reason", "1");
        p.addProperty("appointment_desc", name + "的约会说明");
        // jobber_add answers the new listing's id inside its msg object.
        String jobber = Harness.call("Register", "jobber_add", p).getAsJsonObject("msg").get("jobber_id").getAsString();
        JsonObject s = new JsonObject();
        s.addProperty("user_id", me);
        // The save call is given the listing id as a number, hence the parse.
        s.addProperty("jobber_id", Integer.parseInt(jobber));
        assertEquals(1, Harness.call("Jobbers", "save", s).get("status").getAsInt());
        return jobber;
    }

    private static String name(ListView list, int position) {
        // Draws the row through the adapter with no view to reuse, so the name is read from a
        // freshly bound row.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private CollectionActivity openCollection() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tag", "3")).setup().get();
        main.findViewById(R.id.rl_Collection).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        // The list is filled asynchronously, so this waits until the adapter is set before the
        // tests count rows.
        Harness.until(() -> ((ListView) c.findViewById(R.id.lv_list)).getAdapter() != null);
        return c;
    }

    @Test
    public void favouritesListAndOpen() {
        saved("13800000002", "小红");
        CollectionActivity c = openCollection();
        ListView list = (ListView) c.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小红", name(list, 0));

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(c).getNextStartedActivity();
        assertEquals(HireDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The "collection" tag tells the details screen where it was opened from.
        assertEquals("collection", intent.getStringExtra("tag"));
        HireDetailsActivity details = Robolectric.buildActivity(HireDetailsActivity.class, intent).setup().get();
        assertEquals("小红", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());

        // saving the same person again from there: already saved
        details.findViewById(R.id.im_button).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        // ll_Collectionr is the save entry of the details popup; the toast "已收藏" means already
        // saved, and the favourites table still has one row.
        pop.getContentView().findViewById(R.id.ll_Collectionr).performClick();
        Harness.until(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Store.table("favourites").size());
    }

    @Test
    public void swipeMenuDeletes() {
        saved("13800000002", "小红");
        String second = saved("13800000003", "小丽");
        CollectionActivity c = openCollection();
        SwipeMenuListView list = (SwipeMenuListView) c.findViewById(R.id.lv_list);
        assertEquals(2, list.getAdapter().getCount());

        // Taps the first menu item of the first row, which deletes that favourite.
        list.clickMenuItem(0, 0); // 删除
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小丽", name(list, 0));
        // The row disappears at once, while the server delete has to be waited for.
        Harness.until(() -> Store.table("favourites").size() == 1);
        // Favourites are keyed as user id, underscore, listing id, so the remaining key is the
        // second listing's.
        assertNotNull(Store.table("favourites").get(me + "_" + second));
    }
}
