/*
 * Starts the home screen with no stored user and an api.url that nothing answers. Checks that
 * start still finishes, that the title is empty, and that tapping play opens the registration
 * dialog with an editable name field.
 */
package com.ralnetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.ralnetia.game.base.storage.DeviceInfo;
import com.ralnetia.game.main.MainActivity;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

// The application starts after @Before, so that it reads the api.url set there.
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    @Before
    public void pointAtClosedPort() throws Exception {
        // Binding port 0 lets the system choose a free port, and closing the socket before use
        // leaves nothing listening there, so requests to api.url cannot connect.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.url", "http://127.0.0.1:" + port + "/mobile/");
    }

    @After
    public void clearSetting() {
        // Clearing the property keeps this address out of later tests in the same JVM.
        System.clearProperty("api.url");
    }

    @Test
    public void startWithoutServerOrUserShowsNoNameAndPlayAsksToRegister() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(DeviceInfo.deviceId);
        View play = activity.findViewById(R.id.button_play);
        // Runs the main looper until the play button has a click listener, which the test takes as
        // the point where the start has finished.
        Wait.until(play::hasOnClickListeners);
        assertEquals("", activity.getSupportActionBar().getTitle().toString());

        play.performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.text_input_name));
        assertTrue(dialog.findViewById(R.id.edit_name).isEnabled());
    }
}
