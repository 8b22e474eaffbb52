// Stand-in for the app's backend: a person's page (the greeting allowance, reports) and the charge
// the charge host makes for an order.
package hireme.server;

import static hireme.server.UserApi.status;
import static hireme.server.UserApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.UUID;

public class HireApi {

    /** Distinct people a user may greet a day: an ordinary user, a VIP. */
    static final int GREETS = 2;
    static final int VIP_GREETS = 10;

    static void register() {
        // p: user_id, jobber_id; data.status 1: may chat, 0: allowance used (with data.user for the VIP
        // offer), 2: a VIP's allowance used. A guest gets 1: the app asks them to log in.
        Server.on("Chat/dt", p -> {
            String uid = str(p, "user_id");
            if (uid.isEmpty()) {
                return status(1);
            }
            JsonObject user = UserApi.user(uid);
            String day = LocalDate.now().toString();
            String key = uid + "_" + str(p, "jobber_id") + "_" + day;
            if (Store.table("greetings").containsKey(key)) {
                return status(1);
            }
            int today = 0;
            for (JsonObject g : new ArrayList<>(Store.table("greetings").values())) {
                if (uid.equals(str(g, "user_id")) && day.equals(str(g, "day"))) {
                    today++;
                }
            }
            boolean vip = isVip(user);
            if (today >= (vip ? VIP_GREETS : GREETS)) {
                if (vip) {
                    return status(2);
                }
                JsonObject u = new JsonObject();
                u.addProperty("user_id", uid);
                u.addProperty("username", str(user, "name"));
                u.addProperty("head_img", UserApi.image(str(user, "head_img")));
                u.addProperty("is_vip", 0);
                u.addProperty("vip_end_time", str(user, "vip_end_time").isEmpty() ? "0" : str(user, "vip_end_time"));
                JsonArray users = new JsonArray();
                users.add(u);
                JsonObject data = status(0);
                data.add("user", users);
                return data;
            }
            JsonObject g = UserApi.row("user_id", uid);
            g.addProperty("jobber_id", str(p, "jobber_id"));
            g.addProperty("day", day);
            Store.table("greetings").put(key, g);
            return status(1);
        });
        // p: user_id, jobber_id, reason, report_img (image number); status 1 stored, 2: one report a day
        Server.on("Report/index", p -> {
            String uid = UserApi.user(str(p, "user_id")).get("user_id").getAsString();
            String day = LocalDate.now().toString();
            for (JsonObject r : new ArrayList<>(Store.table("reports").values())) {
                if (uid.equals(str(r, "user_id")) && day.equals(str(r, "day"))) {
                    return status(2);
                }
            }
            JsonObject report = p.deepCopy();
            report.addProperty("day", day);
            Store.table("reports").put(Store.nextId("reports"), report);
            return status(1);
        });
        // plain JSON {c, m, p: {channel, amount (fen), order_no, subject}} -> data.msg: an unpaid charge
        Server.on("Pay/pay_act", body -> {
            JsonObject p = body.has("p") ? body.getAsJsonObject("p") : body;
            String orderNo = str(p, "order_no");
            if (!Store.table("orders").containsKey(orderNo)) {
                throw new Api.Error("订单不存在");
            }
            JsonObject charge = new JsonObject();
            charge.addProperty("id", "ch_" + UUID.randomUUID().toString().replace("-", ""));
            charge.addProperty("object", "charge");
            charge.addProperty("created", System.currentTimeMillis() / 1000);
            charge.addProperty("livemode", false);
            charge.addProperty("paid", false);
            charge.addProperty("channel", str(p, "channel"));
            charge.addProperty("order_no", orderNo);
            charge.addProperty("amount", p.get("amount").getAsInt());
            charge.addProperty("currency", "cny");
            charge.addProperty("subject", str(p, "subject"));
            charge.addProperty("body", str(p, "subject"));
            JsonObject credential = new JsonObject();
            credential.addProperty("object", "credential");
            credential.add(str(p, "channel"), new JsonObject());
            charge.add("credential", credential);
            Store.table("charges").put(charge.get("id").getAsString(), charge);
            JsonObject data = new JsonObject();
            data.add("msg", charge);
            return data;
        });
    }

    static boolean isVip(JsonObject user) {
        String end = str(user, "vip_end_time");
        return "1".equals(str(user, "is_vip")) && !end.isEmpty()
                && Long.parseLong(end) > System.currentTimeMillis() / 1000;
    }
}
