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

    /** Scope labels of the publishing screen, by the user's sex ("1", "2"); scopes are their indexes. */
    static final String[][] SCOPES = {
            {"逛街拎包", "开车接送", "同城约饭", "减压谈心", "共赏电影", "健身跑步", "恋爱指导", "业余导游"},
            {"同城约饭", "减压谈心", "共赏电影", "健身跑步", "游戏陪练", "颜值撑场", "恋爱指导", "业余导游"}};
    /** The three tag groups; hobbys are index sets, one per group. */
    static final String[][] TAGS = {
            {"长得好看", "白富美", "高富帅", "我很正经", "我想结婚", "八块腹肌", "会卖萌", "很逗逼", "爱发红包", "爱买单", "砍价高手"},
            {"麻将高手", "会斗地主", "我会桌游", "我会占卜", "会修电脑", "当你司机", "为你做饭", "替你上课", "代写作业", "代做PPT", "百科全书"},
            {"旅行达人", "电影达人", "运动达人", "摄影高手", "动漫迷", "各种乐器", "音乐发烧友", "红酒爱好者", "德扑高手", "人肉GPS", "理财高手"}};
    static final String[] REASONS = {"", "靠谱", "任性"};

    static void register() {
        // p: jobber_id, type 1 (the own listing, HireMeZhanShiIfo) or no type (DetailsInfo)
        Server.on("Jobbers/detail", p -> {
            JsonObject jobber = Store.table("jobbers").get(str(p, "jobber_id"));
            if (jobber == null) {
                throw new Api.Error("该出租信息不存在");
            }
            JsonObject user = UserApi.user(str(jobber, "user_id"));
            JsonObject m = "1".equals(str(p, "type")) ? own(jobber, user) : details(jobber, user);
            JsonObject data = UserApi.status(1);
            JsonArray msg = new JsonArray();
            msg.add(m);
            data.add("msg", msg);
            return data;
        });
        // p: the keys of Register/jobber_add; updates the user's listing
        Server.on("Jobbers/update_rent", p -> {
            JsonObject jobber = Store.table("jobbers").get(str(UserApi.user(str(p, "user_id")), "jobber_id"));
            if (jobber == null) {
                return UserApi.status(0);
            }
            for (String k : new String[]{"scopes", "price", "hobbys", "rent_reason", "appointment_desc"}) {
                if (p.has(k) && !p.get(k).isJsonNull()) {
                    jobber.add(k, p.get(k));
                }
            }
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
    static JsonObject own(JsonObject jobber, JsonObject user) {
        JsonObject m = new JsonObject();
        m.add("img", images(jobber));
        m.add("scopes", scopes(jobber, user));
        m.add("scopes_array", codes(jobber.get("scopes")));
        m.add("hobbys", hobbys(jobber));
        JsonArray sets = new JsonArray();
        JsonArray stored = array(jobber.get("hobbys"));
        for (int g = 0; g < 3; g++) {
            sets.add(codes(g < stored.size() ? stored.get(g) : null));
        }
        m.add("hobbys_array", sets);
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
    static JsonObject details(JsonObject jobber, JsonObject user) {
        JsonObject m = new JsonObject();
        JsonArray img = images(jobber);
        m.addProperty("id", str(jobber, "jobber_id"));
        m.addProperty("jobber_id", str(jobber, "jobber_id"));
        m.addProperty("user_id", str(user, "user_id"));
        m.addProperty("photo_1", img.size() > 0 ? img.get(0).getAsString() : UserApi.image(str(user, "head_img")));
        for (String k : new String[]{"name", "age", "city", "constellation", "job", "height", "sex_orientation", "salary"}) {
            m.addProperty(k, str(user, k));
        }
        m.addProperty("gender", "2".equals(str(user, "sex")) ? "女" : "男");
        m.addProperty("price", str(jobber, "price"));
        m.addProperty("appointment_desc", str(jobber, "appointment_desc"));
        m.addProperty("like_num", str(jobber, "like_num").isEmpty() ? "0" : str(jobber, "like_num"));
        m.addProperty("rent_reason_0", "1".equals(str(jobber, "rent_reason")) ? 1 : 2);
        m.addProperty("rent_reason", reason(jobber));
        m.add("scopes", scopes(jobber, user));
        m.add("hobbys", hobbys(jobber));
        m.addProperty("auth", auth(jobber));
        m.add("img", img);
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

    static JsonArray scopes(JsonObject jobber, JsonObject user) {
        String[] labels = SCOPES["2".equals(str(user, "sex")) ? 1 : 0];
        JsonArray out = new JsonArray();
        for (JsonElement e : array(jobber.get("scopes"))) {
            out.add(labels[index(e)]);
        }
        return out;
    }

    static JsonArray hobbys(JsonObject jobber) {
        JsonArray out = new JsonArray();
        JsonArray sets = array(jobber.get("hobbys"));
        for (int g = 0; g < Math.min(3, sets.size()); g++) {
            for (JsonElement e : array(sets.get(g))) {
                out.add(TAGS[g][index(e)]);
            }
        }
        return out;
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

    static JsonArray codes(JsonElement list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(list)) {
            out.add(String.valueOf(index(e)));
        }
        return out;
    }

    static int index(JsonElement e) {
        return (int) Double.parseDouble(e.getAsString());
    }

    static JsonArray array(JsonElement e) {
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
