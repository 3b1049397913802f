/*
 * Handles a tap on a move button. It hides the defend and zone controls, records the tapped view's
 * id as the player's choice, reports the turn to the view, and swaps the controller between SHOOT
 * and DEFEND.
 */
package com.ralnetia.game.play;

import android.view.View;
import android.widget.LinearLayout;

import com.ralnetia.game.R;
import com.ralnetia.game.base.model.GameState;

final class MoveClickListener implements View.OnClickListener {

    private final GameActivity activity;

    @Override
    public final void onClick(View v) {
        activity.unbindZoneClicks();
        activity.defendContainer.setVisibility(View.GONE);
        activity.fieldShoot.setImageResource(R.drawable.ico_game_11m);
        for (LinearLayout zoneLayout : activity.zoneLayouts) {
            zoneLayout.setVisibility(View.GONE);
        }
        GameController controller = activity.controller;
        // The raw view id itself becomes the move value.
        int choice = v.getId();
        controller.player.setChoice(choice);
        // onTurn sees the phase in which the move was made, and the state flips only afterwards;
        // in any other state the choice is stored but no turn is reported.
        if (controller.state == GameState.SHOOT) {
            controller.view.onTurn(controller.state, choice, controller.player, controller.opponent);
            controller.state = GameState.DEFEND;
        } else if (controller.state == GameState.DEFEND) {
            controller.view.onTurn(controller.state, choice, controller.player, controller.opponent);
            controller.state = GameState.SHOOT;
        }
    }

    MoveClickListener(GameActivity activity) {
        this.activity = activity;
    }

}
