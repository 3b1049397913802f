package com.ralnetia.game.play;

import org.json.JSONObject;

final class GameConnection {

    org.a.a.a_2 socket;

    /**
     * Sends only while socket.j.d_() holds; otherwise the message is dropped without any error.
     */
    final void send(JSONObject info) {
        if (socket.j.d_()) {
            socket.c(info.toString());
        }
    }

    interface ConnectionCallback {
        void onOpen();

        void onMessage(Object entry);
    }

}
