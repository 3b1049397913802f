/*
 * Caches typefaces by name in a static map, so a name that has loaded is never read from assets
 * again.
 */
package com.ralnetia.game.base.storage;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads fonts from assets/fonts/<name>.ttf once and keeps them.
 */
public final class FontLoader {

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    public static Typeface getTypeface(Context context, String name) {
        // The lock spans the lookup and the put, so two threads cannot both load and store the
        // same name.
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(name);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
                typefaces.put(name, typeface);
            }
            return typeface;
        }
    }
}
