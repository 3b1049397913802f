package com.ralnetia.game.base.storage;

import java.util.HashSet;

/**
 * Class implementing static storage for item IDs, starting with "default".
 *
 * @noinspection WeakerAccess
 */
public final class ItemRegistry {

    private static ItemRegistry instance;

    /**
     * Stays null until getInstance() first runs; only then is "default" added.
     */
    public static HashSet<String> items;

    public static ItemRegistry getInstance() {

        if (instance == null) {

            items = new HashSet<>();

            items.add("default");

            instance = new ItemRegistry();

        }

        return instance;

    }

}
