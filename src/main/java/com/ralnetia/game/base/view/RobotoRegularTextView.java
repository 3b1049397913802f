/*
 * A text view that applies the Roboto-Regular typeface from FontLoader and turns off font padding
 * in each of its three constructors.
 */
package com.ralnetia.game.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.ralnetia.game.base.storage.FontLoader;

public class RobotoRegularTextView extends AppCompatTextView {

    public RobotoRegularTextView(Context context) {
        super(context);
        applyTypeface(context);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context);
    }

    public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context);
    }

    private void applyTypeface(Context context) {
        // Skipped in the layout editor preview, where the view keeps its default typeface and
        // padding.
        if (!isInEditMode()) {
            // Turning off font padding removes the extra space Android adds above and below the
            // text, so the text sits tighter.
            setIncludeFontPadding(false);

            Typeface typeface = FontLoader.getTypeface(context, "Roboto-Regular");
            setTypeface(typeface);
        }
    }
}
