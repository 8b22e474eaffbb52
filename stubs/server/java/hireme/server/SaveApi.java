// Stand-in for the app's backend: favourites (saving a listing, listing and removing the saved ones).
package hireme.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static hireme.server.UserApi.status;
import static hireme.server.UserApi.str;

public class SaveApi {

    static void register() {
        // p: user_id, jobber_id (int); data: status 1 saved, 2 already saved, 0 no such listing
        Server.on("Jobbers/save", p -> {
            String user = str(p, "user_id"), jobber = str(p, "jobber_id");
            UserApi.user(user);
            if (!Store.table("jobbers").containsKey(jobber)) {
                return status(0);
            }
            String key = user + "_" + jobber;
            if (Store.table("favourites").containsKey(key)) {
                return status(2);
            }
            JsonObject row = UserApi.row("user_id", user);
            row.addProperty("jobber_id", jobber);
            Store.table("favourites").put(key, row);
            return status(1);
        });
        // p: user_id; data: status 1 with msg [the saved listings as the details screen reads them], 0 when none
        Server.on("Save/index", p -> {
            String user = str(p, "user_id");
            JsonArray msg = new JsonArray();
            synchronized (Store.table("favourites")) {
                for (JsonObject f : Store.table("favourites").values()) {
                    JsonObject jobber = Store.table("jobbers").get(str(f, "jobber_id"));
                    if (user.equals(str(f, "user_id")) && jobber != null) {
                        JsonObject o = ListingApi.base(jobber);
                        o.addProperty("rent_reason", str(jobber, "rent_reason"));
                        o.addProperty("rent_reason_1", JobberApi.reason(jobber));
                        o.add("img", JobberApi.images(jobber));
                        msg.add(o);
                    }
                }
            }
            JsonObject data = status(msg.size() == 0 ? 0 : 1);
            data.add("msg", msg);
            return data;
        });
        // p: user_id, jobber_id; data: status 1 removed, 0 not saved
        Server.on("Save/del", p -> status(Store.table("favourites").remove(str(p, "user_id") + "_" + str(p, "jobber_id")) == null ? 0 : 1));
    }
}
