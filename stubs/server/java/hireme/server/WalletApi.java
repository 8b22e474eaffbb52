// Stand-in for the app's backend: each user's wallet (balance, bound Alipay account, cash log) and withdrawals.
package hireme.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static hireme.server.UserApi.status;
import static hireme.server.UserApi.str;

public class WalletApi {

    static void register() {
        // p: user_id; data: status 1 when an account is bound (else 0), msg [{wallet, alipay_name, alipay_account}], cash newest first
        Server.on("Wallet/index", p -> {
            JsonObject w = wallet(str(p, "user_id"));
            JsonObject data = status(str(w, "alipay_account").isEmpty() ? 0 : 1);
            JsonObject msg = new JsonObject();
            for (String k : new String[]{"wallet", "alipay_name", "alipay_account"}) {
                msg.addProperty(k, str(w, k));
            }
            JsonArray msgs = new JsonArray();
            msgs.add(msg);
            data.add("msg", msgs);
            JsonArray log = w.getAsJsonArray("cash"), cash = new JsonArray();
            for (int i = log.size() - 1; i >= 0; i--) {
                cash.add(log.get(i));
            }
            data.add("cash", cash);
            return data;
        });
        // p: user_id, alipay_name, alipay_account; binds or changes the account
        Server.on("Wallet/update", p -> {
            JsonObject w = wallet(str(p, "user_id"));
            w.addProperty("alipay_name", str(p, "alipay_name"));
            w.addProperty("alipay_account", str(p, "alipay_account"));
            return status(1);
        });
        // p: user_id, cash; status 1 taken off and logged, 2 more than the balance, 0 not an amount
        Server.on("Wallet/getCash", p -> {
            JsonObject w = wallet(str(p, "user_id"));
            BigDecimal cash;
            try {
                cash = new BigDecimal(str(p, "cash"));
            } catch (NumberFormatException e) {
                return status(0);
            }
            BigDecimal balance = new BigDecimal(str(w, "wallet"));
            if (cash.signum() <= 0) {
                return status(0);
            }
            if (cash.compareTo(balance) > 0) {
                return status(2);
            }
            w.addProperty("wallet", balance.subtract(cash).setScale(2).toPlainString());
            log(w, "提现", "-", cash, "提现到支付宝 " + str(w, "alipay_account"));
            return status(1);
        });
    }

    /** The user's wallet row, made (or filled out) on first use. */
    public static JsonObject wallet(String userId) {
        UserApi.user(userId);
        synchronized (Store.table("wallets")) {
            JsonObject w = Store.table("wallets").get(userId);
            if (w == null) {
                w = new JsonObject();
                Store.table("wallets").put(userId, w);
            }
            for (String k : new String[]{"wallet", "alipay_name", "alipay_account"}) {
                if (!w.has(k)) {
                    w.addProperty(k, k.equals("wallet") ? "0.00" : "");
                }
            }
            if (!w.has("cash")) {
                w.add("cash", new JsonArray());
            }
            return w;
        }
    }

    /** Adds a record to the wallet's cash log, dated now. */
    public static void log(JsonObject w, String typeName, String sign, BigDecimal money, String typeDesc) {
        JsonObject r = UserApi.row("updated_at", String.valueOf(System.currentTimeMillis() / 1000));
        r.addProperty("type_name", typeName);
        r.addProperty("sign", sign);
        r.addProperty("money", money.setScale(2).toPlainString());
        r.addProperty("type_desc", typeDesc);
        w.getAsJsonArray("cash").add(r);
    }
}
