/*
 * Handles a tab click: it reads the SwitcherTab from the clicked view's tag, highlights that tab
 * and, if a callback is set, reports the tab so rankings reload.
 */
package com.ralnetia.game.ranking;

import android.view.View;

final class SwitcherClickListener implements View.OnClickListener {

    private final RankingSwitcherView switcherView;

    SwitcherClickListener(RankingSwitcherView switcher) {
        this.switcherView = switcher;
    }

    @Override
    public final void onClick(View v) {
        final RankingSwitcherView.SwitcherTab tab = (RankingSwitcherView.SwitcherTab) v.getTag();
        switcherView.selectTab(tab);
        if (switcherView.callback != null) {
            switcherView.callback.onTabSelected(tab);
        }
    }
}
