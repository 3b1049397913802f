/*
 * Opens the ranking screen; unlike play and store, it does not check whether a user is loaded.
 */
package com.ralnetia.game.main;

import android.view.View;

import com.ralnetia.game.ranking.RankingActivity;

final class RankingClickListener implements View.OnClickListener {

    private final MainActivity activity;

    RankingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RankingActivity.start(activity);
    }
}
