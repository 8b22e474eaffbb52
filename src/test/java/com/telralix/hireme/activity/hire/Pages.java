package com.telralix.hireme.activity.hire;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;

import org.robolectric.RuntimeEnvironment;

import hireme.server.Store;

/** A listed person, and the intent each way into their page puts. */
final class Pages {

    private Pages() {
    }

    /**
     * Starts the server, lists 小美 (13900000001) and logs 阿明 (13800000001) in;
     * answers {her listing id, her user_id, my user_id}.
     */
    static String[] herListingAndMe() {
        Harness.startServer();
        String jobberId = listed("13900000001", "小美");
        String her = Store.table("jobbers").get(jobberId).get("user_id").getAsString();
        return new String[]{jobberId, her, Harness.signedIn("13800000001", "阿明", "1")};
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

    /**
     * The page of that listing as its starters open it: tag "HireFragment" with the Hire tab's row,
     * "im" with Jobbers/detail (orders, chats), "collection" with the logged-in user's saved row.
     */
    static Intent page(String tag, String jobberId) {
        JsonObject p = new JsonObject();
        JsonArray rows;
        if (tag.equals("HireFragment")) {
            p.addProperty("start", 0);
            rows = Harness.call("Jobbers", "listJobbers", p).getAsJsonArray("retData");
        } else if (tag.equals("im")) {
            p.addProperty("jobber_id", jobberId);
            rows = Harness.call("Jobbers", "detail", p).getAsJsonArray("msg");
        } else {
            p.addProperty("user_id", RuntimeEnvironment.getApplication().getSharedPreferences("PrivateData", 0).getString("user_id", ""));
            p.addProperty("jobber_id", jobberId);
            Harness.call("Jobbers", "save", p);
            rows = Harness.call("Save", "index", p).getAsJsonArray("msg");
        }
        JsonObject row = null;
        for (JsonElement r : rows) {
            if (jobberId.equals(r.getAsJsonObject().get("id").getAsString())) {
                row = r.getAsJsonObject();
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HireDetailsActivity.class);
        intent.putExtra(tag.equals("HireFragment") ? "hireDetails" : tag.equals("im") ? "hireDeta" : "collection", row.toString());
        intent.putExtra("tag", tag);
        intent.putExtra("jobber_id", jobberId);
        intent.putExtra("jobber", row.get("user_id").getAsString());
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
