/*
 * Runs RankingActivity against a StandInServer's REST and game endpoints. Each test first creates
 * data, registering the device's user over HTTP and playing whole matches over a raw WebSocket. It
 * then opens the screen and reads the rankings list back as "rank name" strings. The api.url
 * property must be set before the lazily created application starts, so startServer sets it before
 * calling getApplication. Waits cover the screen's asynchronous loads and its late-enabled date
 * button.
 */
package com.ralnetia.game.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.ralnetia.game.R;
import com.ralnetia.game.Wait;
import com.ralnetia.game.base.storage.DateUtils;
import com.ralnetia.game.base.storage.DeviceInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.StandInServer;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RankingActivityTest {

    private StandInServer server;
    private RankingActivity activity;

    @Before
    public void startServer() {
        server = StandInServer.start(0, 0, 7, 0);
        // Must come before getApplication below: with LazyApplication ON the app is created only
        // there, and its onCreate reads api.url.
        System.setProperty("api.url", server.apiUrl());
        RuntimeEnvironment.getApplication(); // App.onCreate: device id, REST client on api.url
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so the next test's application does not pick up this server's address.
        System.clearProperty("api.url");
    }

    /** Registers the device's user "Me" (FR) on the stand-in; returns its hash. */
    private String register() throws Exception {
        // POSTs the user together with the device id that App.onCreate set up, so this registered
        // user is the one the screen treats as its own.
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + "v4/super-cup/user/init").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"deviceId\":\"" + DeviceInfo.deviceId
                    + "\",\"username\":\"Me\",\"email\":\"me@example.org\",\"country\":\"FR\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The reply's hash is passed to play as the player's id, tying that match to the
        // registered user.
        return JsonParser.parseString(body).getAsJsonObject().get("hash").getAsString();
    }

    /** Plays one match against the stand-in's bot until it ends. */
    private void play(String id, String name, String country) throws Exception {
        // Counted down by the end command; until then the socket thread answers every start and
        // move with zone 0.
        CountDownLatch end = new CountDownLatch(1);
        WebSocketClient client = new WebSocketClient(new URI(server.gameUrl())) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String m) {
                if (m.contains("\"cmd\":\"end\"")) end.countDown();
                else if (m.contains("\"cmd\":\"start\"") || m.contains("\"cmd\":\"move\"")) send("{\"cmd\":\"move\",\"move\":0}");
            }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception e) { }
        };
        client.connectBlocking();
        // The hello goes out after connectBlocking, so the socket is already open; id is either
        // the registered hash or a plain id like "ann".
        client.send("{\"cmd\":\"hello\",\"name\":\"" + name + "\",\"id\":\"" + id + "\",\"country\":\"" + country + "\"}");
        // Fails the test if the match does not end within 10 seconds.
        assertTrue(end.await(10, TimeUnit.SECONDS));
        client.closeBlocking();
    }

    private void open() {
        activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        TextView v = (TextView) view(id);
        // Returns null for a missing or hidden view, so waits can compare against an expected
        // string without their own null checks.
        return v == null || !v.isShown() ? null : v.getText().toString();
    }

    /** Waits for the list, then gives its rows as "rank name", with " *" when highlighted. */
    private List<String> rows() {
        RecyclerView list = (RecyclerView) view(R.id.rankings_list);
        Wait.until(() -> list.isShown() && list.getChildCount() > 0);
        // Rows whose name is drawn in the ss_g color get " *", which is how the own entry is told
        // apart.
        int own = ContextCompat.getColor(activity, R.color.ss_g);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.team_name);
            TextView rank = list.getChildAt(i).findViewById(R.id.team_rank);
            rows.add(rank.getText() + " " + name.getText() + (name.getCurrentTextColor() == own ? " *" : ""));
        }
        return rows;
    }

    @Test
    public void dailyPlayersShowOwnRowHighlightedOnce() throws Exception {
        // play gets the registered hash as its id, so Me's results belong to the device's user.
        String hash = register();
        play(hash, "Me", "FR");
        play("ann", "Ann", "IT");
        open();
        List<String> rows = rows();
        assertEquals(rows.toString(), 2, rows.size());
        // Either rank is accepted for both rows; only the row count and the single highlighted Me
        // row are fixed.
        assertTrue(rows.toString(), rows.contains("1 Me *") || rows.contains("2 Me *"));
        assertTrue(rows.toString(), rows.contains("1 Ann") || rows.contains("2 Ann"));
        assertEquals(View.VISIBLE, view(R.id.countdown).getVisibility());
        assertEquals(activity.getString(R.string.goals_scored), text(R.id.section_text));
    }

    @Test
    public void ownEntryMissingFromDailyListIsAppended() throws Exception {
        register();
        play("ann", "Ann", "IT");
        open();
        // Me never played, so the list shows Ann ranked 1, then the own entry appended with rank
        // "-" and highlighted.
        assertEquals(Arrays.asList("1 Ann", "- Me *"), rows());
    }

    @Test
    public void countriesDailyThenOverall() throws Exception {
        play(register(), "Me", "FR");
        play("ann", "Ann", "IT");
        open();
        rows();
        // The first rows() call only waits for the player list to load; button_right then switches
        // to countries.
        view(R.id.button_right).performClick();
        List<String> daily = rows();
        // France and Italy each come from one match, so either may rank first.
        assertTrue(daily.toString(), daily.contains("1 France") || daily.contains("1 Italy"));
        assertEquals(activity.getString(R.string.wins), text(R.id.section_text));

        // The overall view hides the countdown and lists the same countries, now under the points
        // heading.
        view(R.id.checkbox_overall).performClick();
        assertEquals(View.GONE, view(R.id.countdown).getVisibility());
        assertEquals(daily, rows());
        assertEquals(activity.getString(R.string.points), text(R.id.section_text));
    }

    @Test
    public void pickingAnotherDayLoadsItAndHidesCountdown() throws Exception {
        play("ann", "Ann", "IT");
        open();
        assertEquals(Arrays.asList("1 Ann"), rows());
        View dateButton = view(R.id.date_button);
        Wait.until(dateButton::hasOnClickListeners); // set 3 s after creation
        dateButton.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Built from DateUtils' UTC calendar; no matches were played yesterday, so the empty state
        // must follow.
        Calendar yesterday = DateUtils.getUtcCalendar();
        yesterday.add(Calendar.DATE, -1);
        dialog.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String empty = activity.getString(R.string.no_ranking_title);
        // Waits for the empty-state title of the new day, then checks that the chosen date is
        // shown and that the list and countdown are hidden.
        Wait.until(() -> empty.equals(text(R.id.empty_state_title)));
        assertEquals(DateUtils.formatShortDate(yesterday), text(R.id.selected_day));
        assertEquals(View.GONE, view(R.id.countdown).getVisibility());
        assertEquals(View.GONE, view(R.id.rankings_list).getVisibility());
    }

    @Test
    public void serverDownShowsErrorState() {
        // Stopping the server before opening makes the screen's ranking request fail.
        server.stop();
        open();
        String error = activity.getString(R.string.error_title);
        Wait.until(() -> error.equals(text(R.id.empty_state_title)));
        // The error state takes the place of the progress container.
        assertEquals(View.GONE, view(R.id.progress_bar_container).getVisibility());
    }

    @Test
    public void infoWithoutBrowserShowsToast() {
        // With checkActivities on, Robolectric throws when no activity resolves a started intent,
        // so opening the info link takes the no-browser path and toasts web_browser_error.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.info));
        assertEquals(activity.getString(R.string.web_browser_error), ShadowToast.getTextOfLatestToast());
    }
}
