package com.ralnetia.game.base.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.ralnetia.game.base.model.User;

/**
 * Class for saving and retrieving application preference properties.
 *
 * @noinspection WeakerAccess
 */
public final class AppPreferences {

    private static SharedPreferences prefs;
    private static final Gson gson = new Gson();

    /**
     * Must run before any other method here; every other method reads prefs and throws
     * NullPointerException while it is still null. The application context is used so no
     * shorter-lived context is held by the static field.
     */
    public static void init(Context context) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

    }

    /**
     * Public function for retrieving user data, saved in app preferences, formatted as json string.
     * @return User object parsed from saved json, else null if nothing is saved.
     */
    public static User getUser() {

        // When nothing is saved, getString returns null and Gson returns null for it.
        return gson.fromJson(prefs.getString("USER", null), User.class);

    }

    /**
     * Public function for saving user data, converting User object to json string that can be
     * retrieved with getUser() function.
     * @param user User object to be saved in app preferences.
     */
    public static void setUser(User user) {

        prefs.edit()
                .putString("USER", gson.toJson(user))
                .apply();

    }

    /**
     * Public function for checking if sound play should be enabled.
     * @return true if sound play should be enabled, else false.
     */
    public static boolean isPlaySound() {

        // Defaults to true, matching the default in togglePlaySound(); the first toggle turns
        // sound off.
        return prefs.getBoolean("PLAY_SOUND", true);

    }

    /**
     * Public function for toggling sound play on or off.
     */
    public static void togglePlaySound() {

        boolean value = prefs.getBoolean("PLAY_SOUND", true);
        // apply() writes in the background, but the in-memory value changes at once, so an
        // immediate isPlaySound() sees the new value.
        prefs.edit().putBoolean("PLAY_SOUND", !value).apply();

    }

    /**
     * Public function for getting installation id from application preferences.
     * @return Saved installation ID, else null if not saved.
     */
    public static String getInstallation() {

        return prefs.getString("INSTALLATION", null);

    }

    /**
     * Public function for setting installation ID to application preferences.
     * @param id Installation ID to be saved.
     */
    public static void setInstallation(String id) {

        prefs.edit().putString("INSTALLATION", id).apply();

    }

    /**
     * Public function for getting equipped item id from application preferences.
     * @return Saved equipped item ID if saved, else "default" if not saved.
     */
    public static String getEquippedItem() {

        return prefs.getString("EQUIPPED_ITEM", "default");

    }

    /**
     * Public function for setting equipped item ID to application preferences.
     * @param id Equipped item ID to be saved.
     */
    public static void setEquippedItem(String id) {

        prefs.edit().putString("EQUIPPED_ITEM", id).apply();

    }

}
