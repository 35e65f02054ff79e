/*
 * Dispatches taps on the profile completion screen by view id. The avatar tap opens an image
 * source chooser whose result ends in cropping. The area tap builds a province list and hands the
 * city choice to ProvinceClickListener and CityClickListener. The birthday tap opens a date picker
 * seeded from the activity's calendar. Submit validates the form in a fixed order and, if every
 * check passes, uploads the avatar bytes on a new thread; the outcome arrives as messages on
 * activity.handler.
 */
package com.obnovel.activity.register;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.data.AreaData;
import com.obnovel.net.task.UploadBytesTask;
import com.obnovel.util.DialogUtils;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

final class CompleteInfoClickListener implements View.OnClickListener
{
    final RegisterCompleteInfoActivity activity;

    CompleteInfoClickListener(RegisterCompleteInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backButton:
            {
                activity.finish();
                break;
            }

            case R.id.avatarView:
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The item array's order must match AvatarSourceListener, where index 0 starts the
                // camera and index 1 starts the picker.
                builder.setItems(R.array.choose_image_item, new AvatarSourceListener(this));

                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }

            case R.id.submitButton:
            {
                // Checks run in order and only the first failing one sets errInfo; for example,
                // with no avatar yet the toast asks for a portrait even if every other field is
                // empty.
                String errInfo = null;

                if (null == activity.avatarBytes || activity.avatarBytes.length == 0)
                {
                    errInfo = activity.getString(R.string.txt_upload_portrait_info);
                }
                else if (TextUtils.isEmpty(activity.nicknameInput.getText().toString()))
                {
                    errInfo = activity.getString(R.string.txt_enter_nickname_info);
                }
                else if (TextUtils.isEmpty(activity.area))
                {
                    errInfo = activity.getString(R.string.txt_chose_area_info);
                }
                else if (activity.nicknameInput.getText().toString().length() < 2)
                {
                    errInfo = activity.getString(R.string.txt_nickname_less_2);
                }
                else if (activity.attribute == 0 && TextUtils.isEmpty(activity.babyNicknameInput.getText().toString()))
                {
                    errInfo = activity.getString(R.string.txt_enter_baby_nickname_info);
                }
                else if (activity.attribute == 0 && activity.babyNicknameInput.getText().toString().length() < 2)
                {
                    errInfo = activity.getString(R.string.txt_nickname_less_2);
                }
                else if (activity.attribute == 0 && TextUtils.isEmpty(activity.birthdayView.getText()))
                {
                    errInfo = activity.getString(R.string.txt_enter_baby_birthday_info);
                }

                if (!TextUtils.isEmpty(errInfo))
                {
                    DialogUtils.showToast(activity.context, errInfo, Toast.LENGTH_SHORT);
                }
                else
                {
                    activity.showLoadingWithTitle(null, activity.getString(R.string.txt_uploading));

                    // The task is kept on the activity because CompleteInfoHandler reads its
                    // uploaded URLs when the success message arrives.
                    activity.uploadTask = new UploadBytesTask(activity.handler, activity.context, activity.avatarBytes);
                    new Thread(activity.uploadTask).start();
                }

                break;
            }

            // 家所在地
            case R.id.areaView:
            {
                JSONArray provinces;
                String[] provinceNames;

                provinces = AreaData.getProvinces();
                provinceNames = new String[provinces.length()];

                // A province entry that fails to parse leaves a null name at its index, which
                // keeps the indexes aligned with provinces for ProvinceClickListener.
                for (int count = 0; count < provinces.length(); count++)
                {
                    try
                    {
                        provinceNames[count] = provinces.getJSONObject(count).optString("province", "");
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                AlertDialog.Builder provinceBuilder = new AlertDialog.Builder(activity.context);
                provinceBuilder.setTitle(activity.getString(R.string.txt_choose_province));
                // Not cancelable, so the dialog closes only by picking a province, which then
                // opens the city list.
                provinceBuilder.setCancelable(false);
                provinceBuilder.setItems(provinceNames, new ProvinceClickListener(activity, provinceNames, provinces));
                provinceBuilder.show();

                break;
            }
            // 宝宝生日
            case R.id.birthdayView:
            {
                // The picker opens at the calendar's current date; DateSetListener writes each
                // choice back into that calendar, so reopening shows the last chosen date.
                activity.datePicker = new DatePickerDialog(activity, activity.dateSetListener, activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH), activity.calendar
                        .get(Calendar.DAY_OF_MONTH));

                activity.datePicker.show();
                break;
            }

            default:
                break;
        }
    }
}
