/*
 * Stores the picked date in the activity's calendar and shows it in birthdayView as yyyy-MM-dd;
 * that text is what submission validates and sends as babyBirthday.
 */
package com.obnovel.activity.register;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
    final RegisterCompleteInfoActivity activity;

    DateSetListener(RegisterCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        activity.calendar.set(Calendar.YEAR, year);
        // Both the picker and Calendar count months from 0, so month 0 is stored as it is and
        // prints as 01.
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        activity.birthdayView.setText(activity.dateFormat.format(activity.calendar.getTime()));
    }
}
