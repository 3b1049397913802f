package com.ralnetia.game.main;

/**
 * Int codes passed to RegisterResponseObserver to choose the screen opened after a user request
 * succeeds.
 */
public final class Destination {
    public static final int GAME = 1;
    public static final int STORE = 2;
    private static final int[] VALUES = {GAME, STORE};

    protected Destination() {
    }
}
