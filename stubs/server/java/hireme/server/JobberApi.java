// Stand-in for the app's backend: one listing in detail (Jobbers/detail), its edit (Jobbers/update_rent),
// taking it down or putting it up (Updown/ud), and the listing photos of the multi-image upload.
package hireme.server;

import static hireme.server.UserApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

public class JobberApi {

    static final String[] REASONS = {"", "靠谱", "任性"};

    static void register() {
        // p: jobber_id, type 1 (the own listing, HireMeZhanShiIfo) or no type (DetailsInfo)
        Server.on("Jobbers/detail", p -> {
            JsonObject jobber = Store.table("jobbers").get(str(p, "jobber_id"));
            if (jobber == null) {
                throw new Api.Error("该出租信息不存在");
            }
            JsonObject m = "1".equals(str(p, "type")) ? own(jobber) : details(jobber);
            JsonObject data = UserApi.status(1);
            JsonArray msg = new JsonArray();
            msg.add(m);
            data.add("msg", msg);
            return data;
        });
        // p: the keys of Register/jobber_add; updates the user's listing
        Server.on("Jobbers/update_rent", p -> {
            JsonObject user = UserApi.user(str(p, "user_id"));
            JsonObject jobber = Store.table("jobbers").get(str(user, "jobber_id"));
            if (jobber == null) {
                return UserApi.status(0);
            }
            for (String k : new String[]{"price", "rent_reason", "appointment_desc"}) {
                if (p.has(k) && !p.get(k).isJsonNull()) {
                    jobber.add(k, p.get(k));
                }
            }
            UserApi.keepTags(jobber, p, str(user, "sex"));
            return UserApi.status(1);
        });
        // p: user_id; 上架 (1) -> 下架 (5); 下架 (2, 5) -> 上架; 拒绝 (3) -> 审核中 (4). msg: the new status
        Server.on("Updown/ud", p -> {
            JsonObject jobber = Store.table("jobbers").get(str(UserApi.user(str(p, "user_id")), "jobber_id"));
            int status = jobber == null ? 0 : jobber.get("status").getAsInt();
            int next = status == 1 ? 5 : status == 2 || status == 5 ? 1 : status == 3 ? 4 : -1;
            if (next < 0) {
                JsonObject data = UserApi.status(0);
                data.addProperty("msg", String.valueOf(status));
                return data;
            }
            jobber.addProperty("status", next);
            JsonObject data = UserApi.status(1);
            data.addProperty("msg", String.valueOf(next));
            return data;
        });
    }

    /** The multi-image upload of a user: {index: image number} become the photos of the user's listing. */
    static void photos(String userId, JsonObject numbers) {
        JsonObject user = Store.table("users").get(userId);
        JsonObject jobber = user == null ? null : Store.table("jobbers").get(str(user, "jobber_id"));
        if (jobber != null) {
            jobber.add("photos", numbers);
        }
    }

    /** The own listing as the HireMe tab and its edit screen read it. */
    static JsonObject own(JsonObject jobber) {
        JsonObject m = new JsonObject();
        m.add("img", images(jobber));
        for (String k : new String[]{"scopes", "scopes_array", "hobbys", "hobbys_array"}) {
            m.add(k, jobber.get(k));
        }
        m.addProperty("price", str(jobber, "price"));
        m.addProperty("price_int", price(jobber));
        m.addProperty("rent_reason", reason(jobber));
        m.addProperty("rent_reasons", str(jobber, "rent_reason"));
        m.addProperty("appointment_desc", str(jobber, "appointment_desc"));
        m.addProperty("auth", auth(jobber));
        m.addProperty("status", str(jobber, "status"));
        return m;
    }

    /** Anyone's listing as DetailsInfo reads it (handed on to the details screen). */
    static JsonObject details(JsonObject jobber) {
        JsonObject m = ListingApi.base(jobber);
        m.addProperty("rent_reason_0", "1".equals(str(jobber, "rent_reason")) ? 1 : 2);
        m.addProperty("rent_reason", reason(jobber));
        m.add("img", images(jobber));
        return m;
    }

    /** The listing photos' URLs in upload order. */
    static JsonArray images(JsonObject jobber) {
        JsonArray urls = new JsonArray();
        JsonElement photos = jobber.get("photos");
        if (photos != null && photos.isJsonObject()) {
            Map<Integer, String> sorted = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : photos.getAsJsonObject().entrySet()) {
                sorted.put(Integer.parseInt(e.getKey()), e.getValue().getAsString());
            }
            for (String n : sorted.values()) {
                urls.add(Store.imageUrl(n));
            }
        }
        return urls;
    }

    /** The price as a number; negative when the upside flag is set ("-600"). */
    static int price(JsonObject jobber) {
        String s = str(jobber, "price");
        return s.matches("-?\\d+") ? Integer.parseInt(s) : 0;
    }

    /** The reason's text after its two-character code prefix, e.g. "1、靠谱". */
    static String reason(JsonObject jobber) {
        String code = str(jobber, "rent_reason");
        return code.equals("1") || code.equals("2") ? code + "、" + REASONS[Integer.parseInt(code)] : "0";
    }

    static int auth(JsonObject jobber) {
        JsonElement a = jobber.get("auth");
        return a == null || a.isJsonNull() ? 0 : a.getAsInt();
    }
}
