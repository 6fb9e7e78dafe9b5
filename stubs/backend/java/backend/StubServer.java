/*
 * Stand-in backend (test source root, not part of the app): a small working replacement of the
 * Draletia REST API and socket.io chat server, which cannot be had here. It listens on 127.0.0.1
 * only: REST on one port (JDK com.sun.net.httpserver, see Api), the chat on another (netty-socketio,
 * see Chat). State is in memory (Store), loaded from stubs/backend/seed.json; emailed codes go to
 * the console, target/outbox.txt and GET /outbox?email=...
 *
 * Tests: StubServer s = StubServer.start(0); set the system properties "api.base.url" to
 * s.baseUrl() and "socket.url" to s.socketUrl(); read codes with s.latestCode(email); s.stop().
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=backend.StubServer -Dexec.classpathScope=test
 * (arguments: [httpPort [socketPort]], default 8080 8081).
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final String HOST = "127.0.0.1";

    private final Store store;
    private final HttpServer http;
    private final Chat chat;
    private final ExecutorService pool;
    private final int socketPort;

    private StubServer(HttpServer http, int socketPort) throws IOException {
        this.http = http;
        this.socketPort = socketPort;
        store = new Store(Paths.get("stubs/backend/seed.json"), baseUrl(), Paths.get("target/outbox.txt"));
        chat = new Chat(store, socketPort);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        });
        http.createContext("/", new Api(store));
        http.setExecutor(pool);
    }

    /**
     * Starts the REST server on httpPort (0 = a free port) and the chat on a free port beside it.
     */
    public static StubServer start(int httpPort) {
        return start(httpPort, 0);
    }

    /** Starts both servers; a port of 0 picks a free one. */
    public static StubServer start(int httpPort, int socketPort) {
        StubServer s = null;
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(HOST, httpPort), 0);
            s = new StubServer(http, socketPort == 0 ? freePort() : socketPort);
            s.http.start();
            s.chat.start();
            return s;
        } catch (IOException e) {
            if (s != null) {
                s.stop();
            }
            throw new UncheckedIOException(e);
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the Retrofit base URL. */
    public String baseUrl() {
        return "http://" + HOST + ":" + httpPort() + "/";
    }

    /** "http://127.0.0.1:<port>", the socket.io URL. */
    public String socketUrl() {
        return "http://" + HOST + ":" + socketPort;
    }

    /** The last code emailed to this address (null when none was sent); it stays readable after use. */
    public String latestCode(String email) {
        synchronized (store) {
            return store.latestCode(email);
        }
    }

    /** Ids of the celebyte requests still waiting for the celebrity's video. */
    public List<String> pendingCelebyteIds() {
        synchronized (store) {
            List<String> ids = new ArrayList<>();
            store.celebytes.values().forEach(c -> {
                if (!c.accepted) {
                    ids.add(c.id);
                }
            });
            return ids;
        }
    }

    /** The video a celebyte request was answered with, null while it waits. */
    public byte[] celebyteVideo(String id) {
        synchronized (store) {
            Store.Celebyte c = store.celebytes.get(id);
            return c == null || !c.accepted ? null : mediaBytes(c.videoUrl);
        }
    }

    /** The body of the last request to that path (e.g. "videocall/book"), null when none came. */
    public String lastBody(String path) {
        synchronized (store) {
            return store.lastBodies.get(path);
        }
    }

    /** A post the server keeps: its title, category id, coins and the uploaded media. */
    public record StoredPost(String title, String category, int coins, String mediaType, byte[] media) {
    }

    /** The stored posts, oldest first. */
    public List<StoredPost> posts() {
        synchronized (store) {
            List<StoredPost> list = new ArrayList<>();
            store.posts.values().forEach(p -> list.add(new StoredPost(p.caption, p.category, p.coins, p.mediaType,
                    mediaBytes(p.mediaContent.get(0)))));
            return list;
        }
    }

    /** The bytes behind a media URL the server handed out. */
    private byte[] mediaBytes(String url) {
        return store.media.get(url.substring(url.lastIndexOf('/') + 1)).bytes();
    }

    public void stop() {
        chat.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
            return s.getLocalPort();
        }
    }

    public static void main(String[] args) {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 8081;
        StubServer s = start(httpPort, socketPort);
        System.out.println("Stub backend running. Stop with Ctrl+C.");
        System.out.println("  REST   (api.base.url): " + s.baseUrl());
        System.out.println("  socket (socket.url):   " + s.socketUrl());
        System.out.println("  outbox: " + s.baseUrl() + "outbox?email=<address>  and target/outbox.txt");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }
}
