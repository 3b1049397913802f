/*
 * Applies a date chosen in the picker: the fragment's calendar and day label are updated, then
 * rankings are reloaded for that date and the countdown is shown or hidden to match.
 */
package com.ralnetia.game.ranking;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ralnetia.game.base.storage.DateUtils;

import java.util.Calendar;

final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    private final RankingFragment rankingFragment;

    DatePickerListener(RankingFragment fragment) {
        this.rankingFragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // DatePicker months are 0-based, as Calendar.MONTH is, so the values are stored unchanged.
        rankingFragment.calendar.set(Calendar.YEAR, year);
        rankingFragment.calendar.set(Calendar.MONTH, month);
        rankingFragment.calendar.set(Calendar.DAY_OF_MONTH, day);

        rankingFragment.selectedDay.setText(DateUtils.formatShortDate(rankingFragment.calendar));

        // Observers leave the current LiveData before setDate drops it; done afterwards, this call
        // would build the new LiveData and leave the old observer attached.
        rankingFragment.viewModel.loadRankings().removeObservers(rankingFragment);
        rankingFragment.viewModel.setDate(DateUtils.formatIsoDate(rankingFragment.calendar));
        rankingFragment.refresh();

        rankingFragment.updateCountdownVisibility();
    }
}
