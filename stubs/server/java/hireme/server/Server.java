// Stand-in for the app's backend (app server, image upload hosts, charge host): one in-process HTTP
// server on 127.0.0.1, the port of the setting hireme.server; endpoints are registered by "c/m".
package hireme.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class Server {

    public static final int DEFAULT_PORT = 18345;

    // PKCS8, Base64: the other half of Rsa.PUBLIC_KEY in the app
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAKplxv/R3F9pSzwNJq3PP/8RkbPhBpqXrMDW3yKw9+b6n/kBveYLYKyuGj8wVbt1odBN5Nwn5nMYXuzjjZ/NsGJqtVx6P7lMXP50NcU0Z3BmewmY6A1qXy8aDsgdUa7MaxXLdFFefVsUwS3WMcpyroqx/nZk/OazvBcNsKDS9N4ZAgMBAAECgYAOdsM0leDJ7IspVshwuoXpJdmjVjeUScmtONAKBtGUNrP7lA1FiLO1FLY/pN+yIOMSZnpFwdFK9ceg/hPYe8I8BPNorF+10YAB6qz30JwHasor6+i65B/M0MCVzYfcTzsl0IgOnY9OcIeuT3pux5N7QMAHVdAC9lZz+pjWxZxMsQJBANJRRBasFdX4JoF6QpQHsF1It1yF2e4qG9oYVKhaSyJHmpoUt9EwGqzFJZKwGoXTJiok8rp3IWqe5x53SjvJ1rUCQQDPaMKqtBKWSuqCFbrJzDbRTZ+Wx5a1GaaqzIC0cO5cEgnFvhGV3WGMAuV3bVXSJ4PP/lM3UpvOmBZwITUpFsRVAkEAnt2D8RxL4jRv4Z3YbLjiH5St7NWuqJhmMXfveru5xUsRHRJJR1puy9Kfbw5W+n9kdLE0KGWUeFVPf1PcXw03gQJAVPrzZ8XIJ9QiKZKFqdEGVNOdI8Y7NZCA/VI1Gbl7sDWj02WBBwphwWAebMRbeXO/SiVGK1Cpjgg6iU7R3Tf60QJAERftnkLN5rOz94tSQWgSI1TZHppAgSQCR+74yPp4bUzJBCd5uJV+LZnnp96SZTI4AcycHxsFEnrZIMAue2gK+A==";

    // where the running server is kept JVM-wide: each Robolectric sandbox loads its own copy of this class
    private static final String RUNNING = "hireme.server.running";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Api> handlers = new ConcurrentHashMap<>();
    private static final byte[] APK = "hireme release package".getBytes(StandardCharsets.UTF_8);
    private static HttpServer server;

    /** The endpoint groups. */
    private static void registerAll() {
        VersionApi.register();
        UserApi.register();
        HireApi.register();
        ChatApi.register();
        JobberApi.register();
        ListingApi.register();
        SaveApi.register();
        MeApi.register();
        WalletApi.register();
        OrderApi.register();
    }

    public static synchronized void start() {
        Object running = System.getProperties().get(RUNNING);
        if (server != null && running == server) {
            return;
        }
        if (running instanceof HttpServer) { // another sandbox's copy holds the port: take it over
            ((HttpServer) running).stop(0);
        }
        if (handlers.isEmpty()) {
            registerAll();
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 50);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        server.createContext("/", Server::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hireme-server");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread, whose daemon flag the dispatcher thread inherits: the server keeps no JVM alive
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        System.getProperties().put(RUNNING, server);
    }

    /** Registers the endpoint c/m; answers the one it replaces. */
    public static Api on(String cm, Api api) {
        return handlers.put(cm, api);
    }

    /** The port of the setting hireme.server (e.g. http://127.0.0.1:18345). */
    public static int port() {
        String s = System.getProperty("hireme.server");
        int port = s == null ? -1 : URI.create(s).getPort();
        return port > 0 ? port : DEFAULT_PORT;
    }

    public static String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Base64 of RSA cipher text (blocks of 128 bytes) -> the request text. */
    public static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        byte[] data = unbase64(text);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) {
            out.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the endpoint c/m and wraps what it returns: {"code":0,"msg":"ok","data":..}. */
    public static String answer(String c, String m, JsonObject p) throws Exception {
        JsonObject r = new JsonObject();
        Api api = handlers.get(c + "/" + m);
        if (api == null) {
            r.addProperty("code", 404);
            r.addProperty("msg", "no such api");
            r.addProperty("data", "no such api: " + c + "/" + m);
            return GSON.toJson(r);
        }
        try {
            JsonElement data = GSON.toJsonTree(api.call(p == null ? new JsonObject() : p));
            r.addProperty("code", 0);
            r.addProperty("msg", "ok");
            r.add("data", data);
        } catch (Api.Error e) {
            r.addProperty("code", 1);
            r.addProperty("msg", e.getMessage());
            r.addProperty("data", e.getMessage());
        }
        return GSON.toJson(r);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("/img/")) {
                    byte[] img = Store.image(path.substring(5));
                    if (img == null) {
                        send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "image/jpeg", img);
                    }
                } else if (path.equals("/download/hireme.apk")) {
                    send(ex, 200, "application/vnd.android.package-archive", APK);
                } else {
                    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                    String p = q.get("p");
                    sendJson(ex, answer(q.get("c"), q.get("m"),
                            p == null ? null : json(new String(unbase64(p), StandardCharsets.UTF_8))));
                }
                return;
            }
            String body = read(ex.getRequestBody());
            if (path.endsWith("androidImgServer.php")) {
                // Base64 JPEG -> its number, as plain text
                send(ex, 200, "text/plain", Store.putImage(unbase64(body)).getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("androidImgServer_more.php")) {
                // Base64 of {user_id, p:{index: Base64 JPEG}} -> {index: number}, kept as the user's (and listing's) photos
                JsonObject req = json(new String(unbase64(body), StandardCharsets.UTF_8));
                JsonObject numbers = new JsonObject();
                for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("p").entrySet()) {
                    numbers.addProperty(e.getKey(), Store.putImage(unbase64(e.getValue().getAsString())));
                }
                if (req.has("user_id")) {
                    Store.table("photos").put(req.get("user_id").getAsString(), numbers);
                    JobberApi.photos(req.get("user_id").getAsString(), numbers);
                }
                sendJson(ex, GSON.toJson(numbers));
            } else if (path.equals("/charge")) {
                sendJson(ex, answer("Pay", "pay_act", json(body)));
            } else {
                JsonObject req = json(decrypt(body));
                JsonElement p = req.get("p");
                sendJson(ex, answer(req.get("c").getAsString(), req.get("m").getAsString(),
                        p == null || !p.isJsonObject() ? null : p.getAsJsonObject()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject json(String s) {
        return GSON.fromJson(s, JsonObject.class);
    }

    /** Android-style Base64: may hold line breaks, or spaces where a query turned '+' into one. */
    private static byte[] unbase64(String s) {
        return Base64.getMimeDecoder().decode(s.replace(' ', '+'));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
