/*
 * Numbers an overall player ranking list in place with 1-based positions taken from list order,
 * then passes the same list on as an RxJava map step.
 */
package com.ralnetia.game.ranking;

import com.ralnetia.game.base.model.PositionInterface;

import java.util.List;

import io.reactivex.functions.Function;

final class TotalRankingPositions implements Function {

    private final RankingViewModel viewModel;

    TotalRankingPositions(RankingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object list) {
        final List<PositionInterface> items = (List<PositionInterface>) list;
        // For [a, b, c] this sets 1, 2, 3; an empty list is returned untouched.
        for (int it = 0; it < items.size(); ++it) {
            items.get(it).setPosition(it + 1);
        }
        return list;
    }
}
