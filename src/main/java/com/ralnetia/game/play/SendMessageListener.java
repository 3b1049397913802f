/*
 * Sends the typed chat line. It hides the keyboard and, if the trimmed text is not blank, cancels
 * the activity's timeout, sends a message command and shows the line locally as the player's chat.
 * The input is cleared and the send icon reset either way.
 */
package com.ralnetia.game.play;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralnetia.game.R;
import com.ralnetia.game.base.model.ScreenMessage;
import com.ralnetia.game.base.model.type.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class SendMessageListener implements View.OnClickListener {

    private final GameActivity activity;

    @Override
    public final void onClick(View v) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.messageInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(activity.messageInput.getWindowToken(), 0);
        }
        // Trimming makes input of only whitespace count as blank, so nothing is sent or shown for
        // it.
        String message = activity.messageInput.getText().toString().trim();
        if (!message.equals("")) {
            activity.cancelTimeout();
            GameController controller = activity.controller;
            GameConnection connection = controller.connection;
            try {
                JSONObject info = new JSONObject();
                info.put("cmd", "message");
                info.put("message", message);
                connection.send(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The local copy is shown even when the socket is closed and the send was dropped.
            Message sent = new Message(message);
            ScreenMessage chat = new ScreenMessage(controller.player, sent);
            controller.view.onMessage(chat);
        }
        // The watcher is removed while the text is cleared, so clearing does not reach it, and is
        // then put back.
        activity.messageInput.removeTextChangedListener(activity.messageWatcher);
        activity.messageInput.setText("");
        activity.messageInput.addTextChangedListener(activity.messageWatcher);
        // The send icon returns to its inactive look after every tap.
        activity.sendIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_send_inactive));
    }

    SendMessageListener(GameActivity activity) {
        this.activity = activity;
    }
}
