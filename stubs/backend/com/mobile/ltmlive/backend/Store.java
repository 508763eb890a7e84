/*
 * Stand-in for the app's backend (the PHP endpoints below SERVER.URL()) and for its Firestore
 * collections, neither of which can be had here. This is the data store behind Backend: it is
 * loaded from a JSON data file (stubs/backend/data.json), kept in memory, and changed by the
 * app's posts (comments, likes, shares, view reports, page visits).
 * Every answer is computed from it. All methods are synchronized.
 */
package com.mobile.ltmlive.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** A row: field name to text value (numbers kept as integer text). */
    public static final class Row extends LinkedHashMap<String, String> {
        private static final long serialVersionUID = 1L;

        String s(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }

        long n(String key) {
            try {
                return Long.parseLong(s(key).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
    }

    static final String[] COLLECTIONS = {"news", "channels", "othertv", "programs", "subprograms",
            "programvideos", "galleries", "comments", "churches", "notifications", "update", "adverts", "visits"};
    /** Collections whose rows carry view/like/comment/share counters. */
    static final String[] COUNTED = {"news", "programvideos", "channels", "othertv", "notifications", "adverts"};
    static final String[] COUNT_FIELDS = {"view", "likecount", "commentcount", "sharecount"};

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, List<Row>> data = new LinkedHashMap<>();
    private int commentSeq;

    private Store() {
        for (String c : COLLECTIONS) data.put(c, new ArrayList<>());
    }

    /** Loads the store from a JSON data file: {"news":[{...}], "channels":[...], ...}. */
    public static Store load(Path file) throws Exception {
        return parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    public static Store parse(String json) throws Exception {
        Store st = new Store();
        JSONObject root = new JSONObject(json);
        Iterator<String> keys = root.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            JSONArray arr = root.optJSONArray(name);
            if (arr == null) continue;
            List<Row> list = st.data.computeIfAbsent(name, k -> new ArrayList<>());
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.optJSONObject(i);
                if (o == null) continue;
                Row r = new Row();
                Iterator<String> fk = o.keys();
                while (fk.hasNext()) {
                    String f = fk.next();
                    Object v = o.opt(f);
                    r.put(f, v == null || v == JSONObject.NULL ? "" : String.valueOf(v));
                }
                if (Arrays.asList(COUNTED).contains(name)) {
                    for (String c : COUNT_FIELDS) if (r.s(c).isEmpty()) r.put(c, "0");
                }
                list.add(r);
            }
        }
        st.commentSeq = st.data.get("comments").size();
        return st;
    }

    // ------------------------------------------------------------------ helpers

    private List<Row> rows(String collection) {
        return data.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    private Row find(String collection, String key, String value) {
        for (Row r : rows(collection)) if (r.s(key).equals(value)) return r;
        return null;
    }

    private static List<Row> sorted(List<Row> in, Comparator<Row> cmp) {
        List<Row> out = new ArrayList<>(in);
        out.sort(cmp);
        return out;
    }

    private static final Comparator<Row> BY_ODR = Comparator.comparing(r -> r.s("odr"));
    private static final Comparator<Row> BY_ID_DESC = (a, b) -> Long.compare(b.n("id"), a.n("id"));

    static String now() {
        return ZonedDateTime.now(ZoneId.of("Africa/Lagos")).format(DATE);
    }

    private static boolean gone(Row r) {
        return r.s("status").equals("deleted") || r.s("status").equals("offline");
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return o;
    }

    private static JSONObject root(String arrayName, JSONArray arr) {
        return obj(arrayName, arr);
    }

    private int galleryCount(String newsUid) {
        int n = 0;
        for (Row g : rows("galleries")) if (g.s("puid").equals(newsUid)) n++;
        return n;
    }

    // ------------------------------------------------------------------ news

    /** One news object carrying every key any "News" parser reads (superset). */
    private JSONObject newsJson(Row r, String kind, String puid, String ptitle, String pimage) {
        String[] keys = {"id", "uid", "title", "thumb", "video_link", "view", "likecount", "commentcount",
                "sharecount", "description", "status", "date", "odr", "event", "eventdate", "privacy", "pass",
                "banner", "category", "ippcnews", "homenews", "multi", "languages", "calls", "phone", "sms"};
        JSONObject o = new JSONObject();
        try {
            for (String k : keys) o.put(k, r.s(k));
            o.put("puid", puid);
            o.put("comments", r.s("commentcount"));
            o.put("gallery", String.valueOf(galleryCount(r.s("uid"))));
            o.put("kind", kind);
            o.put("ptitle", ptitle);
            o.put("pimage", pimage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return o;
    }

    private JSONObject newsList(java.util.function.Predicate<Row> keep) {
        JSONArray arr = new JSONArray();
        for (Row r : sorted(rows("news"), BY_ODR)) {
            if (keep.test(r)) arr.put(newsJson(r, "news", r.s("puid"), "", ""));
        }
        return root("News", arr);
    }

    /** j_new_news2.php: every news row (deleted/offline ones too, so a sync can drop them). */
    public synchronized JSONObject allNews() {
        return newsList(r -> true);
    }

    /** j_news.php: the plain news list (no live events, nothing removed). */
    public synchronized JSONObject plainNews() {
        return newsList(r -> !gone(r) && !r.s("event").equals("on"));
    }

    /** j_ippc_news.php: news with ippcnews "on". */
    public synchronized JSONObject ippcNews() {
        return newsList(r -> !gone(r) && r.s("ippcnews").equals("on"));
    }

    /** j_news_event.php: news with event "on". */
    public synchronized JSONObject eventNews() {
        return newsList(r -> !gone(r) && r.s("event").equals("on"));
    }

    /**
     * j_news_programs.php: the home feed = news rows with homenews "on" (kind "news") followed by
     * program videos with homenews "on" (kind "programs", puid = their program's uid, ptitle/pimage =
     * that program's title/thumb); each part ordered by odr.
     */
    public synchronized JSONObject newsPrograms() {
        JSONArray arr = new JSONArray();
        for (Row r : sorted(rows("news"), BY_ODR)) {
            if (r.s("homenews").equals("on")) arr.put(newsJson(r, "news", r.s("puid"), "", ""));
        }
        for (Row v : sorted(rows("programvideos"), BY_ODR)) {
            if (!v.s("homenews").equals("on")) continue;
            Row p = program(v.s("puid"));
            arr.put(newsJson(v, "programs", v.s("puid"), p == null ? "" : p.s("title"), p == null ? "" : p.s("thumb")));
        }
        return root("News", arr);
    }

    /** j_gallery.php?puid= */
    public synchronized JSONObject gallery(String newsUid) {
        JSONArray arr = new JSONArray();
        for (Row g : rows("galleries")) {
            if (g.s("puid").equals(newsUid)) arr.put(obj("image", g.s("image"), "uid", g.s("uid")));
        }
        return root("Gallery", arr);
    }

    // ------------------------------------------------------------------ channels

    private static JSONObject channelJson(Row r) {
        return obj("uid", r.s("uid"), "puid", r.s("puid"), "title", r.s("title"), "thumb", r.s("thumb"),
                "video_link", r.s("video_link"), "view", r.s("view"), "comments", r.s("commentcount"),
                "description", r.s("description"), "status", r.s("status"), "likecount", r.s("likecount"),
                "commentcount", r.s("commentcount"), "sharecount", r.s("sharecount"), "odr", r.s("odr"),
                "username", r.s("username"), "category", r.s("category"));
    }

    private JSONArray channelArray(String collection) {
        JSONArray arr = new JSONArray();
        for (Row r : sorted(rows(collection), BY_ODR)) arr.put(channelJson(r));
        return arr;
    }

    /** j_other_tv.php */
    public synchronized JSONObject otherTv() {
        return root("Networks", channelArray("othertv"));
    }

    /** j_channels.php */
    public synchronized JSONObject channels() {
        return root("Channels", channelArray("channels"));
    }

    /** j_channel.php?uid= : that live channel (or other-TV network) alone; empty array if unknown. */
    public synchronized JSONObject channel(String uid) {
        JSONArray arr = new JSONArray();
        Row r = find("channels", "uid", uid);
        if (r == null) r = find("othertv", "uid", uid);
        if (r != null) arr.put(channelJson(r));
        return root("Channels", arr);
    }

    /** Changes a channel's current link, as its broadcaster does. */
    public synchronized boolean setChannelLink(String uid, String link) {
        Row r = find("channels", "uid", uid);
        if (r == null) r = find("othertv", "uid", uid);
        if (r == null || link == null) return false;
        r.put("video_link", link);
        return true;
    }

    // ------------------------------------------------------------------ programs

    private Row program(String uid) {
        Row p = find("programs", "uid", uid);
        return p != null ? p : find("subprograms", "uid", uid);
    }

    private int videoCount(String puid) {
        int n = 0;
        for (Row v : rows("programvideos")) if (v.s("puid").equals(puid) && !gone(v)) n++;
        return n;
    }

    /** Videos of a program: its own videos, plus those of its sub-channels when it has any. */
    private int programVideos(Row p) {
        int n = videoCount(p.s("uid"));
        for (Row s : rows("subprograms")) if (s.s("puid").equals(p.s("uid"))) n += videoCount(s.s("uid"));
        return n;
    }

    private static String more(Row p) {
        return p.s("more").equals("yes") ? "yes" : "no";
    }

    /** j_program_channels.php */
    public synchronized JSONObject programChannels() {
        JSONArray arr = new JSONArray();
        for (Row p : sorted(rows("programs"), BY_ID_DESC)) {
            arr.put(obj("uid", p.s("uid"), "title", p.s("title"), "thumb", p.s("thumb"),
                    "videos", String.valueOf(programVideos(p)), "description", p.s("description"),
                    "more", more(p), "status", p.s("status")));
        }
        return root("Programs", arr);
    }

    /** j_program_sub_channels.php[?puid=] */
    public synchronized JSONObject programSubChannels(String puid) {
        JSONArray arr = new JSONArray();
        for (Row s : rows("subprograms")) {
            if (puid != null && !puid.isEmpty() && !s.s("puid").equals(puid)) continue;
            arr.put(obj("uid", s.s("uid"), "title", s.s("title"), "thumb", s.s("thumb"),
                    "videos", String.valueOf(videoCount(s.s("uid"))), "puid", s.s("puid"), "status", s.s("status")));
        }
        return root("SubPrograms", arr);
    }

    private List<Row> videosOf(String puid) {
        List<Row> out = new ArrayList<>();
        for (Row v : sorted(rows("programvideos"), BY_ID_DESC)) {
            if (puid == null || puid.isEmpty() || v.s("puid").equals(puid)) out.add(v);
        }
        return out;
    }

    /** video_list.php?puid= : the program videos of that program (all of them without puid). */
    public synchronized JSONObject videoList(String puid) {
        JSONArray arr = new JSONArray();
        for (Row v : videosOf(puid)) {
            Row p = program(v.s("puid"));
            arr.put(obj("title", v.s("title"), "thumb", v.s("thumb"), "uid", v.s("uid"), "puid", v.s("puid"),
                    "video_link", v.s("video_link"), "view", v.s("view"), "comments", v.s("commentcount"),
                    "status", v.s("status"), "likecount", v.s("likecount"), "commentcount", v.s("commentcount"),
                    "sharecount", v.s("sharecount"), "description", v.s("description"), "date", v.s("date"),
                    "odr", v.s("odr"), "id", v.s("id"), "tag", v.s("tag"), "ptitle", p == null ? "" : p.s("title")));
        }
        return root("Video", arr);
    }

    // ------------------------------------------------------------------ comments & counters

    /** j_comment.php?puid= : comments of that item, newest first. */
    public synchronized JSONObject comments(String itemUid) {
        List<Row> all = rows("comments");
        List<Integer> idx = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) if (all.get(i).s("puid").equals(itemUid)) idx.add(i);
        idx.sort((a, b) -> {
            int c = all.get(b).s("date").compareTo(all.get(a).s("date"));
            return c != 0 ? c : Integer.compare(b, a);
        });
        JSONArray arr = new JSONArray();
        for (int i : idx) {
            Row c = all.get(i);
            arr.put(obj("name", c.s("name"), "comment", c.s("comment"), "date", c.s("date"), "uid", c.s("uid"),
                    "puid", c.s("puid"), "email", c.s("email"), "country", c.s("country")));
        }
        return root("Comment", arr);
    }

    /** comment_con.php: stores the comment and bumps the item's comment count. */
    public synchronized boolean addComment(String puid, String name, String email, String country,
                                           String comment, String date) {
        if (puid == null || puid.isEmpty() || comment == null || comment.trim().isEmpty()) return false;
        Row c = new Row();
        String cuid;
        do {
            cuid = "cm" + (++commentSeq);
        } while (find("comments", "uid", cuid) != null);
        c.put("uid", cuid);
        c.put("puid", puid);
        c.put("name", name == null ? "" : name);
        c.put("email", email == null ? "" : email);
        c.put("country", country == null ? "" : country);
        c.put("comment", comment);
        c.put("date", date == null || date.trim().isEmpty() ? now() : date.trim());
        rows("comments").add(c);
        bump(COUNTED, puid, "commentcount", 1);
        return true;
    }

    /** Adds delta (never below 0) to a counter of every row with that uid in the given collections. */
    public synchronized boolean bump(String[] collections, String uid, String field, long delta) {
        if (uid == null || uid.isEmpty()) return false;
        boolean hit = false;
        for (String col : collections) {
            for (Row r : rows(col)) {
                if (r.s("uid").equals(uid)) {
                    r.put(field, String.valueOf(Math.max(0, r.n(field) + delta)));
                    hit = true;
                }
            }
        }
        return hit;
    }

    /** Reads a counter (view, likecount, commentcount, sharecount) of the first row with that uid, or -1. */
    public synchronized long count(String uid, String field) {
        for (String col : COUNTED) {
            Row r = find(col, "uid", uid);
            if (r != null) return r.n(field);
        }
        return -1;
    }

    /** page_con.php: records a page visit. */
    public synchronized void visit(String page, String pageid) {
        Row v = new Row();
        v.put("page", page == null ? "" : page);
        v.put("pageid", pageid == null ? "" : pageid);
        v.put("date", now());
        rows("visits").add(v);
    }

    public synchronized int visits() {
        return rows("visits").size();
    }

    // ------------------------------------------------------------------ virtual church

    /**
     * vchurch_con2.php. The church is looked up by code (type join, stream or special). Church fields:
     * code, name, status (online|offline|blocked|noservice), secure ("secure" or not), pass, and its
     * current service: title, rtmp, uidcc. An online church without an rtmp link answers noservice.
     */
    public synchronized JSONObject church(String type, String code) {
        Row c = null;
        boolean typeOk = type == null || type.isEmpty() || type.equals("join") || type.equals("stream")
                || type.equals("special");
        if (typeOk && code != null) c = find("churches", "code", code.trim());
        String res;
        if (c == null) res = "invalid";
        else if (c.s("status").equals("blocked")) res = "blocked";
        else if (c.s("status").equals("offline")) res = "offline";
        else if (c.s("status").equals("noservice") || c.s("rtmp").isEmpty()) res = "noservice";
        else res = "success";
        boolean ok = res.equals("success");
        boolean secure = c != null && c.s("secure").equals("secure");
        JSONObject o = obj("res", res,
                "name", c == null ? "" : c.s("name"),
                "title", ok ? c.s("title") : "",
                "rtmp", ok ? c.s("rtmp") : "",
                "uidcc", ok ? c.s("uidcc") : "",
                "secure", ok && secure ? "secure" : "no",
                "pass", ok && secure ? c.s("pass") : "");
        JSONArray arr = new JSONArray();
        arr.put(o);
        return root("Church", arr);
    }

    // ------------------------------------------------------------------ update & notifications

    /** j_cloveworld_update.php */
    public synchronized JSONObject update() {
        JSONArray arr = new JSONArray();
        for (Row u : rows("update")) arr.put(obj("uid", u.s("uid"), "code", u.s("code"), "action", u.s("action")));
        return root("Update", arr);
    }

    /** j_notification2.php */
    public synchronized JSONObject notifications() {
        JSONArray arr = new JSONArray();
        for (Row n : rows("notifications")) {
            if (gone(n)) continue;
            arr.put(obj("uid", n.s("uid"), "title", n.s("title"), "message", n.s("message"),
                    "duration", n.s("duration"), "destination", n.s("destination"), "uuid", n.s("uuid"),
                    "cover", n.s("cover"), "date", n.s("date")));
        }
        return root("Notification", arr);
    }

    // ------------------------------------------------------------------ Firestore

    private static long num(Row r, String key) {
        return r.n(key);
    }

    /**
     * Documents of a Firestore collection (News, Programs, ProgramVideos), as flat field maps.
     * Optional equality filters: every (field, value) pair given must match the document's text.
     * Returns null for an unknown collection.
     */
    public synchronized JSONObject firestore(String collection, Map<String, String> filters) {
        // Real Firestore returns each document with a resource name and wraps every field in a
        // typed value, such as stringValue or integerValue, under "fields". This stub returns bare
        // key-value objects, with most values as text.
        List<JSONObject> docs = new ArrayList<>();
        switch (collection) {
            case "News":
                for (Row r : sorted(rows("news"), BY_ODR)) {
                    // News.java reads every field with getString, so all of them are text (id, views too).
                    docs.add(obj("id", r.s("id"), "uid", r.s("uid"), "title", r.s("title"),
                            "status", r.s("status"), "thumbnail", r.s("thumb"), "banner", r.s("banner"),
                            "calls", r.s("calls"), "phone", r.s("phone"), "sms", r.s("sms"),
                            "category", r.s("category"), "details", r.s("description"), "event", r.s("event"),
                            "eventdate", r.s("eventdate"), "lanx", r.s("lanx"), "languages", r.s("languages"),
                            "link", r.s("video_link"), "video", r.s("video_link"), "multi", r.s("multi"),
                            "odr", r.s("odr"), "date", r.s("date"), "pass", r.s("pass"),
                            "privacy", r.s("privacy"), "recommend", r.s("recommend"), "type", r.s("puid"),
                            "puid", r.s("puid"), "views", r.s("view"), "likecount", r.s("likecount"),
                            "commentcount", r.s("commentcount"), "sharecount", r.s("sharecount"),
                            "gallery", String.valueOf(galleryCount(r.s("uid"))), "ippcnews", r.s("ippcnews"),
                            "homenews", r.s("homenews")));
                }
                break;
            case "Programs":
                for (Row p : sorted(rows("programs"), BY_ID_DESC)) {
                    docs.add(obj("id", num(p, "id"), "uid", p.s("uid"), "title", p.s("title"),
                            "status", p.s("status"), "thumbnail", p.s("thumb"), "date", p.s("date"),
                            "description", p.s("description"), "sub", more(p),
                            "videos", String.valueOf(programVideos(p))));
                }
                break;
            case "ProgramVideos":
                for (Row v : videosOf(null)) {
                    Row p = program(v.s("puid"));
                    docs.add(obj("id", num(v, "id"), "uid", v.s("uid"), "puid", v.s("puid"),
                            "ptitle", p == null ? "" : p.s("title"), "title", v.s("title"),
                            "description", v.s("description"), "date", v.s("date"), "homenews", v.s("homenews"),
                            "odr", v.s("odr"), "recommend", v.s("recommend"), "tag", v.s("tag"),
                            "thumbnail", v.s("thumb"), "video", v.s("video_link"), "views", num(v, "view"),
                            "status", v.s("status"), "likecount", v.s("likecount"),
                            "commentcount", v.s("commentcount"), "sharecount", v.s("sharecount")));
                }
                break;
            default:
                return null;
        }
        JSONArray arr = new JSONArray();
        for (JSONObject d : docs) {
            boolean keep = true;
            if (filters != null) {
                // Real Firestore filters documents only through a structured query sent to
                // runQuery, not through parameters on a list request. This stub instead filters by
                // equality on any request parameter that names a field of the document.
                for (Map.Entry<String, String> f : filters.entrySet()) {
                    Object v = d.opt(f.getKey());   // parameters that name no field are ignored
                    if (v != null && !String.valueOf(v).equals(f.getValue())) keep = false;
                }
            }
            if (keep) arr.put(d);
        }
        return root("documents", arr);
    }
}
