/*
 * Receives the socket's events on the main thread and routes them into the GameController it was
 * built with.
 */
package com.ralnetia.game.play;

import com.ralnetia.game.base.model.ScreenMessage;
import com.ralnetia.game.base.model.type.Message;

final class GameConnectionCallback implements GameConnection.ConnectionCallback {

    final GameController controller;

    @Override
    public final void onClosed() {
        // Once leave() has set closed, the close that follows is not taken for the opponent leaving.
        if (!controller.closed) {
            controller.closed = false;
            controller.view.onOpponentLeft();
        }
    }

    @Override
    public final void onMessage(Object entry) {
        // Chat messages go straight to the view as the opponent's; every other entry is queued, so
        // processQueue applies it in arrival order and respects busy.
        if (entry instanceof Message) {
            Message received = (Message) entry;
            ScreenMessage chat = new ScreenMessage(controller.opponent, received);
            controller.view.onMessage(chat);
        } else {
            controller.queue.add(entry);
            controller.processQueue();
        }
    }

    GameConnectionCallback(GameController controller) {
        this.controller = controller;
    }

}
