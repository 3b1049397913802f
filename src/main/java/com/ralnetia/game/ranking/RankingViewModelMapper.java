/*
 * Combines two RxJava values into a ranking view model, ignoring the first and handing the second,
 * cast to a List, to RankingViewModel.passList.
 */
package com.ralnetia.game.ranking;

import java.util.List;

import io.reactivex.functions.BiFunction;

final class RankingViewModelMapper implements BiFunction {

    static final BiFunction INSTANCE = new RankingViewModelMapper();

    private RankingViewModelMapper() {
    }

    @Override
    public final Object apply(Object tick, Object rankings)
            throws Exception {
        return RankingViewModel.passList((List) rankings);
    }
}
