// Stand-in for the app's backend: orders (hiring and VIP), both sides' order lists, each step of an
// order's life, and the employer's profile.
package hireme.server;

import static hireme.server.UserApi.status;
import static hireme.server.UserApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderApi {

    // order status: 0 asked, 1 agreed (a date), 3 refunded, 4 done, 5 cancelled or refused.
    // refund_status: 0 none, 10 asked, 2 refused, 1 refunded. is_appeal 1 while appealing, has_appeal 1 once appealed.

    static void register() {
        // p: user_id, jobber_id ("0" for VIP months), hours ("2小时", or months), message. status 1 to pay now,
        // 2 placed with nothing to pay (negative price: the hired side pays on agreeing), 3 one stands open, 0 not placed
        Server.on("Orders/submit", p -> {
            JsonObject user = UserApi.user(str(p, "user_id"));
            String hours = str(p, "hours").replaceAll("\\D", "");
            String jobberId = str(p, "jobber_id");
            JsonObject jobber = Store.table("jobbers").get(jobberId);
            boolean vip = jobberId.equals("0");
            if (hours.isEmpty() || !vip && (jobber == null || jobber.get("status").getAsInt() != 1
                    || str(jobber, "user_id").equals(str(user, "user_id")))) {
                return status(0);
            }
            for (JsonObject o : orders()) {
                if (!vip && str(o, "user_id").equals(str(user, "user_id")) && str(o, "jobber_id").equals(jobberId)
                        && o.get("status").getAsInt() <= 1) {
                    return reply(3, o);
                }
            }
            int price = vip ? 0 : JobberApi.price(jobber);
            String id = Store.nextId("orders");
            JsonObject o = UserApi.row("rent_apply_id", id);
            o.addProperty("user_id", str(user, "user_id"));
            o.addProperty("jobber_id", jobberId);
            o.addProperty("jobber_user_id", vip ? "0" : str(jobber, "user_id"));
            o.addProperty("hours", hours);
            o.addProperty("price", price);
            o.addProperty("total_fee", vip ? "0" : String.valueOf(price * Integer.parseInt(hours)));
            o.addProperty("message", str(p, "message"));
            o.addProperty("status", 0);
            o.addProperty("refund_status", 0);
            o.addProperty("is_appeal", 0);
            o.addProperty("has_appeal", 0);
            o.addProperty("user_del", false);
            o.addProperty("jobber_del", false);
            o.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("paid", false);
            Store.table("orders").put(id, o);
            return reply(price < 0 ? 2 : 1, o);
        });
    }

    static JsonObject reply(int status, JsonObject order) {
        JsonObject data = status(status);
        data.addProperty("rent_apply_id", Integer.parseInt(str(order, "rent_apply_id")));
        return data;
    }

    static List<JsonObject> orders() {
        synchronized (Store.table("orders")) {
            return new ArrayList<>(Store.table("orders").values());
        }
    }
}
