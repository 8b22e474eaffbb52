// Stand-in for the app's backend: my profile, identity check, push alias, feedback and password change.
package hireme.server;

import static hireme.server.UserApi.status;
import static hireme.server.UserApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MeApi {

    private static final String[] PROFILE = {"name", "wx_name", "job", "sex", "age", "height",
            "constellation", "sex_orientation", "salary", "head_img"};

    static void register() {
        // p: user_id; data: {status: 1, msg: [the profile as MeFragmentInfo reads it]}
        Server.on("Users/index", p -> {
            JsonObject user = UserApi.user(str(p, "user_id"));
            JsonObject me = new JsonObject();
            me.addProperty("id", str(user, "user_id"));
            me.addProperty("username", str(user, "name"));
            me.addProperty("head_img", UserApi.image(str(user, "head_img")));
            me.addProperty("is_vip", HireApi.isVip(user) ? 1 : 0);
            me.addProperty("vip_end_time", str(user, "vip_end_time").isEmpty() ? "0" : str(user, "vip_end_time"));
            String sex = str(user, "sex");
            me.addProperty("sex", sex.equals("1") ? "男" : sex.equals("2") ? "女" : sex);
            for (String k : new String[]{"age", "constellation", "height", "job", "sex_orientation",
                    "wx_name", "salary", "appointment_desc"}) {
                me.addProperty(k, str(user, k));
            }
            JsonObject data = status(1);
            JsonArray msg = new JsonArray();
            msg.add(me);
            data.add("msg", msg);
            return data;
        });
        // p: user_id and the profile fields PersonalActivity sends (head_img: an uploaded image's number)
        Server.on("Users/update", p -> {
            JsonObject user = UserApi.user(str(p, "user_id"));
            for (String k : PROFILE) {
                if (p.has(k)) {
                    user.addProperty(k, str(p, k));
                }
            }
            return status(1);
        });
        // p: user_id; data: {status: 0} with no check yet, else its state (1 审核中, 2 通过, 3 未通过) and msg
        Server.on("Users/identify_detail", p -> {
            UserApi.user(str(p, "user_id"));
            JsonObject check = Store.table("identities").get(str(p, "user_id"));
            if (check == null) {
                return status(0);
            }
            JsonObject m = new JsonObject();
            m.addProperty("realname", str(check, "realname"));
            m.addProperty("identify_num_code", str(check, "identify_num_code"));
            m.addProperty("face_img", uploaded(str(check, "face_img")));
            m.addProperty("opposite_img", uploaded(str(check, "opposite_img")));
            JsonObject data = status(check.get("status").getAsInt());
            JsonArray msg = new JsonArray();
            msg.add(m);
            data.add("msg", msg);
            return data;
        });
        // p: user_id, realname, identify_num_code, face_img, opposite_img (image numbers, "-1" if none):
        // kept for review (status 1)
        Server.on("Users/identify_update", p -> {
            UserApi.user(str(p, "user_id"));
            JsonObject check = p.deepCopy();
            check.addProperty("status", 1);
            Store.table("identities").put(str(p, "user_id"), check);
            return status(1);
        });
        // p: user_id, alias ("0" on logout): the alias pushes go to
        Server.on("Jpush/setalias", p -> {
            UserApi.user(str(p, "user_id")).addProperty("alias", str(p, "alias"));
            return status(1);
        });
        // p: user_id, content
        Server.on("Feedback/index", p -> {
            JsonObject row = UserApi.row("user_id", str(p, "user_id"));
            row.addProperty("content", str(p, "content"));
            row.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            Store.table("feedback").put(Store.nextId("feedback"), row);
            return status(1);
        });
        // p: user_id, hpassword (old), password, repassword: MD5 hex; the old one must match
        Server.on("Users/reset_password", p -> {
            JsonObject user = UserApi.user(str(p, "user_id"));
            JsonObject data;
            if (!str(p, "hpassword").equalsIgnoreCase(str(user, "password"))) {
                data = status(0);
                data.addProperty("msg", "原密码错误");
            } else if (!str(p, "password").equals(str(p, "repassword"))) {
                data = status(0);
                data.addProperty("msg", "两次输入的密码不一致");
            } else {
                user.addProperty("password", str(p, "password"));
                data = status(1);
                data.addProperty("msg", "密码修改成功");
            }
            return data;
        });
    }

    /** The URL of an uploaded image's number; "0" when none was uploaded. */
    private static String uploaded(String number) {
        return Store.image(number) == null ? "0" : Store.imageUrl(number);
    }
}
