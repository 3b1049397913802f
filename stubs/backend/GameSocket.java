// Stand-in of the game's server for local runs and tests; it is not the real server.
// The game socket: pairs waiting players (or gives a lone one the stand-in's bot), referees the
// penalty shootout and records each finished game in Records.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class GameSocket extends WebSocketServer {

    static final String BOT_NAME = "Robo Keeper";
    static final String BOT_ID = "robo-keeper-stand-in";
    static final String BOT_COUNTRY = "DE";
    static final String BOT_EQUIPPED = "default";
    static final int KICKS = 5;

    /** One side of a match; conn is null for the bot. */
    static final class Seat {
        final WebSocket conn;
        String name, id, country, equipped;
        Match match;
        int index;
        boolean rematch;
        final ArrayDeque<Integer> moves = new ArrayDeque<>();

        Seat(WebSocket conn) {
            this.conn = conn;
        }
    }

    /** Two seats; seat 0 waited first. Score and kicks are per game. */
    static final class Match {
        final Seat[] seats;
        int games;
        int shooter;
        final int[] goals = new int[2];
        final int[] kicks = new int[2];
        boolean playing;
        boolean closed;

        Match(Seat first, Seat second) {
            seats = new Seat[] {first, second};
        }
    }

    private final Records records;
    private final Random random;
    private final long botDelayMillis;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stand-in-bot-timer");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<WebSocket, Seat> seats = new HashMap<>();
    private final ArrayDeque<Seat> waiting = new ArrayDeque<>();
    final CountDownLatch started = new CountDownLatch(1);
    volatile Exception startError;

    GameSocket(int port, Records records, long seed, long botDelayMillis) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
        this.records = records;
        this.random = new Random(seed);
        this.botDelayMillis = botDelayMillis;
    }

    @Override
    public void onStart() {
        // Java-WebSocket's server races: after draining a connection's outQueue, its selector thread sets the
        // key back to OP_READ, which can undo the OP_WRITE that a frame sent meanwhile asked for; the frame
        // then waits for the next send. Ask again for each connection that still has frames queued.
        timer.scheduleWithFixedDelay(() -> {
            for (WebSocket conn : getConnections()) {
                if (!((WebSocketImpl) conn).outQueue.isEmpty()) {
                    onWriteDemand(conn);
                }
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        synchronized (this) {
            seats.put(conn, new Seat(conn));
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // the server itself failed, e.g. the port is taken
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        WebSocket other = null;
        synchronized (this) {
            Seat seat = seats.remove(conn);
            if (seat == null) {
                return;
            }
            waiting.remove(seat);
            Match match = seat.match;
            if (match != null && !match.closed) {
                match.closed = true;
                match.playing = false;
                other = match.seats[1 - seat.index].conn;
            }
        }
        if (other != null) {
            other.close(1000, "opponent left"); // the app reads this as the opponent leaving
        }
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject json;
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (!parsed.isJsonObject()) {
                return;
            }
            json = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String cmd = string(json, "cmd", "");
        synchronized (this) {
            Seat seat = seats.get(conn);
            if (seat == null) {
                return;
            }
            switch (cmd) {
                case "hello":
                    hello(seat, json);
                    break;
                case "move":
                    move(seat, json);
                    break;
                case "rematch":
                    rematch(seat);
                    break;
                case "message":
                    Seat to = opponent(seat);
                    if (to != null) {
                        JsonObject out = command("message");
                        out.addProperty("message", string(json, "message", ""));
                        send(to, out);
                    }
                    break;
                case "typing":
                    Seat typingTo = opponent(seat);
                    if (typingTo != null && typingTo.conn != null && typingTo.conn.isOpen()) {
                        typingTo.conn.send(text);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void hello(Seat seat, JsonObject json) {
        if (seat.name != null) {
            return; // said hello already
        }
        seat.name = string(json, "name", "Unknown");
        seat.id = string(json, "id", "");
        seat.country = string(json, "country", "");
        seat.equipped = string(json, "equipped", "default");
        if (!waiting.isEmpty()) {
            pair(waiting.poll(), seat);
        } else if (botDelayMillis <= 0) {
            pair(seat, bot());
        } else {
            waiting.add(seat);
            timer.schedule(() -> {
                synchronized (GameSocket.this) {
                    if (waiting.remove(seat)) {
                        pair(seat, bot());
                    }
                }
            }, botDelayMillis, TimeUnit.MILLISECONDS);
        }
    }

    private static Seat bot() {
        Seat bot = new Seat(null);
        bot.name = BOT_NAME;
        bot.id = BOT_ID;
        bot.country = BOT_COUNTRY;
        bot.equipped = BOT_EQUIPPED;
        return bot;
    }

    private void pair(Seat first, Seat second) {
        Match match = new Match(first, second);
        for (int i = 0; i < 2; i++) {
            match.seats[i].match = match;
            match.seats[i].index = i;
        }
        for (int i = 0; i < 2; i++) {
            Seat other = match.seats[1 - i];
            JsonObject hello = command("hello");
            hello.addProperty("name", other.name);
            hello.addProperty("id", other.id);
            hello.addProperty("country", other.country);
            hello.addProperty("equipped", other.equipped);
            send(match.seats[i], hello);
        }
        startGame(match);
    }

    /** Game 1 is opened by seat 0; each later game by the other side. */
    private void startGame(Match match) {
        match.shooter = match.games % 2;
        match.games++;
        match.goals[0] = match.goals[1] = 0;
        match.kicks[0] = match.kicks[1] = 0;
        match.playing = true;
        for (int i = 0; i < 2; i++) {
            Seat seat = match.seats[i];
            seat.rematch = false;
            seat.moves.clear();
            JsonObject start = command("start");
            start.addProperty("action", i == match.shooter ? "shoot" : "defend");
            send(seat, start);
        }
    }

    private void move(Seat seat, JsonObject json) {
        Match match = seat.match;
        if (match == null || !match.playing) {
            return;
        }
        JsonElement value = json.get("move");
        int move;
        try {
            move = value == null || value.isJsonNull() ? 0 : value.getAsInt();
        } catch (RuntimeException e) {
            return;
        }
        seat.moves.add(Math.floorMod(move, 5));
        // a kick is decided once every human side has a move queued; the bot chooses then
        while (match.playing && ready(match.seats[0]) && ready(match.seats[1])) {
            int[] choice = new int[2];
            for (int i = 0; i < 2; i++) {
                Seat s = match.seats[i];
                choice[i] = s.conn == null ? random.nextInt(5) : s.moves.poll();
            }
            for (int i = 0; i < 2; i++) {
                JsonObject out = command("move");
                out.addProperty("move", choice[1 - i]);
                send(match.seats[i], out);
            }
            int shooter = match.shooter;
            if (choice[0] != choice[1]) {
                match.goals[shooter]++;
            }
            match.kicks[shooter]++;
            match.shooter = 1 - shooter;
            if (match.kicks[0] == match.kicks[1] && match.kicks[0] >= KICKS
                    && match.goals[0] != match.goals[1]) {
                endGame(match);
            }
        }
    }

    private static boolean ready(Seat seat) {
        return seat.conn == null || !seat.moves.isEmpty();
    }

    private void endGame(Match match) {
        match.playing = false;
        String date = LocalDate.now(ZoneOffset.UTC).toString();
        for (int i = 0; i < 2; i++) {
            Seat seat = match.seats[i];
            boolean won = match.goals[i] > match.goals[1 - i];
            seat.moves.clear();
            if (seat.conn == null) {
                continue; // the bot is not recorded
            }
            JsonObject end = command("end");
            end.addProperty("won", won);
            send(seat, end);
            records.record(seat.id, seat.name, seat.country, date, match.goals[i], won);
        }
    }

    private void rematch(Seat seat) {
        Match match = seat.match;
        if (match == null || match.playing || match.closed) {
            return;
        }
        seat.rematch = true;
        Seat other = match.seats[1 - seat.index];
        if (other.conn == null || other.rematch) {
            startGame(match);
        }
    }

    /** The opponent in a live match, or null. */
    private static Seat opponent(Seat seat) {
        Match match = seat.match;
        return match == null || match.closed ? null : match.seats[1 - seat.index];
    }

    private static JsonObject command(String cmd) {
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        return json;
    }

    private static void send(Seat seat, JsonObject json) {
        if (seat.conn != null && seat.conn.isOpen()) {
            try {
                seat.conn.send(json.toString());
            } catch (RuntimeException ignored) {
                // closed meanwhile; onClose tidies up
            }
        }
    }

    private static String string(JsonObject json, String key, String fallback) {
        JsonElement value = json.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : fallback;
    }

    /** Stops the socket server and the bot timer. */
    void shutdown() {
        timer.shutdownNow();
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
