package com.ralnetia.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralnetia.game.base.storage.DeviceInfo;
import com.ralnetia.game.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the launcher does, with Robolectric as the host: App, then MainActivity.
 * Prints the toolbar title and saves the screen to target/screen.png. Run it with
 * mvn test -Dtest=Launcher (and -Dapi.url=... to point it at a server). A fresh host has a new
 * device id each run: with -Dlauncher.user=NAME the server first gets a user of that name for it,
 * as if the player had registered on this device before, so that the start restores it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("launcher.user");
        if (name != null) {
            HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("api.url")
                    + "v4/super-cup/user/init").openConnection();
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/json");
            post.getOutputStream().write(("{\"deviceId\":\"" + DeviceInfo.deviceId + "\",\"username\":\""
                    + name + "\",\"email\":\"player@news.example\",\"country\":\"SI\"}").getBytes("UTF-8"));
            System.out.println("Registered on the server: " + post.getResponseCode());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user loads in the background: let the answer arrive.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Device id: " + DeviceInfo.deviceId);
        System.out.println("Toolbar title: " + activity.getSupportActionBar().getTitle());
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
