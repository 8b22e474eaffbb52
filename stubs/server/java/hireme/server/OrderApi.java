// Stand-in for the app's backend: orders (hiring and VIP), both sides' order lists, each step of an
// order's life, and the employer's profile.
package hireme.server;

import static hireme.server.UserApi.status;
import static hireme.server.UserApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {

    // order status: 0 asked, 1 agreed (a date), 3 refunded, 4 done, 5 cancelled or refused.
    // refund_status: 0 none, 10 asked, 2 refused, 1 refunded. is_appeal 1 while appealing, has_appeal 1 once appealed.
    // paid: set only by the payment service's notice, which never comes here (the Ping++ stand-in pays nothing; tests
    // set it). The hirer's order reaches the hired side once paid; a negative-price order, once agreed and paid, is a date.

    /** The VIP packages: months -> price, as the VIP screen offers them. */
    private static final Map<String, Integer> VIP_PRICES = new HashMap<>();

    static {
        VIP_PRICES.put("1", 199);
        VIP_PRICES.put("3", 299);
        VIP_PRICES.put("6", 399);
        VIP_PRICES.put("12", 499);
    }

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
            int price = vip ? VIP_PRICES.getOrDefault(hours, 0) : JobberApi.price(jobber);
            String id = Store.nextId("orders");
            JsonObject o = UserApi.row("rent_apply_id", id);
            o.addProperty("user_id", str(user, "user_id"));
            o.addProperty("jobber_id", jobberId);
            o.addProperty("jobber_user_id", vip ? "0" : str(jobber, "user_id"));
            o.addProperty("hours", hours);
            o.addProperty("price", price);
            o.addProperty("total_fee", String.valueOf(vip ? price : price * Integer.parseInt(hours)));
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
        // p: user_id, status (0 asked, 1 dates, 4 closed): the orders the user placed, newest first
        Server.on("Hasrent/get_list", p -> list(p, "user_id", "user_del", "jobber_user_id", "jobber_"));
        // p: user_id, status: the orders placed on the user's listing
        Server.on("Rented/get_list", p -> list(p, "jobber_user_id", "jobber_del", "user_id", "employer_"));

        // each step answers status 1 when done, 0 where the order is not in a state for it
        // the hired side agrees; 2: it has to pay now (a negative price), and the order stays asked until paid
        step("agree", o -> !is(o, "status", 0) || owed(o) ? 0 : price(o) < 0 ? 2 : set(o, "status", 1, 1));
        step("reject", o -> is(o, "status", 0) && !owed(o) ? set(o, "status", 5, 1) : 0);
        step("cancel_order", o -> is(o, "status", 0) ? set(o, "status", 5, 1) : 0);
        step("finish", o -> {  // the payer confirms the date (paid, as every date is): the other side's wallet gets the fee
            if (!is(o, "status", 1) || is(o, "refund_status", 10) || is(o, "is_appeal", 1)) {
                return 0;
            }
            BigDecimal fee = new BigDecimal(str(o, "total_fee")).abs();
            JsonObject w = WalletApi.wallet(str(o, price(o) < 0 ? "user_id" : "jobber_user_id"));
            w.addProperty("wallet", new BigDecimal(str(w, "wallet")).add(fee).setScale(2).toPlainString());
            WalletApi.log(w, "订单收入", "+", fee, "订单" + str(o, "rent_apply_id") + "完成");
            return set(o, "status", 4, 1);
        });
        step("ask_for_reback", o -> is(o, "status", 1) && is(o, "refund_status", 0) && !is(o, "is_appeal", 1)
                ? set(o, "refund_status", 10, 1) : 0);
        step("cancel_reback", o -> is(o, "status", 1) && is(o, "refund_status", 10) && !is(o, "is_appeal", 1)
                ? set(o, "refund_status", 0, 1) : 0);
        step("agree_reback", o -> is(o, "status", 1) && is(o, "refund_status", 10)
                ? set(o, "refund_status", 1, set(o, "status", 3, 1)) : 0);
        step("reject_reback", o -> is(o, "status", 1) && is(o, "refund_status", 10)
                ? set(o, "refund_status", 2, 1) : 0);
        step("appeal", o -> is(o, "status", 1) && is(o, "refund_status", 2) && !is(o, "is_appeal", 1)
                ? set(o, "is_appeal", 1, set(o, "has_appeal", 1, 1)) : 0);
        step("back_appeal", o -> is(o, "status", 1) && is(o, "is_appeal", 1) ? set(o, "is_appeal", 0, 1) : 0);
        step("reback", o -> is(o, "status", 1)  // refunds a date outright
                ? set(o, "refund_status", 1, set(o, "is_appeal", 0, set(o, "status", 3, 1))) : 0);
        // p: rent_apply_id, type user_del / jobber_del: a closed order leaves that side's list
        Server.on("Orders/del", p -> {
            JsonObject o = Store.table("orders").get(str(p, "rent_apply_id"));
            String type = str(p, "type");
            if (o == null || o.get("status").getAsInt() < 3 || !type.equals("user_del") && !type.equals("jobber_del")) {
                return status(0);
            }
            o.addProperty(type, true);
            return status(1);
        });
        // p: user_id: the employer's profile, as EmployerInfo reads it
        Server.on("Employers/index", p -> {
            JsonObject user = UserApi.user(str(p, "user_id"));
            JsonObject m = new JsonObject();
            for (String k : new String[]{"name", "age", "constellation", "job", "height", "sex_orientation", "salary",
                    "appointment_desc"}) {
                m.addProperty(k, str(user, k));
            }
            m.addProperty("photo_1", UserApi.image(str(user, "head_img")));
            JsonObject check = Store.table("identities").get(str(user, "user_id"));
            m.addProperty("auth", check != null && check.get("status").getAsInt() == 2 ? 1 : 0);
            JsonObject data = status(1);
            JsonArray msg = new JsonArray();
            msg.add(m);
            data.add("msg", msg);
            return data;
        });
    }

    interface Step {
        int apply(JsonObject order);
    }

    // p: rent_apply_id (and user_id, unused)
    static void step(String m, Step step) {
        Server.on("Orders/" + m, p -> {
            JsonObject o = Store.table("orders").get(str(p, "rent_apply_id"));
            if (o == null) {
                return status(0);
            }
            synchronized (o) {
                return status(step.apply(settled(o)));
            }
        });
    }

    static boolean is(JsonObject o, String key, int value) {
        return o.get(key).getAsInt() == value;
    }

    /** Sets the key and answers then. */
    static int set(JsonObject o, String key, int value, int then) {
        o.addProperty(key, value);
        return then;
    }

    /** Whether the hirer has still to pay for it (a price of 0 or more, unpaid): until then the hired side has it not. */
    static boolean owed(JsonObject o) {
        return price(o) >= 0 && !o.get("paid").getAsBoolean();
    }

    /** A negative-price order that the hired side has paid, as it does on agreeing, is a date. */
    static JsonObject settled(JsonObject o) {
        if (price(o) < 0 && o.get("paid").getAsBoolean() && is(o, "status", 0)) {
            o.addProperty("status", 1);
        }
        return o;
    }

    static int price(JsonObject o) {
        return o.get("price").getAsInt();
    }

    // the orders of one side (mine: the key that holds me), in the list's state, with the other side's person
    static JsonObject list(JsonObject p, String mine, String deleted, String theirs, String prefix) {
        int want = (int) p.get("status").getAsDouble();
        JsonArray msg = new JsonArray();
        List<JsonObject> all = orders();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = settled(all.get(i));
            int status = o.get("status").getAsInt();
            if (str(o, "jobber_id").equals("0") || !str(o, mine).equals(str(p, "user_id"))
                    || o.get(deleted).getAsBoolean() || (want == 4 ? status < 3 : status != want)
                    || mine.equals("jobber_user_id") && owed(o)) {
                continue;
            }
            JsonObject other = Store.table("users").get(str(o, theirs));
            other = other == null ? new JsonObject() : other;
            JsonObject m = new JsonObject();
            m.addProperty("id", str(o, "rent_apply_id"));
            for (String k : new String[]{"user_id", "jobber_id", "jobber_user_id", "created_at", "status", "refund_status",
                    "is_appeal", "has_appeal", "total_fee", "hours"}) {
                m.addProperty(k, str(o, k));
            }
            m.addProperty("price", price(o));
            m.addProperty("apply_message", str(o, "message"));
            for (String k : new String[]{"name", "job", "age", "mobile"}) {
                m.addProperty(prefix + k, str(other, k));
            }
            m.addProperty(prefix + "head_img", UserApi.image(str(other, "head_img")));
            String sex = str(other, "sex");
            m.addProperty(prefix + "gender", sex.equals("1") ? "男" : sex.equals("2") ? "女" : "未知");
            msg.add(m);
        }
        JsonObject data = status(1);
        data.add("msg", msg);
        return data;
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
