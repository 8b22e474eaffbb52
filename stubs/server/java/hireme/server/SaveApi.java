// Stand-in for the app's backend: favourites (saving a listing, listing and removing the saved ones).
package hireme.server;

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
    }
}
