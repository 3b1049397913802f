/*
 * Moves the chat list's selection to the last message, which scrolls the list to its newest entry.
 */
package com.ralnetia.game.play;

final class ScrollToEndRunnable implements Runnable {

    private final GameActivity activity;

    @Override
    public final void run() {
        activity.messageList.setSelection(activity.messages.size() - 1);
    }

    ScrollToEndRunnable(GameActivity activity) {
        this.activity = activity;
    }

}
