// Stand-in for the app's backend: who a chat partner is (Chat/getchat, Chat/getinfo).
package hireme.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static hireme.server.UserApi.str;

public class ChatApi {

    static void register() {
        // p: user_id; data: {id, name, head_img (URL or "0")} of that user
        Server.on("Chat/getchat", p -> {
            JsonObject user = UserApi.user(str(p, "user_id"));
            JsonObject data = UserApi.row("id", str(user, "user_id"));
            data.addProperty("name", str(user, "name"));
            data.addProperty("head_img", UserApi.image(str(user, "head_img")));
            return data;
        });
        // p: user_id of a tapped portrait; data: {status 1, type, msg [{jobber_id, user_id}]}:
        // type 1 a user whose listing is on show, 2 another user (an employer), 3 no user of that id:
        // RongIM's own side of the chat (RongGetUserInfo names it "null")
        Server.on("Chat/getinfo", p -> {
            JsonObject user = Store.table("users").get(str(p, "user_id"));
            JsonObject jobber = user == null ? null : Store.table("jobbers").get(str(user, "jobber_id"));
            JsonObject data = UserApi.status(1);
            JsonArray msg = new JsonArray();
            if (user == null) {
                data.addProperty("type", 3);
            } else {
                JsonObject row = UserApi.row("user_id", str(user, "user_id"));
                boolean onShow = jobber != null && "1".equals(str(jobber, "status"));
                data.addProperty("type", onShow ? 1 : 2);
                if (onShow) {
                    row.addProperty("jobber_id", str(jobber, "jobber_id"));
                }
                msg.add(row);
            }
            data.add("msg", msg);
            return data;
        });
    }
}
