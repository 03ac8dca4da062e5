/*
 * Stand-in for the app's backend servers (the https://<host>.example/... URLs in the code), which cannot be had.
 * An in-process HTTP server (the JDK's com.sun.net.httpserver) answers every endpoint from the small data file
 * stubs/backend/data.json and the query, and keeps what the app posts. start() also installs a URL stream handler
 * that sends the code's ".example" hosts to this server on this machine (setting: system property backend.host,
 * default 127.0.0.1). Image paths get the uploaded file or the placeholder image.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads data.json once and then handles each request by its last path segment. Names ending in
 * ".php" are answered by answer, which reads and edits the shared data object under the instance
 * lock. Any other name is served as PNG bytes, taken from uploads or else from the placeholder.
 * Every request is first appended to requests. start() must run before the app opens a ".example"
 * URL.
 */
public final class Backend {
    private static final String HOST_KEY = "backend.host";
    private static final String PORT_KEY = "backend.port";
    private static Backend instance;

    /** Every request path with its query, in arrival order, and the reports the app sent. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    public final JSONObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final byte[] placeholder;
    private final HttpServer server;

    private Backend(String dir) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dir, "data.json")), StandardCharsets.UTF_8));
        placeholder = Files.readAllBytes(Paths.get(dir, "placeholder.png"));
        // Port 0 lets the system pick a free port; start() then puts that port in backend.port for
        // ExampleHosts to read.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once (data from stubs/backend) and points the ".example" hosts at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend(System.getProperty("backend.dir", "stubs/backend"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(PORT_KEY, String.valueOf(instance.server.getAddress().getPort()));
            try {
                // The JDK's own https handler opens TLS to any host. This handler refuses hosts
                // that are not ".example" and sends the rest over plain http. Returning null for
                // other protocols keeps the JDK handlers for them.
                URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new ExampleHosts() : null);
            } catch (Error alreadySet) {
                // A factory of this class is already in place: it reads the port from the system property.
            }
        }
        return instance;
    }

    /** Sends "*.example" https hosts to this machine's server; other https hosts are not reachable from here. */
    static final class ExampleHosts extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            if (!u.getHost().endsWith(".example")) {
                throw new IOException("no network: " + u.getHost());
            }
            return new URL("http", System.getProperty(HOST_KEY, "127.0.0.1"),
                    Integer.parseInt(System.getProperty(PORT_KEY)), escape(u.getFile())).openConnection();
        }

        private static String escape(String file) {
            StringBuilder sb = new StringBuilder();
            for (char c : file.toCharArray()) {
                // Controls, space, non-ASCII characters and the listed punctuation are not legal
                // in a URI, so each is percent-encoded byte by byte in UTF-8; for example, é
                // becomes %C3%A9.
                if (c > 126 || c <= 32 || "|\"<>\\^`{}".indexOf(c) >= 0) {
                    for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) {
                        sb.append(String.format("%%%02X", b & 0xff));
                    }
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        requests.add(path + (rawQuery == null ? "" : "?" + rawQuery));
        Map<String, String> q = query(rawQuery);
        byte[] body;
        String type = "text/plain; charset=utf-8";
        try {
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.endsWith(".php")) {
                byte[] posted = readAll(ex.getRequestBody());
                body = answer(name, q, posted).getBytes(StandardCharsets.UTF_8);
            } else {
                byte[] stored;
                synchronized (uploads) {
                    stored = uploads.get(name);
                }
                body = stored != null ? stored : placeholder;
                type = "image/png";
            }
        } catch (JSONException e) {
            body = "0".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // a raw query: keep it as it came
            }
            q.put(k, v);
        }
        return q;
    }

    /**
     * The instance lock keeps concurrent answers from interleaving their reads and edits of data.
     */
    private synchronized String answer(String name, Map<String, String> q, byte[] posted) throws JSONException {
        String lang = q.getOrDefault("lang", "");
        if (lang.isEmpty()) {
            lang = "en";
        }
        switch (name) {
            case "newcategories5.php": return home(lang);
            case "storyviewdata.php": return stories();
            case "searchdetails4.php": return detail(q.get("id"));
            case "myrecipedetail2.php": return userRecipeDetail(q.get("id"));
            case "recommendgrid3.php": return recipeList(lang, q, "recommended", null);
            case "notification.php": return recipeList(lang, q, "notification", null);
            case "newarrivals2.php": return recipeList(lang, q, null, null);
            case "fridgeprocess2.php": return recipeList(lang, q, null, q.getOrDefault("obj", ""));
            case "searchrecipes.php": return search(lang, q.getOrDefault("search", ""));
            case "videolist.php": return page(videos(null), q);
            case "videorecommend.php": return list(videos("recommended"));
            case "fridgeitems2.php": return new JSONObject().put("data", data.getJSONObject("fridgeItems")).toString();
            case "myrecipes2.php": return myRecipes(q.getOrDefault("email", ""));
            case "addmyrecipe2.php": return addMyRecipe(q);
            case "deleterecipe.php": return deleteRecipe(q.get("id"), q.getOrDefault("email", ""));
            case "myrecipefavoriteadd.php": return favorite(q.get("recipeid"), 1);
            case "myrecipefavoriteminus.php": return favorite(q.get("recipeid"), -1);
            case "reportbug.php":
            case "communityreport2.php":
                reports.add(name + " " + q);
                return "1";
            case "communitylist2.php": return comments(q.get("recipeid"), q.getOrDefault("email", ""));
            case "communitypost2.php": return postComment(q);
            case "communitydelete2.php": return deleteComment(q);
            case "userrecipeimage2.php": return addPhoto(q);
            case "imagedelete.php": return deletePhoto(q.get("id"), q.getOrDefault("usermail", ""));
            case "userimages2.php": return userImages(q.getOrDefault("usermail", ""));
            case "upload.php": return upload(q.getOrDefault("name", "upload.png"), posted);
            default: return "0";
        }
    }

    private static String list(JSONArray items) throws JSONException {
        return new JSONObject().put("data", items).toString();
    }

    /**
     * Appends one extra object in which every given key holds "-". It always ends the data and
     * personaldata lists that home returns.
     */
    private static JSONArray sentinel(JSONArray a, String... keys) throws JSONException {
        JSONObject last = new JSONObject();
        for (String k : keys) {
            last.put(k, "-");
        }
        return a.put(last);
    }

    private String home(String lang) throws JSONException {
        JSONObject home = data.getJSONObject("home");
        JSONArray categories = new JSONArray(home.getJSONArray("categories").toString());
        JSONArray personal = new JSONArray();
        for (JSONObject r : recipes(lang)) {
            personal.put(new JSONObject().put("source", r.getString("imageUrl")).put("qsource", r.getString("title"))
                    .put("lang", r.getString("id")).put("duration", r.getString("duration")));
        }
        return new JSONObject()
                .put("data", sentinel(categories, "source", "qsource", "lang"))
                .put("banner", new JSONArray().put(home.getJSONObject("banner")))
                .put("personaldata", sentinel(personal, "source", "qsource", "lang", "duration")).toString();
    }

    private String stories() throws JSONException {
        JSONArray latest = new JSONArray();
        JSONArray photos = data.getJSONArray("userPhotos");
        for (int i = 0; i < photos.length(); i++) {
            JSONObject p = photos.getJSONObject(i);
            if ("1".equals(p.getString("status"))) {
                latest.put(new JSONObject().put("id", p.getString("recipeId")).put("authorName", p.getString("name"))
                        .put("authorImageUrl", p.getString("userphoto")).put("thumbnailUrl", p.getString("url")));
            }
        }
        JSONArray trending = new JSONArray();
        JSONArray own = data.getJSONArray("userRecipes");
        for (int i = 0; i < own.length(); i++) {
            JSONObject r = own.getJSONObject(i);
            trending.put(new JSONObject().put("id", r.getString("id")).put("title", r.getString("recipename"))
                    .put("authorName", r.getString("authorName")).put("authorImageUrl", r.getString("authorImageUrl"))
                    .put("thumbnailUrl", r.getString("imageurl")));
        }
        return new JSONObject().put("featured", videos("featured")).put("popular", videos("popular"))
                .put("latest", latest).put("trending", trending).toString();
    }

    private List<JSONObject> recipes(String lang) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.getJSONArray("recipes");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (lang.equals(r.optString("lang", "en"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static JSONObject card(JSONObject r) throws JSONException {
        JSONObject c = new JSONObject();
        for (String k : new String[]{"id", "title", "calories", "duration", "favorites", "imageUrl"}) {
            c.put(k, r.getString(k));
        }
        return c;
    }

    private String recipeList(String lang, Map<String, String> q, String flag, String obj) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : recipes(lang)) {
            if (flag != null && !r.optBoolean(flag)) {
                continue;
            }
            // An obj that is empty or holds only "|" filters nothing. Otherwise "egg|milk" keeps
            // recipes with an egg or milk tag, ignoring case.
            if (obj != null && !obj.replace("|", "").isEmpty() && !matchesAny(r, obj.split("\\|"))) {
                continue;
            }
            found.add(r);
        }
        // With no sort in the query, a plain listing (no flag and no obj) shows the newest date
        // first. Flagged and fridge lists keep the order of data.json.
        String sort = q.getOrDefault("sort", flag == null && obj == null ? "latest" : "");
        if ("popular".equals(sort)) {
            found.sort((a, b) -> Integer.compare(Integer.parseInt(b.optString("favorites", "0")),
                    Integer.parseInt(a.optString("favorites", "0"))));
        } else if ("latest".equals(sort)) {
            found.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        } else if ("title".equals(sort)) {
            found.sort((a, b) -> a.optString("title").compareToIgnoreCase(b.optString("title")));
        }
        JSONArray out = new JSONArray();
        for (JSONObject r : found) {
            out.put(card(r));
        }
        return page(out, q);
    }

    private static boolean matchesAny(JSONObject r, String[] names) throws JSONException {
        JSONArray tags = r.getJSONArray("tags");
        for (String n : names) {
            for (int i = 0; i < tags.length(); i++) {
                if (!n.isEmpty() && tags.getString(i).equalsIgnoreCase(n)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Pages of ten when the query asks for one; a page past the end is empty. */
    private static String page(JSONArray items, Map<String, String> q) throws JSONException {
        String p = q.get("page");
        if (p == null || p.isEmpty()) {
            return list(items);
        }
        // page=2 gives from=10, so items 10 to 19. A page of 0 or less gives an empty list.
        int from = (Integer.parseInt(p) - 1) * 10;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + 10, items.length()); i++) {
            out.put(items.get(i));
        }
        return list(out);
    }

    private String detail(String id) throws JSONException {
        JSONArray all = data.getJSONArray("recipes");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("id").equals(id)) {
                JSONObject d = card(r);
                for (String k : new String[]{"auther", "servings", "ingredients", "directions", "nutrition"}) {
                    d.put(k, r.get(k));
                }
                d.put("imageurl", r.getString("imageUrl"));
                JSONArray photos = new JSONArray();
                JSONArray ps = data.getJSONArray("userPhotos");
                for (int j = 0; j < ps.length(); j++) {
                    JSONObject p = ps.getJSONObject(j);
                    if (p.getString("recipeId").equals(id) && "1".equals(p.getString("status"))) {
                        photos.put(new JSONObject().put("id", p.getString("id")).put("url", p.getString("url"))
                                .put("name", p.getString("name")));
                    }
                }
                return new JSONObject().put("data", new JSONArray().put(d)).put("photos", photos).toString();
            }
        }
        return new JSONObject().put("error", "not found").toString();
    }

    private JSONObject userRecipe(String id) throws JSONException {
        JSONArray own = data.getJSONArray("userRecipes");
        for (int i = 0; i < own.length(); i++) {
            if (own.getJSONObject(i).getString("id").equals(id)) {
                return own.getJSONObject(i);
            }
        }
        return null;
    }

    private String userRecipeDetail(String id) throws JSONException {
        JSONObject r = userRecipe(id);
        return r == null ? new JSONObject().put("error", "not found").toString() : list(new JSONArray().put(r));
    }

    private String myRecipes(String email) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray own = data.getJSONArray("userRecipes");
        for (int i = 0; i < own.length(); i++) {
            JSONObject r = own.getJSONObject(i);
            if (r.getString("email").equals(email)) {
                out.put(new JSONObject().put("id", r.getString("id")).put("title", r.getString("recipename"))
                        .put("calories", r.getString("calories")).put("duration", r.getString("duration"))
                        .put("favorites", r.getString("favorites")).put("imageUrl", r.getString("imageurl")));
            }
        }
        return list(out);
    }

    private String addMyRecipe(Map<String, String> q) throws JSONException {
        String[] fields = {"recipename", "imageurl", "duration", "ingredients", "directions", "servings", "calories",
                "nutritionalfacts", "email"};
        for (String f : fields) {
            if (!q.containsKey(f)) {
                return "0";
            }
        }
        String id = q.getOrDefault("id", "");
        JSONObject r = id.isEmpty() ? null : userRecipe(id);
        if (r == null) {
            JSONArray own = data.getJSONArray("userRecipes");
            // New ids are one past the largest numeric id, and 1 when there are none; ids 1 and 4
            // give 5.
            int next = 1;
            for (int i = 0; i < own.length(); i++) {
                next = Math.max(next, Integer.parseInt(own.getJSONObject(i).getString("id")) + 1);
            }
            r = new JSONObject().put("id", String.valueOf(next)).put("favorites", "0").put("authorName", q.get("email"))
                    .put("authorImageUrl", "https://static-assets.example/images/user.png");
            own.put(r);
        } else if (!r.getString("email").equals(q.get("email"))) {
            return "0";
        }
        for (String f : fields) {
            r.put(f, q.get(f));
        }
        return r.getString("id");
    }

    private String deleteRecipe(String id, String email) throws JSONException {
        JSONArray own = data.getJSONArray("userRecipes");
        for (int i = 0; i < own.length(); i++) {
            JSONObject r = own.getJSONObject(i);
            if (r.getString("id").equals(id) && r.getString("email").equals(email)) {
                own.remove(i);
                return "1";
            }
        }
        return "0";
    }

    private String favorite(String id, int delta) throws JSONException {
        JSONObject r = userRecipe(id);
        if (r == null) {
            return "0";
        }
        // The count never drops below zero: "0" minus one stays "0".
        r.put("favorites", String.valueOf(Math.max(0, Integer.parseInt(r.getString("favorites")) + delta)));
        return "1";
    }

    private String search(String lang, String term) throws JSONException {
        String t = term.toLowerCase();
        JSONArray found = new JSONArray();
        for (JSONObject r : recipes(lang)) {
            if (r.getString("title").toLowerCase().contains(t) || r.getJSONArray("ingredients").toString().toLowerCase().contains(t)) {
                found.put(card(r));
            }
        }
        JSONArray vids = new JSONArray();
        JSONArray all = videos(null);
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            if ((v.getString("title") + " " + v.getString("description")).toLowerCase().contains(t)) {
                vids.put(v);
            }
        }
        return new JSONObject().put("data", found).put("videos", vids).toString();
    }

    private JSONArray videos(String flag) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("videos");
        for (int i = 0; i < all.length(); i++) {
            JSONObject v = all.getJSONObject(i);
            if (flag == null || v.optBoolean(flag)) {
                JSONObject c = new JSONObject();
                for (String k : new String[]{"id", "url", "title", "description", "thumbnailUrl", "authorName", "authorImageUrl"}) {
                    c.put(k, v.getString(k));
                }
                out.put(c);
            }
        }
        return out;
    }

    private String comments(String recipeId, String email) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("comments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            // Other users see only comments with status "1"; the author also sees their own
            // comments of any status.
            if (c.getString("recipeId").equals(recipeId) && ("1".equals(c.getString("status")) || c.getString("email").equals(email))) {
                out.put(c);
            }
        }
        return list(out);
    }

    private static int nextId(JSONArray all, String key) throws JSONException {
        int next = 1;
        for (int i = 0; i < all.length(); i++) {
            next = Math.max(next, Integer.parseInt(all.getJSONObject(i).getString(key)) + 1);
        }
        return next;
    }

    private String postComment(Map<String, String> q) throws JSONException {
        JSONArray all = data.getJSONArray("comments");
        String email = q.getOrDefault("email", "");
        // reviewID is the absolute value of the email's hash, so every comment from the same email
        // carries the same reviewID.
        all.put(new JSONObject().put("commentID", String.valueOf(nextId(all, "commentID")))
                .put("recipeId", q.getOrDefault("recipeid", "")).put("reviewID", String.valueOf(Math.abs(email.hashCode())))
                .put("status", "1").put("name", q.getOrDefault("name", "")).put("msg", q.getOrDefault("msg", ""))
                .put("email", email).put("photourl", q.getOrDefault("photourl", "")));
        return "1";
    }

    private String deleteComment(Map<String, String> q) throws JSONException {
        JSONArray all = data.getJSONArray("comments");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("commentID").equals(q.get("id")) && c.getString("recipeId").equals(q.get("recipeid"))
                    && c.getString("email").equals(q.get("email"))) {
                all.remove(i);
                return "1";
            }
        }
        return "0";
    }

    private String addPhoto(Map<String, String> q) throws JSONException {
        JSONArray all = data.getJSONArray("userPhotos");
        // New photos start with status "0". stories and detail list only status "1", so a new
        // photo stays hidden there until its status changes in data.
        all.put(new JSONObject().put("id", String.valueOf(nextId(all, "id"))).put("recipeId", q.getOrDefault("id", ""))
                .put("url", q.getOrDefault("imageurl", "")).put("name", q.getOrDefault("username", ""))
                .put("usermail", q.getOrDefault("usermail", "")).put("userphoto", q.getOrDefault("userphoto", ""))
                .put("status", "0"));
        return "1";
    }

    private String deletePhoto(String id, String usermail) throws JSONException {
        JSONArray all = data.getJSONArray("userPhotos");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.getString("id").equals(id) && p.getString("usermail").equals(usermail)) {
                all.remove(i);
                return "1";
            }
        }
        return "0";
    }

    private String userImages(String usermail) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("userPhotos");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.getString("usermail").equals(usermail)) {
                out.put(new JSONObject().put("imageId", p.getString("id")).put("imageUrl", p.getString("url"))
                        .put("recipeId", p.getString("recipeId")).put("status", p.getString("status")));
            }
        }
        return list(out);
    }

    private String upload(String name, byte[] bytes) {
        synchronized (uploads) {
            uploads.put(name, bytes);
        }
        // The returned URL is on a ".example" host, so later fetches of it come back here and are
        // served from uploads by the last path segment.
        return "https://static-assets.example/uploads/" + name;
    }
}
