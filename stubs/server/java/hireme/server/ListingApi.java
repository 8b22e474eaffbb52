// Stand-in for the app's backend: the Hire tab's listings (list, like) and the user's city sync.
package hireme.server;

import static hireme.server.UserApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListingApi {

    static void register() {
    }

    /** The fields every listing view shares, from a "jobbers" row and its user. */
    public static JsonObject base(JsonObject jobber) {
        JsonObject user = Store.table("users").get(str(jobber, "user_id"));
        if (user == null) {
            user = new JsonObject();
        }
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
        o.addProperty("like_num", str(jobber, "like_num").isEmpty() ? "0" : str(jobber, "like_num"));
        List<String> photos = photos(jobber);
        o.addProperty("photo_1", photos.isEmpty() ? UserApi.image(str(user, "head_img")) : photos.get(0));
        o.add("scopes", strings(jobber.get("scopes")));
        o.add("hobbys", strings(jobber.get("hobbys")));
        o.addProperty("auth", jobber.has("auth") ? jobber.get("auth").getAsInt() : 0);
        return o;
    }

    /** The URLs of a listing's photos, in upload order. */
    public static List<String> photos(JsonObject jobber) {
        List<String> urls = new ArrayList<>();
        JsonElement p = jobber.get("photos");
        if (p != null && p.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject().entrySet()) {
                urls.add(UserApi.image(e.getValue().getAsString()));
            }
        }
        return urls;
    }

    /** The hourly price (without the "or more" sign). */
    static int price(JsonObject jobber) {
        String s = str(jobber, "price");
        return s.isEmpty() ? 0 : Math.abs(Integer.parseInt(s));
    }

    // a list of texts, nested lists flattened
    private static JsonArray strings(JsonElement e) {
        JsonArray out = new JsonArray();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonArray()) {
                    out.addAll(strings(x));
                } else if (!x.isJsonNull()) {
                    out.add(x.getAsString());
                }
            }
        }
        return out;
    }
}
