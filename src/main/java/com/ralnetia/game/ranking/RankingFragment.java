/*
 * Runs the ranking screen: it builds the views, obtains a RankingViewModel and loads rankings
 * through refresh, which observes the ViewModel's LiveData with a RankingDataObserver. Listener
 * classes in the package read and change its package-private fields directly; each caller that
 * changes the date, tab or overall flag first removes observers from the current LiveData, then
 * changes the ViewModel, then calls refresh. A CountDownTimer counts to the next UTC midnight and
 * moves the screen to the new day, and the date picker is built three seconds after the view is
 * created.
 */
package com.ralnetia.game.ranking;

import android.app.DatePickerDialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelStores;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnetia.game.R;
import com.ralnetia.game.base.storage.DateUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RankingFragment extends android.support.v4.app.Fragment {

    LinearLayout progressBarContainer;
    ImageView triangleIcon;
    TextView selectedDay;
    View dateButton;

    RecyclerView rankingsList;

    /**
     * Selected day in UTC; the date picker, the ViewModel date and the countdown visibility all
     * read it.
     */
    Calendar calendar;

    RankingAdapter adapter;

    RankingViewModel viewModel;
    private View rootView;

    private TextView sectionText;
    private String goalsLabel;
    private String pointsLabel;

    private TextView countdownText;

    private CheckBox overallCheckBox;
    private View emptyStateView;
    /**
     * Non-null while the countdown runs; onPause sets it to null so onResume knows to restart it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null until setupDatePicker runs; onResume checks that to repost the setup.
     */
    DatePickerDialog datePickerDialog;
    private String winsLabel;
    private Handler handler;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ranking, container, false);
        progressBarContainer = rootView.findViewById(R.id.progress_bar_container);
        triangleIcon = rootView.findViewById(R.id.icon_triangle_down);
        selectedDay = rootView.findViewById(R.id.selected_day);
        overallCheckBox = rootView.findViewById(R.id.checkbox_overall);
        sectionText = rootView.findViewById(R.id.section_text);

        countdownText = rootView.findViewById(R.id.countdown);
        dateButton = rootView.findViewById(R.id.date_button);

        winsLabel = getString(R.string.wins);
        goalsLabel = getString(R.string.goals_scored);
        pointsLabel = getString(R.string.points);

        rankingsList = rootView.findViewById(R.id.rankings_list);
        // Predictive and change animations are both turned off; each load replaces all items
        // through notifyDataSetChanged.
        rankingsList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        rankingsList.setHasFixedSize(true);
        rankingsList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        ((SimpleItemAnimator) rankingsList.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter = new RankingAdapter(getContext());
        rankingsList.setAdapter(adapter);

        // Starts at the current UTC date, which also becomes the latest date the picker allows.
        calendar = DateUtils.getUtcCalendar();

        selectedDay.setText(DateUtils.formatShortDate(calendar));

        // The timer starts before viewModel is assigned; its onFinish reads viewModel only when
        // the timer ends at midnight.
        startCountdown();

        android.support.v4.app.FragmentActivity activity = getActivity();
        // The ViewModel factory needs the Application, which a detached fragment can't supply.
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity.getApplication());
        viewModel = new ViewModelProvider(ViewModelStores.of(this), factory).get(RankingViewModel.class);

        RankingSwitcherView rankingSwitcherView = rootView.findViewById(R.id.ranking_switcher);
        rankingSwitcherView.setCallback(new RankingSwitchCallback(this));
        overallCheckBox.setOnClickListener(new OverallCheckListener(this));

        handler = new Handler();
        // Until this runs, this code sets no click listener on the date button, so taps do nothing
        // for the first three seconds.
        handler.postDelayed(this::setupDatePicker, 3_000L);
        // Date and tab are set before refresh because loadRankings reads both when it builds the
        // LiveData.
        viewModel.setDate(DateUtils.formatIsoDate(calendar));
        viewModel.setTab(RankingSwitcherView.SwitcherTab.PLAYERS);
        refresh();

        return rootView;
    }

    /**
     * Attaches a new observer on every call; callers other than onCreateView remove observers from
     * the old LiveData first.
     */
    final void refresh() {
        hideEmptyState();
        progressBarContainer.setVisibility(View.VISIBLE);
        rankingsList.setVisibility(View.GONE);

        // Players show goals for a day and countries show wins; both show points for overall
        // totals.
        if (viewModel.tab == RankingSwitcherView.SwitcherTab.PLAYERS) {
            sectionText.setText(viewModel.overallOnly ? pointsLabel : goalsLabel);
        } else {
            sectionText.setText(viewModel.overallOnly ? pointsLabel : winsLabel);
        }

        viewModel.loadRankings().observe(this, new RankingDataObserver(this));
    }

    /**
     * Builds the dialog from the current calendar; onFinish calls this again at midnight so the
     * new day becomes selectable.
     */
    final void setupDatePicker() {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        datePickerDialog = new DatePickerDialog(getContext(), new DatePickerListener(this), year, month, day);

        // The maximum is calendar's year, month and day, set on a default-time-zone Calendar that
        // keeps the current time of day.
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        maxDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        maxDate.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        dateButton.setOnClickListener(new DatePickerClickListener(this));
    }

    final void updateCountdownVisibility() {
        // The countdown shows only when the selected day is today in UTC and the overall checkbox
        // is off.
        if (DateUtils.isSameDay(DateUtils.getUtcCalendar(), calendar) && !overallCheckBox.isChecked()) {
            countdownText.setVisibility(View.VISIBLE);
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null only after onPause, which also hid the countdown, so both are restored here.
        if (countDownTimer == null) {
            startCountdown();
            updateCountdownVisibility();
        }
        // A date-picker setup dropped by onPause is posted again.
        if (datePickerDialog == null) {
            // Clears any earlier post so only one setup is pending; on the first resume this
            // restarts the three-second wait begun in onCreateView.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this::setupDatePicker, 3_000L);
        }
    }

    @Override
    public void onPause() {
        // Stops the timer and drops pending handler posts, including a date-picker setup that has
        // not run yet; onResume posts that again.
        if (countDownTimer != null) {
            countdownText.setVisibility(View.GONE);
            countDownTimer.cancel();
            countDownTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    private void startCountdown() {
        // Next UTC midnight: one day ahead with all time fields zeroed.
        Calendar tomorrow = DateUtils.getUtcCalendar();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);

        long millisDiff = tomorrow.getTimeInMillis() - System.currentTimeMillis();

        // Ticks once a minute until that midnight.
        countDownTimer = new CountDownTimer(millisDiff, TimeUnit.MINUTES.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                // remaining minutes are rounded up
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) + 1L;
                // With 3h 59m 30s left, hours is 3 and minutes is 239 − 180 + 1 = 60, which
                // carries to 04h 00m; with 2h 10m 20s left the text reads 02h 11m.
                if (minutes == 60L) {
                    minutes = 0L;
                    hours += 1L;
                }
                countdownText.setText(String.format("%s %s",
                        getString(R.string.counter_title),
                        String.format(Locale.getDefault(), "%02dh %02dm ", hours, minutes)));
            }

            @Override
            public void onFinish() {
                // The screen moves to the new day only if it is now that day in UTC and overall
                // totals are off; observers leave the old LiveData before setDate drops it.
                if (DateUtils.isSameDay(DateUtils.getUtcCalendar(), tomorrow) &&
                        !overallCheckBox.isChecked()) {
                    viewModel.loadRankings().removeObservers(RankingFragment.this);
                    viewModel.setDate(DateUtils.formatIsoDate(tomorrow));
                    refresh();
                }

                // The label shows the new day whether or not a reload took place.
                selectedDay.setText(DateUtils.formatShortDate(tomorrow));

                tomorrow.add(Calendar.DATE, 1);
                // Starts the next timer, counting to the following UTC midnight, and replaces
                // countDownTimer.
                startCountdown();

                // calendar is reset to the current UTC time before the picker is rebuilt with the
                // new maximum date.
                calendar = DateUtils.getUtcCalendar();
                setupDatePicker();
            }
        };
        countDownTimer.start();
    }

    final void hideEmptyState() {
        if (emptyStateView != null) {
            emptyStateView.setVisibility(View.GONE);
        }
    }

    final void showEmptyState(String title) {
        // A ViewStub leaves the hierarchy once inflated, so the inflated view is kept and reused
        // instead of looking the stub up again.
        if (emptyStateView == null) {
            ViewStub emptyStateStub = rootView.findViewById(R.id.empty_state);
            emptyStateView = emptyStateStub.inflate();
        }
        emptyStateView.setVisibility(View.VISIBLE);
        TextView emptyStateTitle = emptyStateView.findViewById(R.id.empty_state_title);
        emptyStateTitle.setText(title);
    }

}
