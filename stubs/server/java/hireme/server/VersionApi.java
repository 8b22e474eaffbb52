// Stand-in for the app's backend: the release check (Version/update) and the download of the release.
package hireme.server;

import com.google.gson.JsonObject;

public class VersionApi {

    /** The app's own version code (android:versionCode), the default release. */
    static final int APP_VERSION = 1;

    static void register() {
        // p: {type: 1} (Android); data.msg: the current release
        Server.on("Version/update", p -> {
            JsonObject release = Store.table("release").get("current");
            if (release == null) {
                release = new JsonObject();
                release.addProperty("version_code", String.valueOf(APP_VERSION));
                release.addProperty("download_url", Server.url() + "/download/hireme.apk");
                release.addProperty("content", "");
                release.addProperty("must_code", "0");
            }
            JsonObject data = new JsonObject();
            data.add("msg", release);
            return data;
        });
    }
}
