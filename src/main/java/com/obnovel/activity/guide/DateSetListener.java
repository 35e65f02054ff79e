/*
 * Writes the date picked in the dialog into the activity's shared calendar and shows it in
 * birthdayText as yyyy-MM-dd.
 */
package com.obnovel.activity.guide;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final InitializationInfoActivity activity;

    DateSetListener(InitializationInfoActivity activity) {
        this.activity = activity;
    }

    public final void onDateSet(DatePicker v, int year, int month, int day) {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's zero-based
        // month is stored as is, so month index 0 is formatted as "01".
        activity.calendar.set(1, year);
        activity.calendar.set(2, month);
        activity.calendar.set(5, day);
        activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        activity.birthdayText.setText(activity.dateFormat.format(activity.calendar
                .getTime()));
    }
}
