/*
 * Drives MainActivity under Robolectric against a StandInServer started for each test, whose
 * address reaches the app through the api.url property. Helpers create users straight through the
 * network client, start the activity and wait for its play button listener, and reach into the
 * latest dialog to type, read errors and press save. The tests cover restoring a user, registering
 * from play or store, changing the e-mail, outgoing intents, input checks, dialog cleanup and
 * reloading when the network returns.
 */
package com.ralnetia.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import backend.StandInServer;
import com.ralnetia.game.R;
import com.ralnetia.game.Wait;
import com.ralnetia.game.base.model.MccCountry;
import com.ralnetia.game.base.model.User;
import com.ralnetia.game.base.network.Network;
import com.ralnetia.game.base.network.UserCreatePost;
import com.ralnetia.game.base.storage.AppPreferences;
import com.ralnetia.game.base.storage.DeviceInfo;
import com.ralnetia.game.play.GameActivity;
import com.ralnetia.game.store.StoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home screen's player account jobs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {

    private StandInServer server;
    private Context app;

    @Before
    public void startServerThenApp() {
        server = StandInServer.start(0, 0, 1, 0);
        // The app reads api.url when it starts, so it starts after the setting.
        System.setProperty("api.url", server.apiUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        // Clearing the property keeps later tests from reaching this server's address once it is
        // stopped.
        System.clearProperty("api.url");
        server.stop();
    }

    private User createOnServer(String email) {
        // Creates the user on the server directly, bypassing the UI, with the test device id, name
        // Keeper and country DE. blockingGet waits for the reply, and body gives the created user.
        return Network.getUiClient().createUser(
                new UserCreatePost(DeviceInfo.deviceId, "Keeper", email, "DE")).blockingGet().body();
    }

    private MainActivity startAndLoad() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start counts as done once the play button has a click listener, and Wait keeps running
        // the main looper until then.
        Wait.until(activity.findViewById(R.id.button_play)::hasOnClickListeners);
        return activity;
    }

    private static String title(MainActivity activity) {
        // The tests read an empty title as no user shown.
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static AlertDialog latestDialog() {
        // Lets the dialog's show listener run, as it does before the player can type.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void type(AlertDialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    private static Button save(AlertDialog dialog) {
        // The positive button is the dialog's save button.
        return dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void startRestoresDeviceUserFromServerThenShowsStoredUserWithoutServer() {
        // Before the first start the user exists only on the server, so the title proves it was
        // fetched and stored. The second start, with the server stopped, shows that the stored
        // copy alone supplies it.
        createOnServer("keeper@mail.example");

        assertEquals("Keeper", title(startAndLoad()));
        assertEquals("keeper@mail.example", AppPreferences.getUser().getEmail());

        server.stop();
        assertEquals("Keeper", title(startAndLoad()));
    }

    private void registerThrough(int button, Class<?> opened) {
        MainActivity activity = startAndLoad();
        assertEquals("", title(activity));
        activity.findViewById(button).performClick();
        AlertDialog dialog = latestDialog();
        // The name is typed with spaces around it, and the assertions below expect the saved
        // username without them.
        type(dialog, R.id.edit_name, " Striker ");
        type(dialog, R.id.edit_email, "striker@mail.example");
        assertTrue(save(dialog).isEnabled());
        // The spinner's preselected country must list the device's SIM operator code among its
        // codes, and that country's ISO code is what gets saved.
        MccCountry country = (MccCountry) ((Spinner) dialog.findViewById(R.id.spinner_user_country)).getSelectedItem();
        assertTrue(country.getMccList().contains(DeviceInfo.simOperatorCode));

        save(dialog).performClick();

        Wait.until(() -> !dialog.isShowing());
        User user = AppPreferences.getUser();
        assertEquals("Striker", user.getUsername());
        assertEquals("striker@mail.example", user.getEmail());
        assertEquals(country.getIso2Alpha(), user.getCountry());
        assertEquals("Striker", title(activity));
        // The screen started after registering must be the one behind the pressed button. For the
        // game, the user passed under GAME_PLAYER is checked too.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(opened.getName(), next.getComponent().getClassName());
        if (opened == GameActivity.class) {
            assertEquals("Striker", ((User) next.getSerializableExtra("GAME_PLAYER")).getUsername());
        }
    }

    @Test
    public void registerFromPlayOpensTheGame() {
        registerThrough(R.id.button_play, GameActivity.class);
    }

    @Test
    public void registerFromStoreOpensTheStore() {
        registerThrough(R.id.button_store, StoreActivity.class);
    }

    @Test
    public void homeIconChangesTheEmailOnly() {
        AppPreferences.setUser(createOnServer("keeper@mail.example"));
        MainActivity activity = startAndLoad();

        // With a stored user, the dialog from the home icon keeps name and country disabled, and
        // save stays off until the e-mail is typed.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AlertDialog dialog = latestDialog();
        assertFalse(dialog.findViewById(R.id.edit_name).isEnabled());
        assertFalse(dialog.findViewById(R.id.spinner_user_country).isEnabled());
        assertFalse(save(dialog).isEnabled());
        type(dialog, R.id.edit_email, "new.keeper@mail.example");
        save(dialog).performClick();

        Wait.until(() -> !dialog.isShowing());
        assertEquals("new.keeper@mail.example", AppPreferences.getUser().getEmail());
        assertEquals("Keeper", title(activity));
        // Reopening the dialog checks that it is filled with the new e-mail.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("new.keeper@mail.example",
                ((EditText) latestDialog().findViewById(R.id.edit_email)).getText().toString());
    }

    @Test
    public void shareAndLinksStartTheirIntents() {
        MainActivity activity = startAndLoad();

        // Share must start a chooser around a plain-text SEND with an https link. The maker button
        // and the privacy policy link in the registration dialog must each start a VIEW intent.
        activity.findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));

        activity.findViewById(R.id.button_ralnetia).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.button_play).performClick();
        latestDialog().findViewById(R.id.privacy_policy).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getData().toString().contains("privacy"));
    }

    @Test
    public void badNameOrEmailKeepsSaveDisabledWithFieldErrors() {
        startAndLoad().findViewById(R.id.button_play).performClick();
        AlertDialog dialog = latestDialog();
        TextInputLayout name = dialog.findViewById(R.id.text_input_name);
        TextInputLayout email = dialog.findViewById(R.id.text_input_email);

        // " ab " is four characters but gives the three-character minimum error, so the length is
        // counted without the spaces.
        type(dialog, R.id.edit_name, " ab ");
        assertFalse(save(dialog).isEnabled());
        assertEquals("min 3 characters", name.getError().toString());
        // Thirty-one characters against the limit of thirty give the counter-style error "31 /
        // 30".
        type(dialog, R.id.edit_name, "abcdefghijklmnopqrstuvwxyz12345");
        assertFalse(save(dialog).isEnabled());
        assertEquals("31 / 30", name.getError().toString());

        for (String bad : new String[] {"ab@cd.com", "not-an-email-address"}) {
            type(dialog, R.id.edit_email, bad);
            assertFalse(bad, save(dialog).isEnabled());
            assertEquals("Invalid E-mail", email.getError().toString());
        }
    }

    @Test
    public void emptyNameReachingTheViewModelShowsToastAndClosesDialog() {
        MainActivity activity = startAndLoad();
        activity.findViewById(R.id.button_play).performClick();
        AlertDialog dialog = latestDialog();
        // The e-mail watcher enables save while the name was never typed.
        type(dialog, R.id.edit_email, "striker@mail.example");
        // With no name, the view model's error comes back as an IllegalArgumentException shown as
        // a toast. The dialog closes, nothing is stored and no screen opens.
        save(dialog).performClick();

        Wait.until(() -> !dialog.isShowing());
        assertEquals("Invalid username", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppPreferences.getUser());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closingTheHomeScreenClosesAndReleasesItsEditDialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(controller.get().findViewById(R.id.button_play)::hasOnClickListeners);
        controller.get().findViewById(R.id.button_play).performClick();
        AlertDialog dialog = latestDialog();

        // Destroying the activity must dismiss the dialog and set the static
        // EditDialogHelper.dialog back to null, so no closed activity's dialog stays referenced.
        controller.pause().stop().destroy();

        assertFalse(dialog.isShowing());
        assertNull(EditDialogHelper.dialog);
    }

    @Test
    public void networkReturningLoadsTheUserAgain() {
        MainActivity activity = startAndLoad();
        assertEquals("", title(activity));
        // The user exists on the server only after start, so only a reload can show it. The
        // connected Wi-Fi broadcast prompts the reload, and the title turning to Keeper shows that
        // it ran.
        createOnServer("keeper@mail.example");

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Wait.until(() -> "Keeper".equals(title(activity)));
    }
}
