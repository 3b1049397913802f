/*
 * Opens the fragment's date picker dialog on click; setupDatePicker attaches this listener only
 * after it has built that dialog, so the dialog exists when the listener runs.
 */
package com.ralnetia.game.ranking;

import android.view.View;

final class DatePickerClickListener implements View.OnClickListener {

    private final RankingFragment fragment;

    DatePickerClickListener(RankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.datePickerDialog.show();
    }
}
