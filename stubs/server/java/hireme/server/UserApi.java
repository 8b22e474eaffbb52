// Stand-in for the app's backend: SMS codes, login by phone, new users and their listings.
package hireme.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UserApi {

    private static final Random RANDOM = new Random();

    static void register() {
        // p: mobile; data: {status: 2} once a code is kept (and sent) for an 11-digit number, else status 0
        Server.on("Sms/gcode", p -> {
            String mobile = str(p, "mobile");
            JsonObject data = new JsonObject();
            if (!mobile.matches("1\\d{10}")) {
                data.addProperty("status", 0);
                return data;
            }
            int code = 1000 + RANDOM.nextInt(9000);
            Store.table("sms").put(mobile, row("code", String.valueOf(code)));
            data.addProperty("status", 2);
            return data;
        });
        // p: mobile, code; data: {status: 1} when the code is the kept one, else status 0
        Server.on("Sms/vcode", p -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", codeMatches(p) ? 1 : 0);
            return data;
        });
        // p: mobile, code (the SMS code); data: status 1 with login, 2 for a number with no user yet, 3 for a blocked user
        Server.on("Register/recovery", p -> {
            checkCode(p);
            JsonObject user = byMobile(str(p, "mobile"));
            if (user == null) {
                return status(2);
            }
            if (user.has("blocked") && user.get("blocked").getAsBoolean()) {
                return status(3);
            }
            return login(user);
        });
        // p: mobile and the profile fields; stores the user and answers as recovery does
        Server.on("Register/user_add", p -> {
            JsonObject user = byMobile(str(p, "mobile"));
            if (user == null) {
                String id = Store.nextId("users");
                user = row("user_id", id);
                user.addProperty("jobber_id", "0");
                user.addProperty("access_token", UUID.randomUUID().toString());
                user.addProperty("name_ry", "token-" + id);
                user.addProperty("is_vip", 0);
                Store.table("users").put(id, user);
            }
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
            return login(user);
        });
        // p: user_id, scopes, price, hobbys, rent_reason, appointment_desc; stores the user's listing
        Server.on("Register/jobber_add", p -> {
            JsonObject user = user(str(p, "user_id"));
            String id = Store.nextId("jobbers");
            JsonObject jobber = p.deepCopy();
            keepTags(jobber, p, str(user, "sex"));
            jobber.addProperty("jobber_id", id);
            jobber.addProperty("auth", 0);
            jobber.addProperty("status", 1);
            jobber.addProperty("like_num", "0");
            JsonObject photos = Store.table("photos").get(str(user, "user_id"));
            jobber.add("photos", photos == null ? new JsonObject() : photos);
            Store.table("jobbers").put(id, jobber);
            user.addProperty("jobber_id", id);
            JsonObject data = status(1);
            data.add("msg", row("jobber_id", id));
            return data;
        });
        // p: mobile, code (the SMS code), password and repassword (MD5 hex); keeps the new password
        Server.on("Users/setfind_password", p -> {
            checkCode(p);
            JsonObject user = byMobile(str(p, "mobile"));
            JsonObject data = status(0);
            if (user == null) {
                data.addProperty("msg", "该手机号未注册");
            } else if (str(p, "password").isEmpty() || !str(p, "password").equals(str(p, "repassword"))) {
                data.addProperty("msg", "两次密码输入不一致");
            } else {
                user.addProperty("password", str(p, "password"));
                data = status(1);
                data.addProperty("msg", "ok");
            }
            return data;
        });
    }

    // the labels of scope codes "0".."7" by the user's sex (as the publish screen shows them), and of the three tag groups
    static final String[] SCOPES_MAN = {"逛街拎包", "开车接送", "同城约饭", "减压谈心", "共赏电影", "健身跑步", "恋爱指导", "业余导游"};
    static final String[] SCOPES_WOMAN = {"同城约饭", "减压谈心", "共赏电影", "健身跑步", "游戏陪练", "颜值撑场", "恋爱指导", "业余导游"};
    static final String[][] TAGS = {
            {"长得好看", "白富美", "高富帅", "我很正经", "我想结婚", "八块腹肌", "会卖萌", "很逗逼", "爱发红包", "爱买单", "砍价高手"},
            {"麻将高手", "会斗地主", "我会桌游", "我会占卜", "会修电脑", "当你司机", "为你做饭", "替你上课", "代写作业", "代做PPT", "百科全书"},
            {"旅行达人", "电影达人", "运动达人", "摄影高手", "动漫迷", "各种乐器", "音乐发烧友", "红酒爱好者", "德扑高手", "人肉GPS", "理财高手"}};

    /**
     * Keeps a listing's scopes and tags from a request (scopes: codes "0".."7"; hobbys: three lists of tag positions):
     * scopes_array (codes) and hobbys_array (three lists of position strings) as the edit screen reads them,
     * scopes and hobbys (labels) as every listing view shows them. sex: the listing user's ("2" woman).
     */
    public static void keepTags(JsonObject jobber, JsonObject p, String sex) {
        String[] scopeNames = "2".equals(sex) ? SCOPES_WOMAN : SCOPES_MAN;
        JsonArray codes = new JsonArray();
        JsonArray scopes = new JsonArray();
        for (JsonElement e : array(p.get("scopes"))) {
            codes.add(e.getAsString());
            scopes.add(scopeNames[e.getAsInt()]);
        }
        JsonArray groups = new JsonArray();
        JsonArray hobbys = new JsonArray();
        JsonArray sent = array(p.get("hobbys"));
        for (int g = 0; g < TAGS.length; g++) {
            JsonArray positions = new JsonArray();
            for (JsonElement e : g < sent.size() ? array(sent.get(g)) : new JsonArray()) {
                positions.add(e.getAsString());
                hobbys.add(TAGS[g][e.getAsInt()]);
            }
            groups.add(positions);
        }
        jobber.add("scopes_array", codes);
        jobber.add("scopes", scopes);
        jobber.add("hobbys_array", groups);
        jobber.add("hobbys", hobbys);
    }

    // a JSON array, or one sent as its text
    private static JsonArray array(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        return e.isJsonArray() ? e.getAsJsonArray() : JsonParser.parseString(e.getAsString()).getAsJsonArray();
    }

    /** The user of that id; an unknown one is an app error. */
    public static JsonObject user(String id) {
        JsonObject user = Store.table("users").get(id);
        if (user == null) {
            throw new Api.Error("用户不存在");
        }
        return user;
    }

    private static boolean codeMatches(JsonObject p) {
        JsonObject kept = Store.table("sms").get(str(p, "mobile"));
        return kept != null && str(kept, "code").equals(str(p, "code"));
    }

    /** A request that needs the SMS code sent to its mobile: a wrong or missing code is an app error. */
    private static void checkCode(JsonObject p) {
        if (!codeMatches(p)) {
            throw new Api.Error("验证码不正确");
        }
    }

    static JsonObject byMobile(String mobile) {
        synchronized (Store.table("users")) {
            for (JsonObject u : Store.table("users").values()) {
                if (mobile.equals(str(u, "mobile"))) {
                    return u;
                }
            }
        }
        return null;
    }

    /** The URL of an uploaded image's number, as profiles and listings name it; "0" for none. */
    public static String image(String id) {
        return id.isEmpty() || id.equals("0") ? "0" : Store.imageUrl(id);
    }

    static JsonObject login(JsonObject user) {
        JsonObject login = new JsonObject();
        for (String k : new String[]{"access_token", "jobber_id", "user_id", "sex", "name_ry"}) {
            login.addProperty(k, str(user, k));
        }
        login.addProperty("employer_id", str(user, "user_id"));
        login.addProperty("head_img", image(str(user, "head_img")));
        JsonObject data = status(1);
        data.add("login", login);
        return data;
    }

    public static JsonObject status(int status) {
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        return data;
    }

    public static JsonObject row(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** The text of a key of the request or row ("" when absent or null). */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
