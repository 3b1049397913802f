/*
 * Starts a rematch. It re-enables zone taps, clears both players' attempts, goals and choices,
 * redraws the reset board, sends a rematch command and shows the waiting dialog.
 */
package com.ralnetia.game.play;

import android.view.View;

import com.ralnetia.game.R;

import org.json.JSONException;
import org.json.JSONObject;

final class RematchClickListener implements View.OnClickListener {

    private final GameActivity activity;

    @Override
    public final void onClick(View v) {
        activity.bindZoneClicks();
        activity.gameAgainView.setVisibility(View.GONE);
        GameController controller = activity.controller;
        controller.player.clearAttempts();
        controller.player.resetGoals();
        controller.player.setChoice(0);
        // Needs an opponent who has already joined, since both players are reset.
        controller.opponent.clearAttempts();
        controller.opponent.resetGoals();
        controller.opponent.setChoice(0);
        controller.view.onReset(controller.player, controller.opponent);
        GameConnection connection = controller.connection;
        try {
            JSONObject info = new JSONObject();
            info.put("cmd", "rematch");
            // If the socket is not open the command is dropped silently, yet the waiting dialog
            // still shows.
            connection.send(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.searchingDialog.setMessage(activity.getString(R.string.waiting_player));
        activity.searchingDialog.show();
    }

    RematchClickListener(GameActivity activity) {
        this.activity = activity;
    }

}
