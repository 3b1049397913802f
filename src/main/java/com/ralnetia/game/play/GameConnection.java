package com.ralnetia.game.play;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONObject;

final class GameConnection {

    WebSocketClient socket;

    /**
     * Sends only while the socket is open; otherwise the message is dropped without any error.
     */
    final void send(JSONObject info) {
        if (socket.isOpen()) {
            socket.send(info.toString());
        }
    }

    interface ConnectionCallback {
        void onClosed();

        void onMessage(Object entry);
    }

}
