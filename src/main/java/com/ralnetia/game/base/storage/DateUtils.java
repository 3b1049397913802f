package com.ralnetia.game.base.storage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helper class for various date operations used in application
 */
public final class DateUtils {

    /**
     * Gets {@link Calendar} instance with timezone set to UTC
     */
    public static Calendar getUtcCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Formats {@link Calendar} date to string in yyyy-MM-dd format
     */
    public static String formatIsoDate(Calendar calendar) {
        // Locale.US keeps digits ASCII whatever the device locale. The calendar's own zone is
        // used, not the device zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateFormat.setTimeZone(calendar.getTimeZone());

        return dateFormat.format(calendar.getTime());
    }

    /**
     * Formats {@link Calendar} date to string in short day and month format
     */
    public static String formatShortDate(Calendar calendar) {
        // The final pattern is "d. MMM", e.g. "5. Jan" in English. Month names follow the device
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateFormat.setTimeZone(calendar.getTimeZone());
        dateFormat.applyPattern("d. MMM");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Check if the two dates are on the same day
     *
     * @param currentDate  current date
     * @param selectedDate selected date to compare to
     * @return true if dates are on the same day, otherwise false
     */
    public static boolean isSameDay(Calendar currentDate, Calendar selectedDate) {
        // Create short string in format day_of_month_of_year, similar to 5 01 2017
        String currentDateShort = String.format(Locale.getDefault(),
                "%te %tm %tY", currentDate, currentDate, currentDate);
        // The comparison uses day, month and year as seen in each calendar's own time zone. So the
        // same instant in two zones can count as different days.
        String selectedDateShort = String.format(Locale.getDefault(),
                "%te %tm %tY", selectedDate, selectedDate, selectedDate);
        // Check if those short strings are equal, and if they are, selected date is on the same day
        return currentDateShort.equals(selectedDateShort);
    }
}
