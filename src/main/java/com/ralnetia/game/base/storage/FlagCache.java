package com.ralnetia.game.base.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helper class using for easy access to the flags. It implements LRU cache
 * and loads flags when needed.
 */
public final class FlagCache {

    /**
     * Access order (true) makes iteration run from least to most recently used, which the eviction
     * below relies on.
     */
    private static final LinkedHashMap<String, Bitmap> flagCache =
            new LinkedHashMap<String, Bitmap>(
                    0,
                    1.0f,
                    true) {
                @Override
                protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                    // Keeps the cache at no more than 20 entries.
                    if (size() > 20) {
                        remove(eldest);
                        return true;
                    } else {
                        return super.removeEldestEntry(eldest);
                    }
                }
            };

    /**
     * Gets flag for the given country name
     *
     * @param directory   directory name
     * @param countryName name of the country
     * @return flag bitmap
     */
    public static Bitmap getFlagBitmap(Context context, String directory, String countryName) {
        // Build file name
        StringBuilder fileNameBuilder = new StringBuilder();
        // Lowercases the name and strips accents through NFD. Words split on hyphens or spaces are
        // then joined with "_", e.g. "Côte d'Ivoire" gives "cote_d'ivoire".
        String normalizedCountryName = Normalizer.normalize(countryName
                        .toLowerCase(Locale.getDefault()),
                Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "")
                .replace("1", "");
        for (String word : normalizedCountryName.split("(-)|( )")) {
            fileNameBuilder
                    .append(word)
                    .append("_");
        }
        String fileName = fileNameBuilder.substring(0, fileNameBuilder.length() - 1).trim();

        Bitmap flagBitmap = flagCache.get(fileName);
        if (flagBitmap == null) {
            try {
                // Some asset files use short names instead of the derived one.
                switch (fileName) {
                    case "united_arab_emirates":
                        fileName = "uae";
                        break;
                    case "northern_ireland":
                        fileName = "n_ireland";
                }

                flagBitmap = loadFlag(context, directory, fileName);
            } catch (IOException e) {
                try {
                    // A missing asset falls back to the unknown flag. If that is missing too, null
                    // is returned.
                    flagBitmap = loadFlag(context, directory, "flag_country_unknown");
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return flagBitmap;
    }


    /**
     * Loads flag from assets to bitmap on the first get attempt,
     * after that, flag is cached and read from cache when needed.
     *
     * @param directory   directory name
     * @param countryName name of the country
     * @return flag bitmap
     */
    private static Bitmap loadFlag(Context context, String directory, String countryName) throws IOException {
        // Assets are read from flags/<directory>/<name>.png.
        Bitmap flag;
        try (InputStream stream = context.getAssets().open("flags/" + directory + "/" + countryName + ".png")) {
            flag = BitmapFactory.decodeStream(stream);
        }

        // Evicts the least recently used entry before adding, so the size stays at most 20.
        if (flagCache.size() >= 20) {
            flagCache.remove(flagCache.keySet().iterator().next());
        }

        flagCache.put(countryName, flag);
        return flag;
    }

}
