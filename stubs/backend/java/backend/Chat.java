/*
 * Stand-in backend (test source root, not part of the app): the socket.io side of the fake
 * Draletia server (netty-socketio; speaks to the app's io.socket:socket.io-client 1.0.2), i.e. the
 * live-room chat LiveActivity uses. A client connects with "token=<session token>" in the query and
 * gets "login"; "subscribe" <sessionId>_goLive joins the room and tells it "user_joined";
 * "new_message" goes to the room as GoLiveChatModel JSON (text; "icon"/"askMe" stickers charged to
 * the sender unless it is the celebrity; emoticons as "link"); "close_room" from the celebrity ends
 * the session with "session_closed"; a disconnect tells the room "user_left".
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.LinkedHashMap;
import java.util.Map;

final class Chat {
    private static final Gson MAPS = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final String SUFFIX = "_goLive";

    private final Store store;
    private final SocketIOServer server;

    @SuppressWarnings("rawtypes")
    Chat(Store store, int port) {
        this.store = store;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        server = new SocketIOServer(config);
        server.addConnectListener(this::connected);
        server.addDisconnectListener(this::disconnected);
        server.addEventListener("subscribe", String.class, (c, room, ack) -> subscribe(c, room));
        server.addEventListener("new_message", Map.class, (c, data, ack) -> newMessage(c, data));
        server.addEventListener("close_room", Map.class, (c, data, ack) -> closeRoom(c, data));
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop();
    }

    private void connected(SocketIOClient c) {
        synchronized (store) {
            Store.User u = store.bySession(c.getHandshakeData().getSingleUrlParam("token"));
            if (u == null) {
                System.out.println("[chat] refused a client without a valid token");
                c.disconnect();
                return;
            }
            c.set("uid", u.id);
            c.sendEvent("login", chat(null, null, null, u, 0));
        }
    }

    private void subscribe(SocketIOClient c, String room) {
        synchronized (store) {
            Store.Live live = live(room);
            Store.User u = store.users.get((String) c.get("uid"));
            if (u == null) {
                return;
            }
            if (live == null || !live.running) {
                c.sendEvent("session_closed", chat("session_closed", "The live session has ended", null, u, 0));
                return;
            }
            c.joinRoom(room);
            live.members.put(c.getSessionId(), u.id);
            System.out.println("[chat] " + u.email + " joined " + room + " (" + live.members.size() + ")");
            server.getRoomOperations(room).sendEvent("user_joined", chat(null, null, null, u, live.members.size()));
        }
    }

    @SuppressWarnings("rawtypes")
    private void newMessage(SocketIOClient c, Map data) {
        synchronized (store) {
            String room = String.valueOf(data.get("room"));
            Store.Live live = live(room);
            Store.User u = store.users.get((String) c.get("uid"));
            if (u == null || live == null || !live.running || !live.members.containsKey(c.getSessionId())) {
                return;
            }
            String type = String.valueOf(data.get("type"));
            Store.Sticker s = store.sticker(String.valueOf(data.get("type_id")));
            Map<String, Object> out;
            if ("text".equals(type)) {
                String text = data.get("message") == null ? "" : String.valueOf(data.get("message")).trim();
                if (text.isEmpty()) {
                    return;
                }
                out = chat("text", text, null, u, live.members.size());
            } else if (("icon".equals(type) || "askMe".equals(type)) && s != null && !"emoticons".equals(s.category)) {
                if (!u.isCelebrity() && s.price > 0
                        && !store.charge(u, -s.price, "debit", "icon".equals(type) ? "Gift" : "Ask me")) {
                    System.out.println("[chat] " + u.email + " cannot pay " + s.price + " for " + s.id);
                    return;
                }
                out = chat(type, s.sticker, s.caption, u, live.members.size());
            } else if ("emoticon".equals(type) && s != null) {
                out = chat("link", s.sticker, null, u, live.members.size());
            } else {
                return;
            }
            server.getRoomOperations(room).sendEvent("new_message", out);
        }
    }

    @SuppressWarnings("rawtypes")
    private void closeRoom(SocketIOClient c, Map data) {
        synchronized (store) {
            String room = String.valueOf(data.get("room"));
            Store.Live live = live(room);
            Store.User u = store.users.get((String) c.get("uid"));
            if (u == null || live == null || !live.running || !u.id.equals(live.celebrityUserId)) {
                return;
            }
            live.running = false;
            live.members.clear();
            System.out.println("[chat] " + room + " closed");
            server.getRoomOperations(room).sendEvent("session_closed",
                    chat("session_closed", "The live session has ended", null, u, 0));
            for (SocketIOClient member : server.getRoomOperations(room).getClients()) {
                member.leaveRoom(room);
            }
        }
    }

    private void disconnected(SocketIOClient c) {
        synchronized (store) {
            for (Store.Live live : store.lives.values()) {
                String uid = live.members.remove(c.getSessionId());
                if (uid != null) {
                    server.getRoomOperations(live._id + SUFFIX).sendEvent("user_left",
                            chat(null, null, null, store.users.get(uid), live.members.size()));
                }
            }
        }
    }

    private Store.Live live(String room) {
        return room == null ? null : store.lives.get(room.endsWith(SUFFIX)
                ? room.substring(0, room.length() - SUFFIX.length()) : room);
    }

    /** GoLiveChatModel as a map netty-socketio's Jackson writes out: type, message, messageCaption, userData, numUsers. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> chat(String type, String message, String caption, Store.User u, int numUsers) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (type != null) {
            m.put("type", type);
        }
        if (message != null) {
            m.put("message", message);
        }
        if (caption != null) {
            m.put("messageCaption", caption);
        }
        if (u != null) {
            m.put("userData", MAPS.fromJson(Store.GSON.toJson(u), Map.class));
        }
        m.put("numUsers", numUsers);
        return m;
    }
}
