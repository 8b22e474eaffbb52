// Stand-in for the app's backend: the Hire tab's listings (list, like) and the user's city sync.
package hireme.server;

import static hireme.server.UserApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ListingApi {

    private static final int PAGE = 10;
    // the filter buckets as the list sends them (index 0 and 1: any); income by the profile's labels
    private static final int[][] AGES = {{}, {}, {18, 22}, {23, 25}, {26, 30}, {31, 35}, {36, 999}};
    private static final int[][] HEIGHTS = {{}, {}, {0, 155}, {156, 160}, {161, 165}, {166, 170},
            {171, 175}, {176, 180}, {181, 999}};
    private static final String[] INCOMES = {"", "", "5K以下", "5K-10K", "10K-20K", "20K-30K", "30K-50K", "50K以上"};

    static void register() {
        // p: start (page from 0), city, loading, keyword, rand, sex, age, height, income, orderby;
        // data: total matches, clientRand (the rows kept out of total: none), status, retData (one page)
        Server.on("Jobbers/listJobbers", p -> {
            List<JsonObject> found = new ArrayList<>();
            synchronized (Store.table("jobbers")) {
                for (JsonObject j : Store.table("jobbers").values()) {
                    JsonObject o = base(j);
                    if ("1".equals(str(j, "status")) && matches(p, o)) {
                        o.add("temp_photos", JobberApi.images(j));
                        o.addProperty("rent_reason", str(j, "rent_reason"));
                        o.addProperty("rent_reason_1", JobberApi.reason(j));
                        found.add(o);
                    }
                }
            }
            int orderby = num(p, "orderby");
            if (orderby >= 2) {
                String key = orderby <= 3 ? "like_num" : "price";
                int sign = orderby % 2 == 0 ? -1 : 1;
                found.sort((a, b) -> sign * Integer.compare(num(a, key), num(b, key)));
            }
            int from = Math.min(found.size(), Math.max(0, num(p, "start")) * PAGE);
            JsonObject data = UserApi.status(found.isEmpty() ? 0 : 1);
            data.addProperty("total", found.size());
            data.addProperty("clientRand", 0);
            data.add("retData", Server.GSON.toJsonTree(found.subList(from, Math.min(found.size(), from + PAGE))));
            return data;
        });
        // p: user_id, jobber_id; counts one like per user: status 1, or 0 when already counted
        Server.on("Jobbers/like", p -> {
            UserApi.user(str(p, "user_id"));
            JsonObject jobber = Store.table("jobbers").get(str(p, "jobber_id"));
            if (jobber == null) {
                throw new Api.Error("该出租信息不存在");
            }
            synchronized (Store.table("likes")) {
                String key = str(p, "user_id") + "_" + str(p, "jobber_id");
                if (Store.table("likes").containsKey(key)) {
                    return UserApi.status(0);
                }
                Store.table("likes").put(key, p);
                jobber.addProperty("like_num", String.valueOf(num(jobber, "like_num") + 1));
            }
            return UserApi.status(1);
        });
        // p: user_id, city, province (each when known); keeps them in the user's row
        Server.on("Location/sync", p -> {
            JsonObject user = UserApi.user(str(p, "user_id"));
            for (String k : new String[]{"city", "province"}) {
                if (p.has(k)) {
                    user.addProperty(k, str(p, k));
                }
            }
            return UserApi.status(1);
        });
    }

    private static boolean matches(JsonObject p, JsonObject o) {
        String city = str(p, "city");
        String kw = str(p, "keyword");
        int sex = num(p, "sex");
        int age = num(p, "age");
        int height = num(p, "height");
        int income = num(p, "income");
        return (city.isEmpty() || city.equals(str(o, "city")))
                && (kw.isEmpty() || str(o, "name").contains(kw) || str(o, "job").contains(kw)
                    || str(o, "appointment_desc").contains(kw) || str(o, "scopes").contains(kw)
                    || str(o, "hobbys").contains(kw))
                && (sex < 1 || sex > 2 || str(o, "sex").equals(String.valueOf(sex)))
                && (age < 2 || age >= AGES.length || in(num(o, "age"), AGES[age]))
                && (height < 2 || height >= HEIGHTS.length || in(num(o, "height"), HEIGHTS[height]))
                && (income < 2 || income >= INCOMES.length || INCOMES[income].equals(str(o, "salary")));
    }

    private static boolean in(int v, int[] range) {
        return v >= range[0] && v <= range[1];
    }

    // a whole number of the request or row; -1 when it is none
    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The fields every listing view shares, from a "jobbers" row and its user. */
    public static JsonObject base(JsonObject jobber) {
        JsonObject user = UserApi.user(str(jobber, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(jobber, "jobber_id"));
        o.addProperty("jobber_id", str(jobber, "jobber_id"));
        o.addProperty("user_id", str(jobber, "user_id"));
        for (String k : new String[]{"name", "age", "sex", "height", "job", "constellation", "salary",
                "sex_orientation", "city"}) {
            o.addProperty(k, str(user, k));
        }
        o.addProperty("gender", "2".equals(str(user, "sex")) ? "女" : "男");
        o.addProperty("price", String.valueOf(price(jobber))); // a negative price only marks "or more"
        o.addProperty("appointment_desc", str(jobber, "appointment_desc"));
        o.addProperty("like_num", str(jobber, "like_num"));
        JsonArray photos = JobberApi.images(jobber);
        o.addProperty("photo_1", photos.size() == 0 ? UserApi.image(str(user, "head_img")) : photos.get(0).getAsString());
        o.add("scopes", strings(jobber.get("scopes")));
        o.add("hobbys", strings(jobber.get("hobbys")));
        o.addProperty("auth", JobberApi.auth(jobber));
        return o;
    }

    /** The URLs of a listing's photos, in upload order. */
    public static List<String> photos(JsonObject jobber) {
        List<String> urls = new ArrayList<>();
        for (JsonElement e : JobberApi.images(jobber)) {
            urls.add(e.getAsString());
        }
        return urls;
    }

    /** The hourly price (without the "or more" sign). */
    static int price(JsonObject jobber) {
        return Math.abs(JobberApi.price(jobber));
    }

    // a list of labels (none when absent)
    private static JsonArray strings(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }
}
