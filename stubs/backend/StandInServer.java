// Stand-in of the game's server for local runs and tests; it is not the real server.
// Starts the REST API (/mobile/...) and the game socket on 127.0.0.1, state kept in memory.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public final class StandInServer {

    public static final int DEFAULT_REST_PORT = 8080;
    public static final int DEFAULT_SOCKET_PORT = 8081;
    public static final long DEFAULT_BOT_DELAY_MILLIS = 1500;

    private final HttpServer http;
    private final GameSocket game;

    private StandInServer(HttpServer http, GameSocket game) {
        this.http = http;
        this.game = game;
    }

    /**
     * Starts both servers (port 0 = any free port); returns once both listen. A lone player gets the
     * bot after botDelayMillis (0 = at once).
     */
    public static StandInServer start(int restPort, int socketPort, long seed, long botDelayMillis) {
        Records records = new Records();
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", restPort), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("REST port " + restPort + " unavailable", e);
        }
        http.createContext("/", new RestApi(records));
        http.start();
        GameSocket game = new GameSocket(socketPort, records, seed, botDelayMillis);
        game.start();
        try {
            if (!game.started.await(10, TimeUnit.SECONDS) || game.startError != null) {
                http.stop(0);
                game.shutdown();
                throw new IllegalStateException("game socket port " + socketPort + " unavailable",
                        game.startError);
            }
        } catch (InterruptedException e) {
            http.stop(0);
            game.shutdown();
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting", e);
        }
        return new StandInServer(http, game);
    }

    /** REST base URL, ending in "/mobile/". */
    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/mobile/";
    }

    /** Game socket URL. */
    public String gameUrl() {
        return "ws://127.0.0.1:" + game.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        game.shutdown();
    }

    /** Arguments: [restPort [socketPort [seed [botDelayMillis]]]]. */
    public static void main(String[] args) {
        int restPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_REST_PORT;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_SOCKET_PORT;
        long seed = args.length > 2 ? Long.parseLong(args[2]) : System.nanoTime();
        long delay = args.length > 3 ? Long.parseLong(args[3]) : DEFAULT_BOT_DELAY_MILLIS;
        StandInServer server = start(restPort, socketPort, seed, delay);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("api.url=" + server.apiUrl());
        System.out.println("game.url=" + server.gameUrl());
        System.out.flush();
    }
}
