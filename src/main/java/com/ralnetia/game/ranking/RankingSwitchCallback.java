package com.ralnetia.game.ranking;

/**
 * Switching tabs changes the view model's tab, which drops the cached request, then reloads the
 * screen.
 */
final class RankingSwitchCallback implements RankingSwitcherView.SwitchCallback {

    private final RankingFragment fragment;

    RankingSwitchCallback(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(RankingSwitcherView.SwitcherTab tab) {
        RankingFragment rankingFragment = fragment;
        rankingFragment.viewModel.loadRankings().removeObservers(rankingFragment);
        rankingFragment.viewModel.setTab(tab);
        rankingFragment.refresh();
    }
}
