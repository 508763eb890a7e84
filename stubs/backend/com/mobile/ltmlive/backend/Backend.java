/*
 * Stand-in for the app's backend (the PHP endpoints the app reaches as SERVER.URL() + "name.php")
 * and for its Firestore collections, neither of which can be had here. A small JDK HttpServer that
 * answers every path the app calls (plus the ones its sync services need) from an in-memory Store
 * loaded from stubs/backend/data.json and changed by the app's posts.
 *
 *   base URL      http://127.0.0.1:<port>/ltmmobile/     (the value for SERVER.URL())
 *   Firestore     http://127.0.0.1:<port>/firestore/<Collection>  ->  {"documents":[{...fields...}]}
 *
 * GET and POST are accepted on every path; parameters come from the query string and from a
 * form-encoded body. Unknown paths answer 404.
 */
package com.mobile.ltmlive.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    public static final String DEFAULT_DATA = "stubs/backend/data.json";
    static final String BASE = "/ltmmobile/";
    static final String FIRESTORE = "/firestore/";

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;

    private Backend(HttpServer server, ExecutorService pool, Store store) {
        this.server = server;
        this.pool = pool;
        this.store = store;
    }

    // ------------------------------------------------------------------ public API

    /** Starts on the port (0 = a free port) with the sample data file. */
    public static Backend start(int port) throws Exception {
        return start(port, Store.load(Paths.get(DEFAULT_DATA)));
    }

    /** Starts on the port (0 = a free port) serving the given store. */
    public static Backend start(int port, Store st) throws IOException {
        HttpServer hs = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ltm-backend");
            t.setDaemon(true);
            return t;
        });
        Backend b = new Backend(hs, pool, st);
        hs.createContext("/", b::handle);
        hs.setExecutor(pool);
        hs.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The app's SERVER.URL() value: "http://127.0.0.1:<port>/ltmmobile/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + BASE;
    }

    /** The Firestore stand-in's "firestore.url": "http://127.0.0.1:<port>/"; it asks for firestore/<Collection>. */
    public String firestoreUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Reply json(JSONObject o) {
        return new Reply(200, "application/json; charset=utf-8", o.toString());
    }

    private static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s);
    }

    private static final Reply NOT_FOUND = new Reply(404, "text/plain; charset=utf-8", "Not found");

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            parseForm(new String(body, StandardCharsets.UTF_8), p);
            r = route(ex.getRequestURI().getPath(), p);
        } catch (Exception e) {
            r = new Reply(500, "text/plain; charset=utf-8", "error: " + e);
        }
        byte[] out = r.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(r.status, -1);
        } else {
            ex.sendResponseHeaders(r.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        }
        ex.close();
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ------------------------------------------------------------------ routes

    private static final String[] NEWS = {"news"};
    private static final String[] VIDEOS = {"programvideos"};
    private static final String[] CHANNELS = {"channels", "othertv"};
    private static final String[] ADS = {"adverts"};
    private static final String[] NOTES = {"notifications"};

    private static String ok(boolean b) {
        return b ? "success" : "invalid";
    }

    private Reply route(String path, Map<String, String> p) throws Exception {
        // Real Firestore's REST API lists a collection under
        // /v1/projects/<project>/databases/(default)/documents/<collection>. This stub instead
        // answers /firestore/<Collection> on its own port.
        if (path.startsWith(FIRESTORE)) {
            String col = path.substring(FIRESTORE.length());
            while (col.endsWith("/")) col = col.substring(0, col.length() - 1);
            JSONObject o = store.firestore(col, p);
            return o == null ? NOT_FOUND : json(o);
        }
        if (!path.startsWith(BASE)) return NOT_FOUND;
        String name = path.substring(BASE.length());
        String uid = p.get("uid");
        switch (name) {
            // feeds
            case "j_news_programs.php": return json(store.newsPrograms());
            case "j_new_news2.php": return json(store.allNews());
            case "j_news.php": return json(store.plainNews());
            case "j_ippc_news.php": return json(store.ippcNews());
            case "j_news_event.php": return json(store.eventNews());
            case "j_gallery.php": return json(store.gallery(p.getOrDefault("puid", "")));
            case "j_other_tv.php": return json(store.otherTv());
            case "j_channels.php": return json(store.channels());
            case "j_channel.php": return json(store.channel(uid == null ? "" : uid));
            case "j_program_channels.php": return json(store.programChannels());
            case "j_program_sub_channels.php": return json(store.programSubChannels(p.get("puid")));
            case "video_list.php": return json(store.videoList(p.get("puid")));
            case "j_cloveworld_update.php": return json(store.update());
            case "j_notification2.php": return json(store.notifications());

            // comments, likes, shares
            case "j_comment.php": return json(store.comments(p.getOrDefault("puid", "")));
            case "comment_con.php":
                return text(store.addComment(p.get("puid"), p.get("name"), p.get("email"), p.get("country"),
                        p.get("comment"), p.get("date")) ? "success" : "failed");
            case "like_con.php": {
                String action = p.getOrDefault("action", "");
                long delta = action.equals("true") ? 1 : action.equals("false") ? -1 : 0;
                return text(ok(delta != 0 && store.bump(Store.COUNTED, uid, "likecount", delta)));
            }
            case "share_con.php": return text(ok(store.bump(Store.COUNTED, uid, "sharecount", 1)));

            // view reports
            case "news_views_con.php":
                return text(ok(store.bump(NEWS, uid, "view", 1)));
            case "program_video_views_con.php":
            case "program_video_views_con2.php":
                return text(ok(store.bump(VIDEOS, uid, "view", 1)));
            case "channel_views_con.php": return text(ok(store.bump(CHANNELS, uid, "view", 1)));
            case "ads_views_con.php": return text(ok(store.bump(ADS, uid, "view", 1)));
            case "notification_view_con.php": return text(ok(store.bump(NOTES, uid, "view", 1)));

            // virtual church
            case "vchurch_con2.php": return json(store.church(p.get("type"), p.get("code")));

            // sync-service helpers
            case "page_con.php":
                store.visit(p.get("page"), p.get("pageid"));
                return json(new JSONObject().put("res", "success"));
            default:
                return NOT_FOUND;
        }
    }
}
