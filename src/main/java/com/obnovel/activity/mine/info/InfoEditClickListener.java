package com.obnovel.activity.mine.info;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;

import com.obnovel.util.AppUtils;
import com.obnovel.util.DialogUtils;

/**
 * One click handler for the back, avatar, area, save and birthday views, told apart by view id.
 */
final class InfoEditClickListener
    implements View.OnClickListener
{
    final InfoEditActivity activity;

    InfoEditClickListener(InfoEditActivity infoeditactivity)
    {
        activity = infoeditactivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case 2131165231:
            activity.finish();
            return;

        case 2131165285:
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setItems(2131099648, new PhotoSourceClickListener(this));
            builder.create().show();
            return;
        }

        case 2131165322:
            // The area dialog opens only when AppUtils.isFastClick returns false.
            if (!AppUtils.isFastClick())
            {
                activity.showProvinceDialog();
            }
            return;

        case 2131165478:
        {
            // Save checks input first. With new avatar bytes it uploads them, and the profile is
            // submitted after the upload succeeds; otherwise the profile is submitted at once.
            String s = activity.validateInput();
            if (!TextUtils.isEmpty(s))
            {
                DialogUtils.showToast(activity.context, s, 0);
                return;
            }
            if (activity.avatarBytes != null && activity.avatarBytes.length != 0)
            {
                activity.uploadAvatar(activity.avatarBytes);
                return;
            }
            activity.submitUserInfo(true);
            return;
        }

        case 2131165516:
            if (!AppUtils.isFastClick())
            {
                // The picker starts from the calendar's current year, month and day.
                activity.datePickerDialog = new DatePickerDialog(activity, activity.dateSetListener, activity.calendar.get(1), activity.calendar.get(2), activity.calendar.get(5));
                activity.datePickerDialog.show();
            }
            return;
        }
    }
}
