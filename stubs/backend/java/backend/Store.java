/*
 * Stand-in backend (test source root, not part of the app): the in-memory state of the fake
 * Draletia server - accounts with passwords, session tokens, emailed codes (the outbox), wallets,
 * transactions, posts, celebytes, bookings, stickers and live sessions. It is loaded from
 * stubs/backend/seed.json at start and lives only as long as the server. The real backend cannot
 * be had here; StubServer serves this state over REST (Api) and socket.io (Chat). All access goes
 * through `synchronized (store)`.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

final class Store {
    /** Output JSON: transient fields (passwords, owners) stay on the server. */
    static final Gson GSON = new Gson();
    /** Seed JSON: reads the transient fields too. */
    private static final Gson SEED = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create();
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class User {
        String id, name, email, role;
        int status = 1;
        String profileimage;
        boolean phoneverified, emailverified;
        int walletCoin;
        transient String password;

        boolean isCelebrity() {
            return "CELEBRITY".equalsIgnoreCase(role);
        }
    }

    static final class Duration {
        int duration, coins;
    }

    static final class CelebInfo {
        String celebrityId;
        int celeByteCost, videoCallCost;
        List<Duration> videoCallDurationCost;
        List<String> otoAvailability;
        String profileimage;
    }

    static final class Sticker {
        String id, sticker;
        int price;
        String category, caption;
    }

    static final class Package {
        String id, packageName, planDescription;
        double price;
        int coins;
        boolean isSelected;
    }

    static final class Txn {
        String id, txnAction, tField;
        int coin;
        String createdAt;
        transient String userId;
    }

    /** A celebyte request; once the celebrity answers it with a video it is listed as CelebyteData. */
    static final class Celebyte {
        String id, title, videoUrl, thumbnail;
        transient String userId, type, message, date, mobile, countryCode;
        transient boolean accepted;
    }

    static final class Post {
        String id, caption;
        List<String> mediaContent = new ArrayList<>();
        transient String userId, category, mediaType;
        transient int coins;
    }

    static final class Booking {
        String id, userId, message, day, email, phone, countryCode;
        int duration, coins;
    }

    /** A live session; members are the chat clients now in its room (session id -> user id). */
    static final class Live {
        String _id;
        int timer;
        transient String celebrityUserId;
        transient long startedAt;
        transient boolean running = true;
        transient final Map<UUID, String> members = new LinkedHashMap<>();
    }

    record Media(String contentType, byte[] bytes) {
    }

    /** What seed.json holds. */
    static final class Seed {
        List<User> users = new ArrayList<>();
        CelebInfo celebInfo;
        JsonArray categories, countries;
        List<Sticker> stickers = new ArrayList<>(), emoticons = new ArrayList<>();
        List<Package> packages = new ArrayList<>();
        List<Txn> transactions = new ArrayList<>();
    }

    final String baseUrl;
    final Seed seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), outbox = new HashMap<>();
    final List<Txn> txns = new ArrayList<>();
    final Map<String, Celebyte> celebytes = new LinkedHashMap<>();
    final Map<String, Post> posts = new LinkedHashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final Map<String, Live> lives = new LinkedHashMap<>();
    final Map<String, Media> media = new HashMap<>();
    /** The last JSON body received on each path, for tests to see what the app sent. */
    final Map<String, String> lastBodies = new HashMap<>();
    private final Path outboxFile;
    private int seq = 100;

    /** Reads the seed; "@BASE@" in it becomes this server's base URL (images are served by it). */
    Store(Path seedFile, String baseUrl, Path outboxFile) throws IOException {
        this.baseUrl = baseUrl;
        this.outboxFile = outboxFile;
        String text = Files.readString(seedFile, StandardCharsets.UTF_8).replace("@BASE@", baseUrl);
        seed = SEED.fromJson(text, Seed.class);
        for (User u : seed.users) {
            users.put(u.id, u);
        }
        txns.addAll(seed.transactions);
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    User byEmail(String email) {
        for (User u : users.values()) {
            if (email != null && u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    User bySession(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** A JWT-like session token: header.payload.random (unsigned; the server keeps the map). */
    String newSession(User u) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        byte[] sig = new byte[24];
        RANDOM.nextBytes(sig);
        String payload = "{\"sub\":\"" + u.id + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}";
        String token = "eyJhbGciOiJub25lIn0." + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(sig);
        tokens.put(token, u.id);
        return token;
    }

    /** The login data of LoginActivity / SignUpActivity: token, user and the celebrity's details. */
    JsonObject loginData(User u, boolean signup) {
        JsonObject o = new JsonObject();
        o.addProperty("jwtToken", newSession(u));
        o.addProperty("signup", signup);
        o.add("userData", GSON.toJsonTree(u));
        o.addProperty("celebrityId", seed.celebInfo.celebrityId);
        o.add("celebInfo", GSON.toJsonTree(seed.celebInfo));
        o.add("categories", seed.categories);
        return o;
    }

    /** Emails a new 6-digit code (good once): console, target/outbox.txt and the /outbox endpoint. */
    String sendCode(String email) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        codes.put(email.toLowerCase(Locale.ROOT), code);
        outbox.put(email.toLowerCase(Locale.ROOT), code);
        String line = now() + " to=" + email + " code=" + code;
        System.out.println("[outbox] " + line);
        try {
            Files.createDirectories(outboxFile.getParent());
            Files.writeString(outboxFile, line + System.lineSeparator(), StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("[outbox] cannot write " + outboxFile + ": " + e);
        }
        return code;
    }

    String latestCode(String email) {
        return email == null ? null : outbox.get(email.trim().toLowerCase(Locale.ROOT));
    }

    boolean useCode(String email, String code) {
        String key = email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
        if (code == null || !code.trim().equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** Moves coins (negative = spend) and records the transaction; false when the wallet is short. */
    boolean charge(User u, int coins, String action, String what) {
        if (coins < 0 && u.walletCoin + coins < 0) {
            return false;
        }
        u.walletCoin += coins;
        Txn t = new Txn();
        t.id = nextId("TXN");
        t.txnAction = action;
        t.tField = what;
        t.coin = Math.abs(coins);
        t.createdAt = now();
        t.userId = u.id;
        txns.add(t);
        return true;
    }

    List<Txn> txnsOf(User u) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : txns) {
            if (u.id.equals(t.userId)) {
                list.add(0, t);
            }
        }
        return list;
    }

    Sticker sticker(String id) {
        for (List<Sticker> l : List.of(seed.stickers, seed.emoticons)) {
            for (Sticker s : l) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
        }
        return null;
    }

    boolean hasCategory(String id) {
        for (JsonElement c : seed.categories) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    Live runningLive() {
        for (Live l : lives.values()) {
            if (l.running) {
                return l;
            }
        }
        return null;
    }

    /** Stores uploaded bytes; served at <base>media/<id>. */
    String putMedia(String contentType, byte[] bytes) {
        String id = nextId("m");
        media.put(id, new Media(contentType, bytes));
        return baseUrl + "media/" + id;
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }
}
