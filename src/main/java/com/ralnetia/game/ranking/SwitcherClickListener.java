package com.ralnetia.game.ranking;

import android.view.View;

final class SwitcherClickListener implements View.OnClickListener {

    private final RankingSwitcherView switcher;

    SwitcherClickListener(RankingSwitcherView switcher) {
        this.switcher = switcher;
    }

    @Override
    public final void onClick(View v) {
        final RankingSwitcherView switcherView = switcher;
        // The tag must be a SwitcherTab set in onViewInflated. The colors update even when no
        // callback is set.
        final RankingSwitcherView.SwitcherTab tab = (RankingSwitcherView.SwitcherTab) v.getTag();
        switcherView.selectTab(tab);
        if (switcherView.callback != null) {
            switcherView.callback.onTabSelected(tab);
        }
    }
}
