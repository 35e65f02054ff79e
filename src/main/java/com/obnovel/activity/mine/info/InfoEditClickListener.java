/*
 * Routes taps on the edit screen. Back finishes the screen, the avatar opens a photo-source list,
 * area and birthday open their dialogs behind AppUtils.isFastClick, and save validates before
 * uploading or submitting.
 */
package com.obnovel.activity.mine.info;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.util.AppUtils;
import com.obnovel.util.DialogUtils;

final class InfoEditClickListener
    implements View.OnClickListener
{
    final InfoEditActivity activity;

    InfoEditClickListener(InfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.baby_show_details_top_layout:
            activity.finish();
            return;

        case R.id.baby_show_details_user_portrait:
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // List labels come from R.array.choose_image_item. PhotoSourceClickListener maps index
            // 0 to the camera and index 1 to the picker.
            builder.setItems(R.array.choose_image_item, new PhotoSourceClickListener(this));
            builder.create().show();
            return;
        }

        case R.id.area_text:
            if (!AppUtils.isFastClick())
            {
                activity.showProvinceDialog();
            }
            return;

        case R.id.submit:
        {
            String message = activity.validateInput();
            // Any non-empty message from validateInput is shown as a toast and stops the save.
            if (!TextUtils.isEmpty(message))
            {
                DialogUtils.showToast(activity.context, message, Toast.LENGTH_SHORT);
                return;
            }
            // When avatar bytes exist, the upload runs first, and InfoEditHandler submits the info
            // after it reports back; so no submit starts here in that case.
            if (activity.avatarBytes != null && activity.avatarBytes.length != 0)
            {
                activity.uploadAvatar(activity.avatarBytes);
                return;
            }
            activity.submitUserInfo(true);
            return;
        }

        case R.id.birthday_text:
            if (!AppUtils.isFastClick())
            {
                // Calendar fields 1, 2 and 5 are year, month and day, so the picker opens on the
                // calendar prepared in onCreate or on the last pick.
                activity.datePickerDialog = new DatePickerDialog(activity, activity.dateSetListener, activity.calendar.get(1), activity.calendar.get(2), activity.calendar.get(5));
                activity.datePickerDialog.show();
            }
            return;
        }
    }
}
