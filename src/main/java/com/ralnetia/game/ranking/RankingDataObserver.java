/*
 * Turns each non-null ranking response into screen state: the progress container is hidden, then
 * the adapter is filled, or an empty-state title or an error title is shown.
 */
package com.ralnetia.game.ranking;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.ralnetia.game.R;
import com.ralnetia.game.base.network.Response;
import com.ralnetia.game.ranking.entry.RankingEntry;

import java.util.List;

final class RankingDataObserver implements Observer<Response<List<RankingEntry>>> {

    private final RankingFragment rankingFragment;

    RankingDataObserver(RankingFragment fragment) {
        this.rankingFragment = fragment;
    }

    @Override
    public final void onChanged(Response<List<RankingEntry>> rankings) {
        // A null value is ignored, leaving the progress container visible.
        if (rankings == null) {
            return;
        }

        if (rankings.isSuccess()) {
            rankingFragment.progressBarContainer.setVisibility(View.GONE);

            final List<RankingEntry> items = rankings.getData();
            if (items == null || items.isEmpty()) {
                // The empty title depends on whether overall totals were requested; the list stays
                // hidden, as refresh left it.
                if (rankingFragment.viewModel.overallOnly) {
                    rankingFragment.showEmptyState(rankingFragment.getString(R.string.no_overall_title));
                } else {
                    rankingFragment.showEmptyState(rankingFragment.getString(R.string.no_ranking_title));
                }
            } else {
                rankingFragment.hideEmptyState();
                // The adapter's list is replaced wholesale before notifying, so no rows from a
                // previous load remain.
                rankingFragment.adapter.items.clear();
                rankingFragment.adapter.items.addAll(items);
                rankingFragment.adapter.notifyDataSetChanged();
                rankingFragment.rankingsList.setVisibility(View.VISIBLE);
            }
            rankingFragment.rankingsList.invalidateItemDecorations();
        } else {
            rankingFragment.progressBarContainer.setVisibility(View.GONE);
            // Failures arrive as an error response built by the ViewModel rather than as an
            // exception.
            rankingFragment.showEmptyState(rankingFragment.getString(R.string.error_title));
        }
    }
}
