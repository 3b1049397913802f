// Stand-in of the game's server for local runs and tests; it is not the real server.
// The REST paths of the app's NetworkAPI, under /mobile/, answered from Records.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

final class RestApi implements HttpHandler {

    private static final String PREFIX = "/mobile/v4/super-cup/";

    private final Records records;

    RestApi(Records records) {
        this.records = records;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod().toUpperCase();
            if (!path.startsWith(PREFIX)) {
                reply(exchange, 404, null);
                return;
            }
            String[] p = path.substring(PREFIX.length()).split("/");
            if (p.length == 2 && p[0].equals("user")) {
                if (!method.equals("POST")) {
                    reply(exchange, 405, null);
                    return;
                }
                userPost(exchange, p[1]);
            } else if (p.length >= 2 && p[0].equals("ranking")) {
                if (!method.equals("GET")) {
                    reply(exchange, 405, null);
                    return;
                }
                ranking(exchange, p);
            } else {
                reply(exchange, 404, null);
            }
        } catch (RuntimeException e) {
            reply(exchange, 500, null);
        } finally {
            exchange.close();
        }
    }

    private void userPost(HttpExchange exchange, String action) throws IOException {
        JsonObject body = readBody(exchange);
        if (body == null) {
            reply(exchange, 400, null);
            return;
        }
        String deviceId = text(body, "deviceId");
        JsonObject user;
        switch (action) {
            case "init":
                String username = text(body, "username");
                String country = text(body, "country");
                if (blank(deviceId) || blank(username) || blank(country)) {
                    reply(exchange, 400, null);
                    return;
                }
                user = records.putUser(deviceId, username, text(body, "email"), country);
                break;
            case "update":
                user = deviceId == null ? null : records.updateEmail(deviceId, text(body, "email"));
                break;
            case "restore":
                user = deviceId == null ? null : records.user(deviceId);
                break;
            default:
                reply(exchange, 404, null);
                return;
        }
        reply(exchange, user == null ? 404 : 200, user);
    }

    private void ranking(HttpExchange exchange, String[] p) throws IOException {
        if (p.length == 2 && p[1].equals("users")) {
            reply(exchange, 200, records.playerRanking(null));
        } else if (p.length == 2 && p[1].equals("countries")) {
            reply(exchange, 200, records.countryRanking(null));
        } else if (p.length == 3 && p[2].equals("users") && validDate(p[1])) {
            reply(exchange, 200, records.playerRanking(p[1]));
        } else if (p.length == 3 && p[2].equals("countries") && validDate(p[1])) {
            reply(exchange, 200, records.countryRanking(p[1]));
        } else if (p.length == 4 && p[2].equals("user") && validDate(p[1])) {
            reply(exchange, 200, records.ownEntry(p[1], p[3]));
        } else {
            reply(exchange, 404, null);
        }
    }

    private static boolean validDate(String date) {
        try {
            return LocalDate.parse(date).toString().equals(date);
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The string member, or null when missing or not a plain value. */
    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** The body as a JSON object, or null when it is not one. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Sends the JSON, or an empty body when json is null. */
    private static void reply(HttpExchange exchange, int status, JsonElement json) throws IOException {
        if (json == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
