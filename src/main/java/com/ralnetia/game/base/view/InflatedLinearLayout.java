/*
 * A LinearLayout that inflates a subclass-chosen layout into itself during construction and hands
 * the inflated root to onViewInflated. Visibility calls go to that inflated child, so the
 * container's own visibility is not changed through them. When the view is attached, it reapplies
 * the params given through setNewLayoutParams; otherwise it forces full width and wrapped height.
 */
package com.ralnetia.game.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class InflatedLinearLayout extends LinearLayout {

    public abstract void onViewInflated(View v);

    public abstract int getLayoutResource();

    private View inflatedView;
    private ViewGroup.LayoutParams pendingLayoutParams;

    public InflatedLinearLayout(Context context) {
        this(context, null);
    }

    public InflatedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InflatedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        // getLayoutResource and onViewInflated run inside this constructor, before the subclass's
        // field initializers and constructor body, so overrides must not rely on subclass fields.
        inflatedView = LayoutInflater.from(context).inflate(getLayoutResource(), this, false);
        addView(inflatedView);
        onViewInflated(inflatedView);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();

        if (pendingLayoutParams != null) {
            super.setLayoutParams(pendingLayoutParams);
        } else {
            // Without stored params, the parent's params are overwritten to MATCH_PARENT width and
            // WRAP_CONTENT height, replacing whatever size the layout XML gave.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            super.setLayoutParams(params);
        }
    }

    // Visibility is applied to the inflated child, not to this container
    @Override
    public void setVisibility(int visibility) {
        inflatedView.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return inflatedView.getVisibility();
    }

    /**
     * Storing the params lets them survive onAttachedToWindow, which would otherwise reset the
     * width and height.
     */
    public void setNewLayoutParams(ViewGroup.LayoutParams params) {
        pendingLayoutParams = params;
        super.setLayoutParams(params);
    }

    @Deprecated
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }
}
