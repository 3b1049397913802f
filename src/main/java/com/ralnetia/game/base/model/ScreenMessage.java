/*
 * Pairs a player with an untyped message payload, so whoever reads getMessage must check its
 * runtime type before using it.
 */
package com.ralnetia.game.base.model;

public class ScreenMessage {

    private final GamePlayer who;
    private final Object message;

    public ScreenMessage(GamePlayer who, Object message) {
        this.who = who;
        this.message = message;
    }

    public GamePlayer getWho() {
        return who;
    }

    public Object getMessage() {
        return message;
    }
}
