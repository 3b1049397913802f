/*
 * Drives GameActivity end to end under Robolectric against a StandInServer that serves the game
 * socket. open starts the server, sets the game.url property and launches the screen from the
 * intent that GameActivity.start builds, and stop tears both down after each test. Bot matches can
 * be replayed because the test seeds its own Random with the same SEED it gives the server. The
 * paired tests instead connect a Peer socket client as the second human. Replies arrive on other
 * threads, so each test waits on ready or on a view or socket state before asserting.
 */
package com.ralnetia.game.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.StandInServer;
import com.google.gson.Gson;
import com.ralnetia.game.R;
import com.ralnetia.game.Wait;
import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.storage.AppPreferences;

import java.net.URI;
import java.util.List;
import java.util.Random;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Passed to StandInServer.start and used to seed the test's own Random, so both draw the same
     * sequence of bot zones.
     */
    private static final long SEED = 7;
    private StandInServer server;
    private Peer peer;

    /** A second human player: a plain socket client. */
    static final class Peer extends WebSocketClient {
        /**
         * StringBuffer and volatile because the socket's callbacks write these on the client's
         * thread while the test thread reads them in Wait.until conditions.
         */
        final StringBuffer got = new StringBuffer();
        volatile boolean closed;

        Peer(String url) {
            super(URI.create(url));
        }

        @Override public void onOpen(ServerHandshake handshake) {
            // Sends its hello as soon as the socket opens; paired() then waits for the app to show
            // Peer as its opponent.
            send("{\"cmd\":\"hello\",\"name\":\"Peer\",\"id\":\"p1\",\"country\":\"AT\"}");
        }

        @Override public void onMessage(String message) {
            got.append(message);
        }

        @Override public void onClose(int code, String reason, boolean remote) {
            closed = true;
        }

        @Override public void onError(Exception ex) {
        }
    }

    @Before
    public void sound() {
        // Gives every media source a 200 ms duration and no preparation delay, so game sounds can
        // be prepared under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @After
    public void stop() {
        if (peer != null) {
            peer.close();
        }
        // Every test calls open, so server is set by the time this runs.
        server.stop();
        // Cleared so a later test does not read the address of a server stopped here.
        System.clearProperty("game.url");
    }

    /** Starts the stand-in and the game screen as the play button does. */
    private GameActivity open(long botDelay) {
        // botDelay is passed straight through: wholeMatchToEndThenRematch and
        // soundMenuItemFlipsTheSettingAndItsIcon use 0, while the paired and cancel tests use
        // 60_000.
        server = StandInServer.start(0, 0, SEED, botDelay);
        System.setProperty("game.url", server.gameUrl());
        User user = new Gson().fromJson(
                "{\"username\":\"Tester\",\"email\":\"tester@example.com\",\"country\":\"SI\",\"hash\":\"h1\"}",
                User.class);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GameActivity.start(home, user);
        // Builds GameActivity from the intent that GameActivity.start handed to the home activity,
        // so whatever start put in the intent reaches the screen unchanged.
        return Robolectric.buildActivity(GameActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The app and a second human, paired with each other. */
    private GameActivity paired() throws Exception {
        // With 60_000 as the bot delay, the peer rather than Robo Keeper becomes the opponent,
        // which the name check below confirms.
        GameActivity activity = open(60_000);
        peer = new Peer(server.gameUrl());
        peer.connectBlocking();
        // Waits until zone 0 takes clicks, the same signal ready uses, before reading the
        // opponent's name.
        Wait.until(() -> activity.zoneLayouts.get(0).hasOnClickListeners());
        assertEquals("Peer", ((TextView) activity.findViewById(R.id.computer_name)).getText().toString());
        return activity;
    }

    private static boolean ready(GameActivity activity) {
        // && binds tighter than ||, so ready means either the game-again view is showing, or zone
        // 0 takes clicks while the controller is not busy.
        return activity.gameAgainView.getVisibility() == View.VISIBLE
                || activity.zoneLayouts.get(0).hasOnClickListeners() && !activity.controller.busy;
    }

    private static String slots(List<ImageView> slots) {
        StringBuilder text = new StringBuilder();
        for (ImageView slot : slots) {
            // Reads each slot's fill color back from its GradientDrawable and maps it to a letter:
            // one color to g, another to s, any other to -, so an unfilled row reads "-----".
            int color = ((GradientDrawable) slot.getBackground()).getColor().getDefaultColor();
            text.append(color == 0xFF66BB6A ? 'g' : color == 0xFFC62828 ? 's' : '-');
        }
        return text.toString();
    }

    @Test
    public void wholeMatchToEndThenRematch() {
        GameActivity activity = open(0);
        Wait.until(() -> ready(activity));
        assertFalse(activity.searchingDialog.isShowing());
        assertEquals("Robo Keeper", ((TextView) activity.findViewById(R.id.computer_name)).getText().toString());
        // The bot's zones, as the stand-in draws them; the app shoots first.
        Random bot = new Random(SEED);
        // Kicks 0-3 score, 4-9 are saved (2:2 after five each), 10 scores, 11 is saved.
        String plan = "ggggssssssgs";
        int[] goals = new int[2];
        StringBuilder[] rows = {new StringBuilder(), new StringBuilder()};
        for (int kick = 0; kick < plan.length(); kick++) {
            assertEquals(View.GONE, activity.gameAgainView.getVisibility());
            // Side 0 is the app's row and side 1 the opponent's; they alternate because the app
            // shoots first.
            int side = kick % 2;
            // Draws the zone the bot chooses for this kick; it must be drawn on every kick, goal
            // or not, to stay in step with the server.
            int pick = bot.nextInt(5);
            boolean goal = plan.charAt(kick) == 'g';
            // Clicking the bot's own zone gives a save and any other zone a goal, whichever side
            // shoots; for example, pick 4 gives click 0 for a goal and click 4 for a save.
            activity.zoneLayouts.get(goal ? (pick + 1) % 5 : pick).performClick();
            Wait.until(() -> ready(activity));
            // After ten kicks both rows hold five marks, so at kick 10 they are cleared before the
            // extra kicks; the checks then expect "g----" with "-----", then "g----" with "s----".
            if (rows[0].length() == 5 && rows[1].length() == 5) {
                rows[0].setLength(0);
                rows[1].setLength(0);
            }
            goals[side] += goal ? 1 : 0;
            rows[side].append(goal ? 'g' : 's');
            assertEquals(goals[0] + "", activity.playerScore.getText().toString());
            assertEquals(goals[1] + "", activity.computerScore.getText().toString());
            // Pads the expected marks with - and cuts them to the five slots a row shows.
            assertEquals((rows[0] + "-----").substring(0, 5), slots(activity.playerSlots));
            assertEquals((rows[1] + "-----").substring(0, 5), slots(activity.computerSlots));
        }
        // Traced from the plan: side 0 scores kicks 0, 2 and 10, and side 1 scores kicks 1 and 3.
        assertEquals("3:2", goals[0] + ":" + goals[1]);
        View again = activity.gameAgainView;
        // The end may arrive just after the last kick's result has been shown.
        Wait.until(() -> again.getVisibility() == View.VISIBLE);
        assertEquals("YOU WON", ((TextView) again.findViewById(R.id.title)).getText().toString());
        // The end view's score is 1:0, a different tally from the 3:2 in goals.
        assertEquals("1:0", ((TextView) again.findViewById(R.id.score)).getText().toString());
        // Zone clicks are switched off once the match has ended.
        assertFalse(activity.zoneLayouts.get(0).hasOnClickListeners());

        // The positive button starts a rematch: scores and all ten slots reset at once, and once
        // the search dialog is gone the app defends first, with zone 4 taking clicks.
        again.findViewById(R.id.button_positive).performClick();
        assertEquals(View.GONE, again.getVisibility());
        assertEquals("0", activity.playerScore.getText().toString());
        assertEquals("----------", slots(activity.playerSlots) + slots(activity.computerSlots));
        Wait.until(() -> !activity.searchingDialog.isShowing());
        assertEquals(activity.controller.state.name(), "DEFEND");
        assertTrue(activity.zoneLayouts.get(4).hasOnClickListeners());
    }

    @Test
    public void chatBothWaysWithTypingNotice() throws Exception {
        GameActivity activity = paired();
        activity.messageInput.setText("hi there");
        // Typing text alone, before sending, reaches the peer as a typing start command.
        Wait.until(() -> peer.got.indexOf("{\"cmd\":\"typing\",\"action\":\"start\"}") >= 0);
        activity.findViewById(R.id.send_message).performClick();
        assertEquals("", activity.messageInput.getText().toString());
        // Builds the first chat row straight from the adapter; the app's own messages use
        // player_chat and hide computer_chat.
        View own = activity.messageList.getAdapter().getView(0, null, activity.messageList);
        assertEquals(View.VISIBLE, own.findViewById(R.id.player_chat).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.computer_chat).getVisibility());
        assertEquals("hi there", ((TextView) own.findViewById(R.id.player_chat)).getText().toString());
        Wait.until(() -> peer.got.indexOf("\"message\":\"hi there\"") >= 0);

        // Raw JSON from the peer shows up in the app's list as the second entry, drawn on the
        // computer_chat side.
        peer.send("{\"cmd\":\"message\",\"message\":\"hello back\"}");
        Wait.until(() -> activity.messages.size() == 2);
        View theirs = activity.messageList.getAdapter().getView(1, null, activity.messageList);
        assertEquals(View.GONE, theirs.findViewById(R.id.player_chat).getVisibility());
        assertEquals("hello back", ((TextView) theirs.findViewById(R.id.computer_chat)).getText().toString());
    }

    @Test
    public void quitDialogLeaveClosesTheOpponentsSocketAndFinishes() throws Exception {
        GameActivity activity = paired();
        // Back press opens the quit dialog; its positive button finishes the screen and closes the
        // opponent's socket.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        assertTrue(activity.isFinishing());
        Wait.until(() -> peer.closed);
    }

    @Test
    public void opponentLeavingShowsToastAndFinishes() throws Exception {
        GameActivity activity = paired();
        // Closing the peer's socket makes the app show opponent_left_text and finish.
        peer.close();
        Wait.until(activity::isFinishing);
        assertEquals(activity.getString(R.string.opponent_left_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheSearchLeaves() throws Exception {
        // The long bot delay keeps the app searching, so the searching dialog is still up to be
        // cancelled.
        GameActivity activity = open(60_000);
        Wait.until(() -> activity.controller.connection.socket.isOpen());
        activity.searchingDialog.cancel();
        Wait.until(() -> activity.controller.connection.socket.isClosed());
        assertTrue(activity.isFinishing());
        // The pause and the no-op wait give a late close callback time to land; no toast may
        // follow, so a search the user cancelled is not reported as the opponent leaving.
        Thread.sleep(300);
        Wait.until(() -> true);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundMenuItemFlipsTheSettingAndItsIcon() {
        GameActivity activity = open(0);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        boolean before = AppPreferences.isPlaySound();
        // Each press flips AppPreferences' sound setting and swaps the icon; two presses restore
        // both, whatever the setting was before.
        toolbar.getMenu().performIdentifierAction(R.id.sound, 0);
        assertEquals(!before, AppPreferences.isPlaySound());
        assertEquals(before ? R.drawable.ic_volume_off_48px : R.drawable.ic_volume_up_48px,
                shadowOf(toolbar.getMenu().findItem(R.id.sound).getIcon()).getCreatedFromResId());
        toolbar.getMenu().performIdentifierAction(R.id.sound, 0);
        assertEquals(before, AppPreferences.isPlaySound());
        assertEquals(before ? R.drawable.ic_volume_up_48px : R.drawable.ic_volume_off_48px,
                shadowOf(toolbar.getMenu().findItem(R.id.sound).getIcon()).getCreatedFromResId());
    }
}
