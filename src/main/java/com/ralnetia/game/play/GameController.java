/*
 * Runs one game session on the client. setPlayer builds the local player and opens the socket, the
 * socket's callback feeds server entries into queue, and processQueue applies them in order to
 * state, the players and the view. sendMove and sendTyping write JSON commands through the shared
 * GameConnection. leave marks the session closed before it shuts the socket, so the close that
 * follows is not read as the opponent leaving.
 */
package com.ralnetia.game.play;

import com.ralnetia.game.base.model.GamePlayer;
import com.ralnetia.game.base.model.GameState;
import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.model.type.End;
import com.ralnetia.game.base.model.type.Hello;
import com.ralnetia.game.base.model.type.Move;
import com.ralnetia.game.base.model.type.Start;
import com.ralnetia.game.base.storage.AppPreferences;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class GameController {

    /**
     * The game server's socket; the game.url setting points the app at another one.
     */
    private static final String GAME_URL = "wss://game.gameserver.example/";

    /**
     * Current phase of play; a Start entry sets it, and MoveClickListener flips it between SHOOT
     * and DEFEND.
     */
    GameState state;
    /**
     * Set by leave; GameConnectionCallback reads it to tell a local leave apart from a close
     * caused by the server.
     */
    boolean closed;
    /**
     * While true, processQueue stops draining; a Move sets it, so the entries after that Move wait
     * in queue.
     */
    boolean busy = false;
    GamePlayer player;
    GamePlayer opponent;
    final GameView view;
    final GameConnection connection;
    /**
     * Entries from the socket that are not yet applied, oldest first; processQueue removes them
     * from index 0.
     */
    final List<Object> queue;

    /**
     * Takes entries from the front one at a time. For example, with queue [Hello, Start, Move,
     * End] it applies Hello and Start, then the Move sets busy and the loop ends with End still
     * queued.
     */
    final void processQueue() {
        while (!busy && queue.size() > 0) {
            Object entry = queue.get(0);
            queue.remove(0);
            if (entry instanceof Move) {
                busy = true;
                int choice = ((Move) entry).getMove();
                opponent.setChoice(choice);
                view.onTurn(state, choice, opponent, player);
            } else if (entry instanceof Start) {
                state = ((Start) entry).getAction();
                view.onActionStarted(player, state);
            } else if (entry instanceof End) {
                End end = (End) entry;
                // An End credits one win, to the local player when won is true and to the opponent
                // otherwise.
                if (end.isWon()) {
                    player.incrementWins();
                } else {
                    opponent.incrementWins();
                }
                view.onGameEnded(end.isWon(), player, opponent);
            } else if (entry instanceof Hello) {
                Hello hello = (Hello) entry;
                // Each Hello replaces the opponent with a new GamePlayer built from its name, id,
                // country and equipped item.
                opponent = new GamePlayer(hello.getName(), hello.getId(), GamePlayer.Type.COMP);
                opponent.setCountry(hello.getCountry());
                opponent.setEquippedItem(hello.getEquipped());
                view.onOpponentJoined(player, opponent);
                view.onReset(player, opponent);
            }
            if (queue.size() <= 0) {
                break;
            }
        }
    }

    /**
     * Makes the local player from the user and the equipped item, then opens the game socket,
     * which introduces the player once it is open.
     */
    final void setPlayer(User user) {
        player = new GamePlayer(user.getUsername(), user.getHash(), GamePlayer.Type.PLAYER);
        player.setCountry(user.getCountry());
        player.setEquippedItem(AppPreferences.getEquippedItem());
        // URI.create throws IllegalArgumentException if game.url holds a malformed URI.
        URI uri = URI.create(System.getProperty("game.url", GAME_URL));
        // The socket gets a callback bound to this controller, so its events reach queue and view;
        // connect returns at once, and the hello is sent later from onOpen.
        connection.socket = new GameSocketClient(connection, uri, player, new GameConnectionCallback(this));
        connection.socket.connect();
    }

    final void sendMove(int choice) {
        try {
            JSONObject info = new JSONObject();
            info.put("cmd", "move");
            info.put("move", choice);
            connection.send(info);
        } catch (JSONException e) {
            // A JSON failure is only logged, and nothing is sent.
            e.printStackTrace();
        }
    }

    final void sendTyping(String action) {
        try {
            JSONObject info = new JSONObject();
            info.put("cmd", "typing");
            info.put("action", action);
            connection.send(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * closed is set first, so a later onClosed no longer reports the opponent leaving. The socket
     * is closed only when it exists and is open.
     */
    final void leave() {
        closed = true;
        if (connection.socket != null && connection.socket.isOpen()) {
            connection.socket.close();
        }
        view.onDisconnected();
    }

    GameController(GameView view) {
        this.view = view;
        this.connection = new GameConnection();
        this.queue = new ArrayList<>();
    }

}
