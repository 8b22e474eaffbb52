// Stand-in for the app's backend: its database, kept in memory (tables of JSON rows, uploaded images).
package hireme.server;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {

    private static final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private static final Map<String, Integer> ids = new HashMap<>();
    private static final Map<String, byte[]> images = Collections.synchronizedMap(new HashMap<String, byte[]>());

    /** The table of that name (made on first use), rows by id in insertion order. */
    public static synchronized Map<String, JsonObject> table(String name) {
        Map<String, JsonObject> t = tables.get(name);
        if (t == null) {
            t = Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>());
            tables.put(name, t);
        }
        return t;
    }

    /** The next id of that table: "1", "2", ... */
    public static synchronized String nextId(String name) {
        Integer n = ids.get(name);
        n = n == null ? 1 : n + 1;
        ids.put(name, n);
        return String.valueOf(n);
    }

    /** Keeps an uploaded image; answers its number. */
    public static String putImage(byte[] jpeg) {
        String id = nextId("image");
        images.put(id, jpeg);
        return id;
    }

    public static byte[] image(String id) {
        return images.get(id);
    }

    /** Where the server serves the image of that number. */
    public static String imageUrl(String id) {
        return Server.url() + "/img/" + id;
    }

    public static synchronized void reset() {
        tables.clear();
        ids.clear();
        images.clear();
    }
}
