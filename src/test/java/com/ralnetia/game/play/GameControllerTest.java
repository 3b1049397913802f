/*
 * Checks GameController and GameSocketClient without a real screen. A dynamic Proxy implements
 * GameView and records every call it gets in calls, so tests can compare the exact order of view
 * callbacks. Messages are fed through GameConnectionCallback into the controller. Raw socket text
 * is fed to GameSocketClient.onMessage, whose parsed entries reach the callback only once the main
 * looper runs.
 */
package com.ralnetia.game.play;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnetia.game.base.model.GamePlayer;
import com.ralnetia.game.base.model.GameState;
import com.ralnetia.game.base.model.type.End;
import com.ralnetia.game.base.model.type.Hello;
import com.ralnetia.game.base.model.type.Message;
import com.ralnetia.game.base.model.type.Move;
import com.ralnetia.game.base.model.type.Start;

import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameControllerTest {

    private final List<Object> calls = new ArrayList<>();

    /** Records the view calls: the name, and for onTurn the state and the choice. */
    private final GameView view = (GameView) Proxy.newProxyInstance(GameView.class.getClassLoader(),
            new Class<?>[] {GameView.class}, (proxy, method, args) -> {
                // onTurn is recorded with its first two arguments joined to the name, e.g. "onTurn
                // SHOOT3" for state SHOOT and choice 3; every other call is recorded by name only.
                calls.add(method.getName().equals("onTurn") ? "onTurn " + args[0] + args[1] : method.getName());
                return null;
            });

    @Test
    public void queueKeepsArrivalOrderAndWaitsWhileATurnIsShown() {
        GameController controller = new GameController(view);
        controller.player = new GamePlayer("Me", "h1", GamePlayer.Type.PLAYER);
        GameConnectionCallback callback = new GameConnectionCallback(controller);
        callback.onMessage(new Hello("Bot", "b1"));
        callback.onMessage(new Start("shoot"));
        // The Move shows a turn and sets busy, so the End and the defend Start after it stay
        // queued, while the chat Message still reaches the view at once.
        callback.onMessage(new Move(3));
        callback.onMessage(new End(false));
        callback.onMessage(new Start("defend"));
        callback.onMessage(new Message("hi"));
        assertEquals(asList("onOpponentJoined", "onReset", "onActionStarted", "onTurn SHOOT3", "onMessage"), calls);
        assertTrue(controller.busy);
        assertEquals(3, controller.opponent.getChoice());
        assertEquals(GamePlayer.Type.COMP, controller.opponent.getType());

        // Clearing busy by hand and draining the queue delivers the held End and Start in their
        // arrival order.
        controller.busy = false;
        controller.processQueue();
        assertEquals(asList("onGameEnded", "onActionStarted"), calls.subList(5, 7));
        // End(false) counts as the opponent's win: its wins rise to 1 and the player's stay at 0.
        assertEquals(1, controller.opponent.getWins());
        assertEquals(0, controller.player.getWins());
        assertEquals(GameState.DEFEND, controller.state);
    }

    @Test
    public void socketTextBecomesEntriesOnTheMainLooper() {
        List<Object> got = new ArrayList<>();
        // Nothing ever connects to port 1; the test calls onMessage directly with raw text.
        GameSocketClient socket = new GameSocketClient(new GameConnection(), URI.create("ws://127.0.0.1:1/"), null,
                new GameConnection.ConnectionCallback() {
                    @Override public void onClosed() {
                    }

                    @Override public void onMessage(Object entry) {
                        got.add(entry);
                    }
                });
        for (String text : asList("{\"cmd\":\"move\",\"move\":7}", "{\"cmd\":\"move\"}",
                "{\"cmd\":\"start\",\"action\":\"defend\"}", "{\"cmd\":\"end\",\"won\":true}",
                "{\"cmd\":\"hello\",\"name\":\"Bot\",\"id\":\"b1\",\"country\":\"DE\",\"equipped\":\"gold\"}",
                "{\"cmd\":\"message\",\"message\":\"hi\"}", "{\"cmd\":\"typing\",\"action\":\"start\"}", "oops")) {
            socket.onMessage(text);
        }
        // Parsed entries are handed to the main looper, so nothing arrives until the looper is
        // idled.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Eight texts give six entries: the typing command and the non-JSON "oops" are dropped.
        assertEquals(6, got.size());
        // A move of 7 arrives as 2, and a move with no value as 0.
        assertEquals(2, ((Move) got.get(0)).getMove());
        assertEquals(0, ((Move) got.get(1)).getMove());
        assertEquals(GameState.DEFEND, ((Start) got.get(2)).getAction());
        assertTrue(((End) got.get(3)).isWon());
        Hello hello = (Hello) got.get(4);
        assertEquals("Bot b1 DE gold", hello.getName() + " " + hello.getId() + " " + hello.getCountry() + " "
                + hello.getEquipped());
        assertEquals("hi", ((Message) got.get(5)).getText());
    }
}
