/*
 * Builds a fixed-size dialog holding a date picker and a 24-hour time picker from the
 * dialog_date_picker layout, but does not show it. Cancel only dismisses it through
 * DismissClickListener. Confirm goes through DateTimeClickListener, which writes the picked value
 * into the given TextView. The caller must call show() on the returned Dialog.
 */
package com.obnovel.customWidget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obnovel.R;
import com.obnovel.util.DisplayUtil;

public final class DateTimePickerDialog {

    public static Dialog showDateTimePicker(Context c, TextView target) {
        View view = LayoutInflater.from(c).inflate(R.layout.dialog_date_picker, null);
        DatePicker datePicker = (DatePicker)view.findViewById(R.id.date_picker);
        TimePicker timePicker = (TimePicker)view.findViewById(R.id.time_picker);
        // 24-hour mode makes getCurrentHour return 0 to 23, which DateTimeClickListener writes as
        // is.
        timePicker.setIs24HourView(true);
        Button cancelButton = (Button)view.findViewById(R.id.button_cancel);
        Button confirmButton = (Button)view.findViewById(R.id.button_confirm);
        final Dialog dialog = new Dialog(c, R.style.customeDialogTheme);
        dialog.setContentView(view);
        // The values 300 and 400 pass through DisplayUtil.dipToPx before being used as window
        // width and height.
        int height = DisplayUtil.dipToPx(c, 400.0F);
        int width = DisplayUtil.dipToPx(c, 300.0F);
        dialog.getWindow().setLayout(width, height);
        cancelButton.setOnClickListener(new DismissClickListener(dialog));
        confirmButton.setOnClickListener(new DateTimeClickListener(dialog, target, datePicker, timePicker));
        return dialog;
    }

}
