package com.telralix.hireme.activity.hire;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;

import org.robolectric.RuntimeEnvironment;

import hireme.server.ListingApi;
import hireme.server.Store;

/** A listed person, and the intent each way into their page puts. */
final class Pages {

    private Pages() {
    }

    /** Signs up a woman with a listing at 50 an hour and two photos; answers her listing id. */
    static String listed(String mobile, String name) {
        String uid = Harness.signUp(mobile, name, "2").get("user_id").getAsString();
        JsonObject photos = new JsonObject();
        photos.addProperty("0", Store.putImage(new byte[]{1}));
        photos.addProperty("1", Store.putImage(new byte[]{2}));
        Store.table("photos").put(uid, photos);
        JsonObject p = new JsonObject();
        p.addProperty("user_id", uid);
        p.add("scopes", strings("0", "1"));
        JsonArray hobbys = new JsonArray();
        hobbys.add(strings("0"));
        hobbys.add(strings("1"));
        hobbys.add(new JsonArray());
        p.add("hobbys", hobbys);
        p.addProperty("price", "50");
        p.addProperty("rent_reason", "1");
        p.addProperty("appointment_desc", "周末有空");
        Harness.call("Register", "jobber_add", p);
        return Store.table("users").get(uid).get("jobber_id").getAsString();
    }

    /** The page of that listing as the starters of tag "HireFragment", "im" or "collection" open it. */
    static Intent page(String tag, String jobberId) {
        JsonObject jobber = Store.table("jobbers").get(jobberId);
        String uid = jobber.get("user_id").getAsString();
        JsonObject b;
        if (tag.equals("im")) { // as the orders and chats hand on Jobbers/detail
            JsonObject p = new JsonObject();
            p.addProperty("jobber_id", jobberId);
            b = Harness.call("Jobbers", "detail", p).getAsJsonArray("msg").get(0).getAsJsonObject();
        } else {
            b = ListingApi.base(jobber);
            b.add("scopes", strings("同城约饭", "减压谈心"));
            b.add("hobbys", strings("长得好看", "会斗地主"));
            b.addProperty("rent_reason", "1");
            b.addProperty("rent_reason_1", "1、靠谱");
            b.add(tag.equals("HireFragment") ? "temp_photos" : "img", new Gson().toJsonTree(ListingApi.photos(jobber)));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HireDetailsActivity.class);
        intent.putExtra(tag.equals("HireFragment") ? "hireDetails" : tag.equals("im") ? "hireDeta" : "collection", b.toString());
        intent.putExtra("tag", tag);
        intent.putExtra("jobber_id", jobberId);
        intent.putExtra("jobber", uid);
        return intent;
    }

    private static JsonArray strings(String... s) {
        JsonArray a = new JsonArray();
        for (String x : s) {
            a.add(x);
        }
        return a;
    }
}
