/*
 * Bridges the WebSocket client to GameController. onOpen sends a hello with the local player's
 * name, id, country and equipped item, onMessage turns each frame's cmd into one of five entry
 * types, and onClose passes straight to the callback. Parsed entries are posted to the main
 * thread, so the callback and everything it touches in GameController and the view run there.
 */
package com.ralnetia.game.play;

import android.os.Handler;
import android.os.Looper;

import com.ralnetia.game.base.model.GamePlayer;
import com.ralnetia.game.base.model.type.End;
import com.ralnetia.game.base.model.type.Hello;
import com.ralnetia.game.base.model.type.Message;
import com.ralnetia.game.base.model.type.Move;
import com.ralnetia.game.base.model.type.Start;
import com.ralnetia.game.base.storage.AppPreferences;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket for one game. It introduces the player, forwards the close event, and turns incoming JSON
 * into typed entries for the callback.
 */
final class GameSocketClient extends WebSocketClient {

    final GameConnection connection;
    final GamePlayer player;
    final GameConnection.ConnectionCallback callback;

    @Override
    public final void onOpen(ServerHandshake handshake) {
        try {
            JSONObject info = new JSONObject();
            info.put("cmd", "hello");
            info.put("name", player.getPlayerName());
            info.put("id", player.getId());
            info.put("country", player.getCountry());
            // The equipped item is read from AppPreferences when the socket opens, not taken from
            // player.
            info.put("equipped", AppPreferences.getEquippedItem());
            connection.socket.send(info.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The socket closed: the server ends the game this way when the opponent leaves.
     */
    @Override
    public final void onClose(int code, String reason, boolean remote) {
        callback.onClosed();
    }

    /**
     * A failed connection or a broken socket is followed by onClose, which reports it.
     */
    @Override
    public final void onError(Exception ex) {
    }

    @Override
    public final void onMessage(String message) {
        // entry stays null, and the frame is dropped, when the JSON is malformed or cmd is missing
        // or unknown; optString returns an empty string for a missing key, and that matches no
        // case.
        Object entry = null;
        try {
            JSONObject info = new JSONObject(message);
            String command = info.optString("cmd");
            switch (command) {
                case "message":
                    entry = new Message(info.optString("message"));
                    break;
                case "start":
                    entry = new Start(info.optString("action"));
                    break;
                case "move":
                    // optInt yields 0 when move is absent or not a number, and % 5 keeps the value
                    // between -4 and 4; for example 7 becomes 2 and -7 becomes -2.
                    entry = new Move(info.optInt("move") % 5);
                    break;
                case "end":
                    // optBoolean yields false when won is absent, so such an End counts as a loss.
                    entry = new End(info.optBoolean("won"));
                    break;
                case "hello":
                    Hello hello = new Hello(info.optString("name"), info.optString("id"));
                    hello.setCountry(info.optString("country"));
                    hello.setEquipped(info.optString("equipped"));
                    entry = hello;
                    break;
            }
        } catch (JSONException ignored) {
        }
        if (entry != null) {
            final Object object = entry;
            // Posts to the main looper run in the order they were made, so entries keep their
            // arrival order.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public final void run() {
                    callback.onMessage(object);
                }
            });
        }
    }

    /**
     * Does not connect by itself; GameController.setPlayer calls connect after storing this client
     * in connection.socket, which onOpen then uses to send.
     */
    GameSocketClient(GameConnection connection, URI uri, GamePlayer player, GameConnection.ConnectionCallback callback) {
        super(uri);
        this.connection = connection;
        this.player = player;
        this.callback = callback;
    }

}
