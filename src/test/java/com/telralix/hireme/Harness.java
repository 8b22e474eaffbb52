package com.telralix.hireme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import hireme.server.Api;
import hireme.server.Server;
import hireme.server.Store;
import okhttp3.Dispatcher;

/** What the tests share: the server stand-in, and waiting for its replies on the main looper. */
public final class Harness {

    private Harness() {
    }

    /** Starts the server stand-in (once), lets the requests of the test before finish, and empties its tables, so that each test begins alone. */
    public static void startServer() {
        Server.start();
        settle();
        Store.reset();
    }

    /** Idles the main looper until the condition holds, as the app's HTTP replies arrive; fails after 10 s. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles until no request of the app is under way and the main looper has handed over every reply (and any request that reply made). */
    public static void settle() {
        until(() -> {
            Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            return d.runningCallsCount() + d.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** Calls an endpoint of the server stand-in in-process, as a request of the app would; answers its data. */
    public static JsonObject call(String c, String m, Object p) {
        try {
            JsonObject reply = JsonParser.parseString(Server.answer(c, m, new Gson().toJsonTree(p).getAsJsonObject())).getAsJsonObject();
            if (reply.get("code").getAsInt() != 0) {
                throw new AssertionError(reply.get("data").getAsString());
            }
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the body while the endpoint c/m answers HTTP 500, as a request that fails on the network would. */
    public static void failing(String cm, Runnable body) {
        Api api = Server.on(cm, p -> {
            throw new IllegalStateException(cm + " is down");
        });
        try {
            body.run();
        } finally {
            Server.on(cm, api);
        }
    }

    /** Marks the order paid in the server stand-in, as the payment service's notice would; answers its id. */
    public static String pay(String orderId) {
        Store.table("orders").get(orderId).addProperty("paid", true);
        return orderId;
    }

    /** Makes a user through the profile step's endpoint (Register/user_add); answers its login data. */
    public static JsonObject signUp(String mobile, String name, String sex) {
        JsonObject p = new JsonObject();
        p.addProperty("mobile", mobile);
        p.addProperty("name", name);
        p.addProperty("sex", sex);
        p.addProperty("age", "25");
        p.addProperty("height", "170");
        p.addProperty("head_img", "0");
        return call("Register", "user_add", p).getAsJsonObject("login");
    }

    /** Writes the prefs that LogInActivity writes on a successful login. */
    public static void logIn(Context context, JsonObject login) {
        SharedPreferences.Editor editor = context.getSharedPreferences("PrivateData", Context.MODE_PRIVATE).edit();
        editor.putString("user_id", login.get("user_id").getAsString());
        editor.putString("jobber_id", login.get("jobber_id").getAsString());
        editor.putString("employer_id", login.get("employer_id").getAsString());
        editor.putString("access_token", login.get("access_token").getAsString());
        editor.putString("Head_img", login.get("head_img").getAsString());
        editor.putString("Name_ry", login.get("name_ry").getAsString());
        editor.putString("sex", login.get("sex").getAsString());
        editor.putBoolean("logTAG", true);
        editor.commit();
    }

    /** Signs a user up and logs them in on the app; answers the user_id. */
    public static String signedIn(String mobile, String name, String sex) {
        JsonObject login = signUp(mobile, name, sex);
        logIn(RuntimeEnvironment.getApplication(), login);
        return login.get("user_id").getAsString();
    }
}
