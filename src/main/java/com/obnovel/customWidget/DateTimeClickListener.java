/*
 * Confirm-button handler for the date/time picker dialog. It closes the dialog, then writes the
 * picked date and time as text into the target TextView, in the format that mode selects.
 */
package com.obnovel.customWidget;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

final class DateTimeClickListener implements View.OnClickListener {
	private final Dialog dialog;

	private final TextView target;

	private final DatePicker datePicker;

	private final TimePicker timePicker;

	private final int mode;

	DateTimeClickListener(Dialog dialog, TextView target,
			DatePicker datePicker, TimePicker timePicker) {
		this.dialog = dialog;
		// mode is fixed here at 0, which selects the dash-separated format.
		this.mode = 0;
		this.target = target;
		this.datePicker = datePicker;
		this.timePicker = timePicker;
	}

	@Override
	public final void onClick(View v) {
		// Dismissing first does not affect the pickers, which are still read below.
		dialog.dismiss();
		if(mode == 0) {
			// getMonth is zero-based, hence the +1, so month index 2 is written as 3. No number is
			// zero-padded, so minute 5 appears as 5, not 05, and the hour follows the picker's
			// 24-hour setting.
			target.setText((new StringBuilder())
					.append(datePicker.getYear()).append("-").append(datePicker.getMonth()+1).append("-")
					.append(datePicker.getDayOfMonth()).append(" ")
					.append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute())
					.toString());
		}
		else if(mode == 1) {
			target.setText((new StringBuilder())
					.append(datePicker.getYear()).append("年").append(datePicker.getMonth()+1)
					.append("月").append(datePicker.getDayOfMonth()).append("日 ")
					.append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute())
					.toString());
		}
		else if(mode == 2) {
			target.setText((new StringBuilder())
					.append(datePicker.getYear()).append("/").append(datePicker.getMonth()+1)
					.append("/").append(datePicker.getDayOfMonth()).append(" ")
					.append(timePicker.getCurrentHour()).append(":").append(timePicker.getCurrentMinute())
					.toString());
		}
	}

}
