/*
 * Switches between overall totals and the selected day's rankings when the checkbox is clicked,
 * recolouring and locking the date control while totals are shown, then reloading the list.
 */
package com.ralnetia.game.ranking;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;

import com.ralnetia.game.R;

final class OverallCheckListener implements View.OnClickListener {

    private final RankingFragment rankingFragment;

    OverallCheckListener(RankingFragment fragment) {
        this.rankingFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = rankingFragment.getContext();
        boolean checked = ((CheckBox) v).isChecked();

        // With no context the colours can't be resolved, so nothing changes here even though the
        // checkbox has already toggled.
        if (context == null) {
            return;
        }
        // Reads the checkbox's new state, so the countdown hides while totals are shown.
        rankingFragment.updateCountdownVisibility();
        if (checked) {
            rankingFragment.triangleIcon.getDrawable().mutate().setColorFilter(
                    ContextCompat.getColor(context, R.color.sg_e), PorterDuff.Mode.SRC_ATOP);
            rankingFragment.selectedDay.setTextColor(ContextCompat.getColor(context, R.color.sg_e));
            // Totals are fetched without a date, so the date button stops responding while
            // checked.
            rankingFragment.dateButton.setClickable(false);
        } else {
            rankingFragment.triangleIcon.getDrawable().mutate().setColorFilter(
                    ContextCompat.getColor(context, R.color.k_ff), PorterDuff.Mode.SRC_ATOP);
            rankingFragment.selectedDay.setTextColor(ContextCompat.getColor(context, R.color.k_ff));
            rankingFragment.dateButton.setClickable(true);
        }
        // Old observers are detached before the cached LiveData is cleared, so refresh observes
        // only the newly built one.
        rankingFragment.viewModel.loadRankings().removeObservers(rankingFragment);
        rankingFragment.viewModel.overallOnly = checked;
        rankingFragment.viewModel.rankings = null;
        rankingFragment.refresh();
    }
}
