/*
 * Turns the date picked in the birthday dialog into yyyy-MM-dd text. It stores that text in the
 * activity and shows it in the birthday field.
 */
package com.obnovel.activity.mine.info;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

final class BirthdayDateSetListener
    implements DatePickerDialog.OnDateSetListener
{
    final InfoEditActivity activity;

    BirthdayDateSetListener(InfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day)
    {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The month arrives
        // zero-based from DatePicker, and the pattern prints month 0 as 01.
        activity.calendar.set(1, year);
        activity.calendar.set(2, month);
        activity.calendar.set(5, day);
        activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        activity.babyBirthday = activity.dateFormat.format(activity.calendar.getTime());
        activity.birthdayText.setText(activity.babyBirthday);
    }
}
