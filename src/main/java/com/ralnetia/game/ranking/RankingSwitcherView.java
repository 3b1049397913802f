/*
 * Two-tab switcher between players and countries: each tab's TextView carries its SwitcherTab as a
 * tag, the selected tab gets the full colour and the other a faded one, and clicks go through
 * SwitcherClickListener to the callback.
 */
package com.ralnetia.game.ranking;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralnetia.game.R;
import com.ralnetia.game.base.view.InflatedLinearLayout;

import java.util.ArrayList;

public class RankingSwitcherView extends InflatedLinearLayout {

    /**
     * May be null; SwitcherClickListener checks it before calling.
     */
    SwitchCallback callback;

    private int inactiveColor;
    private int selectedColor;
    private ArrayList<TextView> tabViews;

    public RankingSwitcherView(Context context) {
        super(context);
    }

    public RankingSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingSwitcherView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.switcher_ranking;
    }

    @Override
    public final void onViewInflated(View rootView) {
        selectedColor = ContextCompat.getColor(getContext(), R.color.k_ff);
        inactiveColor = ContextCompat.getColor(getContext(), R.color.k_ff_60);

        TextView buttonLeft = rootView.findViewById(R.id.button_left);
        TextView buttonRight = rootView.findViewById(R.id.button_right);

        // The tags link each button to its tab; selectTab and the click listener read them back.
        buttonLeft.setTag(SwitcherTab.PLAYERS);
        buttonRight.setTag(SwitcherTab.COUNTRIES);

        tabViews = new ArrayList<>();
        tabViews.add(buttonLeft);
        tabViews.add(buttonRight);

        // PLAYERS is highlighted at start without calling the callback; the fragment sets the same
        // tab on its ViewModel itself.
        selectTab(SwitcherTab.PLAYERS);
        bindTabClicks();
    }

    final void selectTab(SwitcherTab tab) {
        for (TextView v : tabViews) {
            // Enum constants are singletons, so an identity comparison of the tag is enough.
            if (v.getTag() == tab) {
                v.setTextColor(selectedColor);
            } else {
                v.setTextColor(inactiveColor);
            }
        }
    }

    private void bindTabClicks() {
        for (TextView v : tabViews) {
            v.setOnClickListener(new SwitcherClickListener(this));
        }
    }

    public void setCallback(SwitchCallback callback) {
        this.callback = callback;
    }

    public enum SwitcherTab {PLAYERS, COUNTRIES}

    public interface SwitchCallback {
        void onTabSelected(SwitcherTab tab);
    }

}
