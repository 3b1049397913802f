package com.ralnetia.game.ranking;

import java.util.List;

import a.b.c.b_2;

final class RankingViewModelMapper implements b_2 {

    static final b_2 INSTANCE = new RankingViewModelMapper();

    private RankingViewModelMapper() {
    }

    @Override
    public final Object a(Object rankingEntries, Object rankingViewModels)
            throws Exception {
        return RankingViewModel.passList((List) rankingViewModels);
    }
}
