/*
 * Plays one sound resource at a time through a single shared MediaPlayer, gated by the sound
 * preference, with an optional short vibration.
 */
package com.ralnetia.game.base.storage;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

public final class SoundPlayer {

    private static MediaPlayer player;

    public static void play(Context context, int id, boolean vibrate) {

        if (AppPreferences.isPlaySound()) {

            // Releasing the previous player first keeps one sound playing and frees it before the
            // field is overwritten.
            stop();

            player = MediaPlayer.create(context, id);
            player.start();

            if (vibrate) {

                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

                if (vibrator != null)
                    vibrator.vibrate(200);

            }

        }

    }

    public static void stop() {

        if (player != null) {

            player.stop();
            player.release();
            player = null;

        }

    }

}
