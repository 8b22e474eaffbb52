// Stand-in for the app's backend: SMS codes, login by phone, new users and their listings.
package hireme.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UserApi {

    private static final Random RANDOM = new Random();

    static void register() {
        // p: mobile; data: {status: 2, code} once a code is kept for an 11-digit number, else status 0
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
            data.addProperty("code", code);
            return data;
        });
        // p: mobile, code; data: {status: 1, code} when the code is the kept one, else status 0
        Server.on("Sms/vcode", p -> {
            JsonObject kept = Store.table("sms").get(str(p, "mobile"));
            JsonObject data = new JsonObject();
            boolean match = kept != null && str(kept, "code").equals(str(p, "code"));
            data.addProperty("status", match ? 1 : 0);
            if (match) {
                data.addProperty("code", Integer.parseInt(str(kept, "code")));
            }
            return data;
        });
        // p: mobile; data: status 1 with login, 2 for a number with no user yet, 3 for a blocked user
        Server.on("Register/recovery", p -> {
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
        // p: user_id, scopes, price, hobbys, rent_reason, appointment_desc; stores the user's listing, scopes
        // (codes) and hobbys (tag positions, one set per group) as sent: JobberApi.scopes/hobbys give their labels
        Server.on("Register/jobber_add", p -> {
            JsonObject user = user(str(p, "user_id"));
            String id = Store.nextId("jobbers");
            JsonObject jobber = p.deepCopy();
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
        // GET; p: mobile, code (the SMS code), password and repassword (MD5 hex); keeps the new password
        Server.on("Users/setfind_password", p -> {
            JsonObject user = byMobile(str(p, "mobile"));
            JsonObject kept = Store.table("sms").get(str(p, "mobile"));
            JsonObject data = status(0);
            if (user == null) {
                data.addProperty("msg", "该手机号未注册");
            } else if (kept == null || !str(kept, "code").equals(str(p, "code"))) {
                data.addProperty("msg", "验证码不正确");
            } else if (str(p, "password").isEmpty() || !str(p, "password").equals(str(p, "repassword"))) {
                data.addProperty("msg", "两次密码输入不一致");
            } else {
                user.addProperty("password", str(p, "password"));
                Store.table("sms").remove(str(p, "mobile"));
                data = status(1);
                data.addProperty("msg", "ok");
            }
            return data;
        });
    }

    /** The user of that id; an unknown one is an app error. */
    public static JsonObject user(String id) {
        JsonObject user = Store.table("users").get(id);
        if (user == null) {
            throw new Api.Error("用户不存在");
        }
        return user;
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
