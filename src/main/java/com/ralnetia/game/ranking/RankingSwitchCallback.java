/*
 * Reloads rankings for a newly chosen tab: observers leave the current LiveData before setTab
 * drops it, then refresh observes the rebuilt one.
 */
package com.ralnetia.game.ranking;

final class RankingSwitchCallback implements RankingSwitcherView.SwitchCallback {

    private final RankingFragment rankingFragment;

    RankingSwitchCallback(RankingFragment fragment) {
        this.rankingFragment = fragment;
    }

    @Override
    public final void onTabSelected(RankingSwitcherView.SwitcherTab tab) {
        rankingFragment.viewModel.loadRankings().removeObservers(rankingFragment);
        rankingFragment.viewModel.setTab(tab);
        rankingFragment.refresh();
    }
}
