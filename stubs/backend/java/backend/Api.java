/*
 * Stand-in backend (test source root, not part of the app): the REST side of the fake Draletia
 * server. One handler serves every endpoint of the app's Retrofit interface
 * (com.sg.draletia.apiConnections.ApiInterface; JSON shaped as the app's models) on Store's state, plus
 * the generated images, uploaded media and GET /outbox?email=... Answers are BaseResponseModel JSON
 * {status, data, errorMsg} (countries and user/fetch carry their own status); calls that need a
 * session answer HTTP 401 without a valid "Authorization: Bearer <token>". Multipart is parsed by hand.
 */
package backend;

import backend.Store.Celebyte;
import backend.Store.Live;
import backend.Store.Sticker;
import backend.Store.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api implements HttpHandler {
    private static final Pattern ACCEPT = Pattern.compile("POST celebyte/([^/]+)/accept");
    private static final Pattern LIVE_USERS = Pattern.compile("GET golive/([^/]+)/users");

    private final Store store;

    Api(Store store) {
        this.store = store;
    }

    /** An answer: HTTP code and JSON body. */
    private static final class Reply {
        final int code;
        final String json;

        Reply(int code, String json) {
            this.code = code;
            this.json = json;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Reply r;
        try {
            if (path.startsWith("images/")) {
                send(ex, 200, "image/png", Images.png(path.substring(7).replaceAll("\\.png$", "")));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                Store.Media m = path.startsWith("media/") ? store.media.get(path.substring(6)) : null;
                if (m != null) {
                    send(ex, 200, m.contentType(), m.bytes());
                    return;
                }
                store.lastBodies.put(path, new String(body, StandardCharsets.UTF_8));
                r = route(ex, ex.getRequestMethod() + " " + path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = new Reply(400, envelope(0, null, "Bad request: " + e));
        }
        System.out.println("[api] " + ex.getRequestMethod() + " /" + path + " -> " + r.code);
        send(ex, r.code, "application/json; charset=utf-8", r.json.getBytes(StandardCharsets.UTF_8));
    }

    private Reply route(HttpExchange ex, String route, byte[] body) {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        switch (route) {
            case "POST user/login":
                return login(json(body));
            case "POST user/register":
                return register(json(body));
            case "POST user/send-otp":
                User known = store.byEmail(str(json(body), "email"));
                if (known == null) {
                    return no("This email is not registered");
                }
                store.sendCode(known.email);
                return ok(null);
            case "POST user/verify-otp":
                return verifyOtp(json(body));
            case "GET countries":
                JsonObject c = new JsonObject();
                c.addProperty("status", 1);
                c.add("data", store.seed.countries);
                return new Reply(200, c.toString());
            case "GET outbox":
                JsonObject o = new JsonObject();
                o.addProperty("email", q.get("email"));
                o.addProperty("code", store.latestCode(q.get("email")));
                return new Reply(o.get("code").isJsonNull() ? 404 : 200, o.toString());
            default:
                break;
        }
        User me = store.bySession(bearer(ex));
        if (me == null) {
            return new Reply(401, envelope(0, null, "Session expired, please log in again"));
        }
        switch (route) {
            case "POST user/change-password":
                JsonObject b = json(body);
                if (!me.password.equals(str(b, "oldPassword"))) {
                    return no("Your current password is not correct");
                }
                if (str(b, "newPassword") == null || str(b, "newPassword").length() < 6) {
                    return no("Password should be min 6 character long.");
                }
                me.password = str(b, "newPassword");
                return ok(null);
            case "GET user/fetch":
                User u = store.users.get(q.get("userId"));
                return new Reply(200, envelope(u == null ? 0 : 1, u, u == null ? "User not found" : null));
            case "POST user/update":
                String name = str(json(body), "name");
                if (blank(name)) {
                    return no("Please enter your name");
                }
                me.name = name.trim();
                return ok(me);
            case "POST user/deactivate":
                store.users.remove(me.id);
                store.tokens.values().removeIf(me.id::equals);
                return ok(null);
            case "GET wallet/balance":
                return ok(me.walletCoin);
            case "GET wallet/transactions":
                return ok(store.txnsOf(me));
            case "GET packages":
                return ok(store.seed.packages);
            case "POST packages/purchase":
                return purchase(me, json(body));
            case "POST celebyte/request":
                return celebyteRequest(me, json(body));
            case "GET celebyte/responses":
                return celebyteResponses(me);
            case "POST videocall/book":
                return bookVideoCall(me, json(body));
            case "POST post/create":
                return createPost(me, multipart(ex, body));
            case "GET stickers":
                if (!store.seed.celebInfo.celebrityId.equals(q.get("celebrityId"))) {
                    return no("Unknown celebrity");
                }
                return stickers(store.seed.stickers, q.get("category"));
            case "GET stickers/emoticons":
                return stickers(store.seed.emoticons, null);
            case "POST golive":
                return goLive(me);
            default:
                break;
        }
        Matcher m = ACCEPT.matcher(route);
        if (m.matches()) {
            return acceptCelebyte(me, m.group(1), multipart(ex, body));
        }
        m = LIVE_USERS.matcher(route);
        if (m.matches() && store.lives.containsKey(m.group(1))) {
            Live live = store.lives.get(m.group(1));
            JsonObject list = new JsonObject();
            list.addProperty("_id", live._id);
            JsonArray users = new JsonArray();
            for (String id : new LinkedHashSet<>(live.members.values())) {
                if (store.users.containsKey(id)) {
                    users.add(Store.GSON.toJsonTree(store.users.get(id)));
                }
            }
            list.add("users", users);
            return ok(list);
        }
        return new Reply(404, envelope(0, null, "No such endpoint: " + route));
    }

    // ---- account ----

    private Reply login(JsonObject b) {
        User u = store.byEmail(str(b, "email"));
        if (u == null) {
            return new Reply(200, envelope(2, null, "This email is not registered"));
        }
        if (!u.password.equals(str(b, "password"))) {
            return new Reply(200, envelope(3, null, "Invalid email or password"));
        }
        return ok(store.loginData(u, false));
    }

    /** A new subscriber; its email address gets a verification code. */
    private Reply register(JsonObject b) {
        String name = str(b, "name"), email = str(b, "email"), password = str(b, "password");
        if (blank(name) || email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || blank(password)) {
            return no("Name, a valid email and a password are required");
        }
        if (store.byEmail(email) != null) {
            return no("This email is already registered");
        }
        User u = new User();
        u.id = store.nextId("u");
        u.name = name.trim();
        u.email = email.trim();
        u.password = password;
        u.role = "SUBSCRIBER";
        u.profileimage = store.baseUrl + "images/user-" + u.id + ".png";
        store.users.put(u.id, u);
        store.sendCode(u.email);
        return ok(store.loginData(u, true));
    }

    /** With a password the emailed code resets it; without one it verifies the email address. */
    private Reply verifyOtp(JsonObject b) {
        User u = store.byEmail(str(b, "email"));
        String password = str(b, "password");
        if (u == null) {
            return no("This email is not registered");
        }
        if (b.has("password") && (password == null || password.length() < 6)) {
            return no("Password should be min 6 character long.");
        }
        if (!store.useCode(u.email, str(b, "otp"))) {
            return no("Invalid or expired code");
        }
        if (password != null) {
            u.password = password;
        } else {
            u.emailverified = true;
        }
        return ok(null);
    }

    // ---- wallet, celebytes, video calls, posts ----

    /** Credits a paid package ({packageId}) or a paid amount ({coins, type}); data: the new balance. */
    private Reply purchase(User me, JsonObject b) {
        int coins = b.has("coins") ? b.get("coins").getAsInt() : 0;
        String what = b.has("type") ? str(b, "type") : "Coins";
        for (Store.Package p : store.seed.packages) {
            if (p.id.equals(str(b, "packageId"))) {
                coins = p.coins;
                what = p.packageName;
            }
        }
        if (coins <= 0) {
            return no("Unknown package");
        }
        store.charge(me, coins, "credit", what);
        return ok(me.walletCoin);
    }

    private Reply celebyteRequest(User me, JsonObject b) {
        if (!store.seed.celebInfo.celebrityId.equals(str(b, "celebrityId"))) {
            return no("Unknown celebrity");
        }
        if (blank(str(b, "message")) || blank(str(b, "date")) || blank(str(b, "mobile"))) {
            return no("Message, date and mobile number are required");
        }
        if (!store.charge(me, -store.seed.celebInfo.celeByteCost, "debit", "Celebyte")) {
            return no("Insufficient wallet balance");
        }
        Celebyte c = new Celebyte();
        c.id = store.nextId("cb");
        c.userId = me.id;
        c.type = str(b, "type");
        c.message = str(b, "message");
        c.date = str(b, "date");
        c.mobile = str(b, "mobile");
        c.countryCode = str(b, "countryCode");
        store.celebytes.put(c.id, c);
        return ok(Map.of("id", c.id));
    }

    /**
     * Answered celebytes the caller may see: public ones, its own, all of them for the celebrity. The
     * celebrity also gets the requests still waiting, each with the message as its title and pending set.
     */
    private Reply celebyteResponses(User me) {
        List<Object> list = new ArrayList<>();
        for (Celebyte c : store.celebytes.values()) {
            if (c.accepted && ("public".equalsIgnoreCase(c.type) || me.id.equals(c.userId) || me.isCelebrity())) {
                list.add(0, c);
            } else if (!c.accepted && me.isCelebrity()) {
                list.add(0, Map.of("id", c.id, "title", c.message, "pending", true));
            }
        }
        return list.isEmpty() ? no("No celebytes yet") : ok(Map.of("celebyteData", list));
    }

    /** The celebrity answers a pending request with a video; it is then listed by celebyte/responses. */
    private Reply acceptCelebyte(User me, String id, Map<String, Part> parts) {
        Celebyte c = store.celebytes.get(id);
        Part file = parts.get("singlefile");
        if (!me.isCelebrity() || c == null || c.accepted) {
            return no(c == null ? "No such celebyte request" : "This celebyte cannot be answered");
        }
        if (file == null || file.bytes.length == 0) {
            return no("The video is missing");
        }
        c.accepted = true;
        c.title = parts.containsKey("title") ? parts.get("title").text() : "";
        c.videoUrl = store.putMedia(file.contentType, file.bytes);
        c.thumbnail = store.baseUrl + "images/celebyte-" + c.id + ".png";
        Store.Post p = new Store.Post();
        p.id = c.id;
        p.caption = c.title;
        p.mediaContent.add(c.videoUrl);
        return ok(p);
    }

    /** Costs the coins of the chosen duration (else videoCallCost), on one of the available days. */
    private Reply bookVideoCall(User me, JsonObject b) {
        Store.CelebInfo info = store.seed.celebInfo;
        if (!info.celebrityId.equals(str(b, "celebrityId"))) {
            return no("Unknown celebrity");
        }
        if (!info.otoAvailability.contains(str(b, "day")) || blank(str(b, "message")) || blank(str(b, "phone"))
                || blank(str(b, "email"))) {
            return no("An available day, a message, an email and a phone are required");
        }
        Store.Booking k = new Store.Booking();
        k.duration = b.has("duration") ? b.get("duration").getAsInt() : 0;
        k.coins = info.videoCallCost;
        for (Store.Duration d : info.videoCallDurationCost) {
            k.coins = d.duration == k.duration ? d.coins : k.coins;
        }
        if (!store.charge(me, -k.coins, "debit", "Video call")) {
            return no("Insufficient wallet balance");
        }
        k.id = store.nextId("vc");
        k.userId = me.id;
        k.message = str(b, "message");
        k.day = str(b, "day");
        k.email = str(b, "email");
        k.phone = str(b, "phone");
        k.countryCode = str(b, "countryCode");
        store.bookings.put(k.id, k);
        return ok(Map.of("id", k.id));
    }

    /** A new post: the image or video part "singlefile", title, category id, coins. */
    private Reply createPost(User me, Map<String, Part> parts) {
        Part file = parts.get("singlefile");
        String category = parts.containsKey("category") ? parts.get("category").text() : null;
        String coins = parts.containsKey("coins") ? parts.get("coins").text().trim() : "";
        if (file == null || file.bytes.length == 0) {
            return no("The image or video is missing");
        }
        if (!blank(category) && !store.hasCategory(category)) {
            return no("Unknown category");
        }
        Store.Post p = new Store.Post();
        p.id = store.nextId("p");
        p.caption = parts.containsKey("title") ? parts.get("title").text() : "";
        p.userId = me.id;
        p.category = category;
        p.coins = coins.matches("\\d+") ? Integer.parseInt(coins) : 0;
        p.mediaType = file.contentType;
        p.mediaContent.add(store.putMedia(file.contentType, file.bytes));
        store.posts.put(p.id, p);
        return ok(p);
    }

    // ---- stickers and go live ----

    private Reply stickers(List<Sticker> from, String category) {
        List<Sticker> list = new ArrayList<>();
        for (Sticker s : from) {
            if (category == null || category.equalsIgnoreCase(s.category)) {
                list.add(s);
            }
        }
        return ok(Map.of("stickers", list));
    }

    /** The celebrity starts (or resumes) its session; anyone else gets the running one. */
    private Reply goLive(User me) {
        Live live = store.runningLive();
        if (live == null && me.isCelebrity()) {
            live = new Live();
            live._id = store.nextId("live");
            live.celebrityUserId = me.id;
            live.startedAt = System.currentTimeMillis();
            store.lives.put(live._id, live);
        }
        if (live == null) {
            return no("No live session is running now");
        }
        live.timer = (int) ((System.currentTimeMillis() - live.startedAt) / 1000);
        return ok(live);
    }

    // ---- plumbing ----

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
    }

    private static Reply ok(Object data) {
        return new Reply(200, envelope(1, data, null));
    }

    /** A refusal the app shows: HTTP 200, status 0 and errorMsg. */
    private static Reply no(String msg) {
        return new Reply(200, envelope(0, null, msg));
    }

    private static String envelope(int status, Object data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.add("data", Store.GSON.toJsonTree(data));
        o.addProperty("errorMsg", msg);
        return o.toString();
    }

    private static JsonObject json(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String contentType = "text/plain";
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /**
     * Splits a multipart/form-data body at its boundary into parts keyed by form name. The body is
     * read as ISO-8859-1 so every byte maps to one char and back unchanged.
     */
    private static Map<String, Part> multipart(HttpExchange ex, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!bm.find()) {
            return parts;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "\r\n--" + bm.group(1);
        all = "\r\n" + all;
        for (int pos = all.indexOf(delim), next; pos >= 0 && !all.startsWith("--", pos + delim.length()); pos = next) {
            next = all.indexOf(delim, pos + delim.length());
            int head = all.indexOf("\r\n\r\n", pos + delim.length());
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = all.substring(pos + delim.length(), head);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            Part p = new Part();
            p.contentType = type.find() ? type.group(1) : p.contentType;
            p.bytes = all.substring(head + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (name.find()) {
                parts.put(name.group(1), p);
            }
        }
        return parts;
    }
}
