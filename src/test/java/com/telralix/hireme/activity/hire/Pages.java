package com.telralix.hireme.activity.hire;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telralix.hireme.Harness;

import org.robolectric.RuntimeEnvironment;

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
        JsonObject b = new JsonObject();
        b.addProperty("id", jobberId);
        b.addProperty("jobber_id", jobberId);
        b.addProperty("user_id", uid);
        b.addProperty("name", Store.table("users").get(uid).get("name").getAsString());
        String[] kv = {"age", "25", "price", "50", "city", "深圳", "constellation", "双鱼座", "job", "设计师",
                "height", "165", "sex_orientation", "异性", "salary", "8000", "appointment_desc", "周末有空",
                "like_num", "3", "gender", "女"};
        for (int i = 0; i < kv.length; i += 2) {
            b.addProperty(kv[i], kv[i + 1]);
        }
        JsonArray img = new JsonArray();
        for (String k : jobber.getAsJsonObject("photos").keySet()) {
            img.add(Store.imageUrl(jobber.getAsJsonObject("photos").get(k).getAsString()));
        }
        b.addProperty("photo_1", img.get(0).getAsString());
        b.add("scopes", strings("吃饭", "看电影"));
        b.add("hobbys", strings("麦霸", "吃货"));
        b.addProperty("auth", 1);
        if (tag.equals("im")) {
            b.addProperty("rent_reason_0", 1);
            b.addProperty("rent_reason", "1,想交朋友");
        } else {
            b.addProperty("rent_reason", "1");
            b.addProperty("rent_reason_1", "1,想交朋友");
        }
        b.add(tag.equals("HireFragment") ? "temp_photos" : "img", img);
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
