// Stand-in of the game's server for local runs and tests; it is not the real server.
// Keeps the registered users (by device id) and the matches the game socket refereed, in memory,
// and computes the rankings from them.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Records {

    /** A player as the app's User model reads it. */
    static final class User {
        String username;
        String email;
        String country;
        String hash;

        User(String username, String email, String country, String hash) {
            this.username = username;
            this.email = email;
            this.country = country;
            this.hash = hash;
        }
    }

    /** One human side of one finished game. */
    private static final class Played {
        final String id, name, country, date;
        final int goals;
        final boolean won;

        Played(String id, String name, String country, String date, int goals, boolean won) {
            this.id = id;
            this.name = name;
            this.country = country;
            this.date = date;
            this.goals = goals;
            this.won = won;
        }
    }

    /** A ranking row while it is being summed up. */
    private static final class Row {
        final String key;
        User user;
        String country;
        int points;

        Row(String key) {
            this.key = key;
        }

        String name() {
            return user != null ? String.valueOf(user.username) : key;
        }
    }

    private static final Comparator<Row> BEST_FIRST = Comparator.comparingInt((Row r) -> -r.points)
            .thenComparing(Row::name, String.CASE_INSENSITIVE_ORDER)
            .thenComparing(Row::name)
            .thenComparing(r -> r.key);

    private final Gson gson = new Gson();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final List<Played> matches = new ArrayList<>();

    static String hashOf(String deviceId) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(deviceId.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates or replaces the user of a device; returns its JSON. */
    synchronized JsonObject putUser(String deviceId, String username, String email, String country) {
        User user = new User(username, email, country, hashOf(deviceId));
        usersByDevice.put(deviceId, user);
        return toJson(user);
    }

    /** Changes the e-mail; null when the device has no user. */
    synchronized JsonObject updateEmail(String deviceId, String email) {
        User user = usersByDevice.get(deviceId);
        if (user == null) {
            return null;
        }
        user.email = email;
        return toJson(user);
    }

    /** The device's user, or null. */
    synchronized JsonObject user(String deviceId) {
        User user = usersByDevice.get(deviceId);
        return user == null ? null : toJson(user);
    }

    synchronized void record(String id, String name, String country, String date, int goals, boolean won) {
        matches.add(new Played(id == null ? "" : id, name, country, date, goals, won));
    }

    /** Players best first: goals on that UTC date, or overall when date is null. */
    synchronized JsonArray playerRanking(String date) {
        JsonArray list = new JsonArray();
        int position = 1;
        for (Row row : players(date)) {
            list.add(entry("user", toJson(row.user), row.points, position++));
        }
        return list;
    }

    /** Countries best first: wins on that UTC date, or overall when date is null. */
    synchronized JsonArray countryRanking(String date) {
        Map<String, User> byHash = usersByHash();
        Map<String, Row> rows = new LinkedHashMap<>();
        for (Played p : matches) {
            if (date != null && !date.equals(p.date)) {
                continue;
            }
            User user = byHash.get(p.id);
            String country = user != null ? user.country : p.country;
            if (country == null || country.trim().isEmpty()) {
                continue;
            }
            Row row = rows.computeIfAbsent(country, Row::new);
            row.points += p.won ? 1 : 0;
        }
        List<Row> sorted = new ArrayList<>(rows.values());
        sorted.sort(BEST_FIRST);
        JsonArray list = new JsonArray();
        int position = 1;
        for (Row row : sorted) {
            JsonObject item = new JsonObject();
            item.addProperty("country", row.key);
            item.addProperty("points", row.points);
            item.addProperty("position", position++);
            list.add(item);
        }
        return list;
    }

    /** The device's own entry for a date; an empty object when the device has no user. */
    synchronized JsonObject ownEntry(String date, String deviceId) {
        User user = usersByDevice.get(deviceId);
        if (user == null) {
            return new JsonObject();
        }
        List<Row> rows = players(date);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).key.equals(user.hash)) {
                return entry("user", toJson(user), rows.get(i).points, i + 1);
            }
        }
        return entry("user", toJson(user), 0, null);
    }

    private List<Row> players(String date) {
        Map<String, User> byHash = usersByHash();
        Map<String, Row> rows = new LinkedHashMap<>();
        for (Played p : matches) {
            if (date != null && !date.equals(p.date)) {
                continue;
            }
            Row row = rows.computeIfAbsent(p.id, Row::new);
            row.points += p.goals;
            User user = byHash.get(p.id);
            // the REST user wins; else the latest hello data
            row.user = user != null ? user : new User(p.name, null, p.country, p.id);
        }
        List<Row> sorted = new ArrayList<>(rows.values());
        sorted.sort(BEST_FIRST);
        return sorted;
    }

    private Map<String, User> usersByHash() {
        Map<String, User> byHash = new HashMap<>();
        for (User user : usersByDevice.values()) {
            byHash.put(user.hash, user);
        }
        return byHash;
    }

    private JsonObject toJson(User user) {
        return gson.toJsonTree(user).getAsJsonObject();
    }

    private static JsonObject entry(String key, JsonObject value, int points, Integer position) {
        JsonObject item = new JsonObject();
        item.add(key, value);
        item.addProperty("points", points);
        if (position == null) {
            item.add("position", JsonNull.INSTANCE);
        } else {
            item.addProperty("position", position);
        }
        return item;
    }
}
