package com.ralnetia.game.base.model.type;

/**
 * A chat line; the text cannot change once built.
 */
public class Message {
    private final String text;

    public Message(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
