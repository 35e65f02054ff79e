/*
 * Lets the user edit profile fields, take or pick an avatar, and submit the result in the
 * background. onCreate fills the form from the JSON returned by MyApplication.getUserInfoMessage
 * and wires the listener classes, which write back into the package-private fields here. The
 * avatar path runs from camera or picker into startImageCrop, and then into onActivityResult,
 * which scales the cropped bitmap and keeps JPEG bytes in avatarBytes. On save,
 * InfoEditClickListener uploads those bytes first when there are any, and InfoEditHandler then
 * calls submitUserInfo with the uploaded URL; without bytes, submitUserInfo runs at once. Both
 * network tasks run on new threads and report back through handler.
 */
package com.obnovel.activity.mine.info;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.data.AreaData;
import com.obnovel.net.task.EditUserInfoTask;
import com.obnovel.net.task.UploadBytesTask;
import com.obnovel.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoEditActivity extends BaseActivity
{
    /**
     * These are the spinner labels. The chosen index becomes userAttribute, and index 0 alone
     * enables the baby fields.
     */
    private static final String attributeOptions[] = { "\u5DF2\u6709\u5B9D\u5B9D", "\u51C6\u5988\u5988", "\u5907\u5B55\u4E2D", "\u5176\u5B83" };
    /**
     * Set from stored info in onCreate, or by CityClickListener as province, a space, then city.
     * validateInput rejects it when it is empty.
     */
    String area;
    private ArrayAdapter attributeAdapter;
    Spinner attributeSpinner;
    /**
     * Holds yyyy-MM-dd text. It comes from stored info in onCreate, or from
     * BirthdayDateSetListener after a pick.
     */
    String babyBirthday;
    View babyInfoView;
    EditText babyNicknameInput;
    /**
     * 0 when the male radio button is checked, 1 when the female one is, as set by
     * SexCheckedChangeListener.
     */
    int babySex;
    /**
     * Request codes for camera, picker and crop.
     */
    static final int cameraRequestCode = 110;
    /**
     * The date the birthday picker opens on: the stored birthday, or the current time when none is
     * stored.
     */
    Calendar calendar;
    private RadioButton femaleRadio;
    static final int pickRequestCode = 111;
    static final int cropRequestCode = 112;
    private Date birthdayDate;
    DatePickerDialog datePickerDialog;
    /**
     * Created in onCreate only when a birthday is stored, and replaced on each date pick.
     */
    SimpleDateFormat dateFormat;
    DatePickerDialog.OnDateSetListener dateSetListener;
    private ImageView saveButton;
    /**
     * The spinner position. At 0, submitUserInfo sends the form's baby fields.
     */
    int userAttribute;
    TextView areaText;
    private RadioButton maleRadio;
    /**
     * The image to crop: either the camera's output file or the picked file. It survives
     * recreation through onSaveInstanceState.
     */
    Uri imageUri;
    /**
     * JPEG of the cropped, scaled avatar. When it is non-empty, save uploads it before submitting
     * the info.
     */
    byte[] avatarBytes;
    /**
     * Kept as a field so InfoEditHandler can read the uploaded URLs once the upload reports back.
     */
    UploadBytesTask avatarUploader;
    LinearLayout babyLayout;
    TextView birthdayText;
    /**
     * Created in onCreate on the main thread, so messages from both background tasks are handled
     * there.
     */
    Handler handler;
    /**
     * Set to 1 when attribute 0 is selected and to 2 otherwise.
     */
    int babyFormMode;
    private ImageView avatarView;
    EditText nicknameInput;
    private RadioGroup sexGroup;
    Context context;
    private LinearLayout backLayout;
    /**
     * Sent as userPortraitUrl. It starts as the stored URL and is replaced by the first uploaded
     * URL after an avatar upload.
     */
    String portraitUrl;

    public InfoEditActivity()
    {
        // Built in the constructor so it exists before any birthday tap creates the picker.
        dateSetListener = new BirthdayDateSetListener(this);
    }

    /**
     * Fills a name array from AreaData.getCities and shows it as a cancelable list. A row whose
     * JSON read fails stays null in the array, and a missing city key gives an empty name.
     */
    void showCityDialog(String province, String provinceId)
    {
        JSONArray cities = AreaData.getCities(provinceId);
        String cityNames[] = new String[cities.length()];
        for (int i = 0; i < cities.length(); i++)
        {
            try
            {
                cityNames[i] = cities.getJSONObject(i).optString("city", "");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.register_select_city));
        builder.setCancelable(true);
        // The listener gets this same array and the province name, so the clicked index maps
        // straight to the shown name.
        builder.setItems(cityNames, new CityClickListener(this, cityNames, province));
        builder.show();
    }

    /**
     * Builds the user-info JSON from the current form state and sends it through EditUserInfoTask
     * on a new thread. The result arrives at handler. InfoEditHandler passes false after an avatar
     * upload, having already dismissed that upload's loading view.
     */
    void submitUserInfo(boolean showLoading)
    {
        if (showLoading)
        {
            showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_submit));
        }
        try
        {
            String nickname = nicknameInput.getText().toString();
            String babyNickname = babyNicknameInput.getText().toString();
            JSONObject userInfo = new JSONObject();
            // userId is parsed again from the stored user-info JSON. A JSON error here or below
            // skips the submit through the catch, and no task starts.
            userInfo.put("userId", (new JSONObject(MyApplication.getUserInfoMessage())).optString("userId", ""));
            userInfo.put("userPortraitUrl", portraitUrl);
            userInfo.put("userNickname", nickname);
            userInfo.put("userArea", area);
            userInfo.put("userAttribute", userAttribute);
            // Only attribute 0 sends the form's baby values; every other attribute sends empty
            // strings and sex 0 instead.
            if (userAttribute == 0)
            {
                userInfo.put("babyNickname", babyNickname);
                userInfo.put("babySex", babySex);
                userInfo.put("babyBirthday", babyBirthday);
            } else
            {
                userInfo.put("babyNickname", "");
                userInfo.put("babySex", 0);
                userInfo.put("babyBirthday", "");
            }
            EditUserInfoTask task = new EditUserInfoTask(handler, context, userInfo);
            (new Thread(task)).start();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows loading and runs UploadBytesTask on a new thread. The field is assigned before the
     * thread starts because the handler later reads its URLs.
     */
    void uploadAvatar(byte[] bytes)
    {
        showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_submit));
        avatarUploader = new UploadBytesTask(handler, context, bytes);
        (new Thread(avatarUploader)).start();
    }

    /**
     * Looks up activities that handle the crop action for images and sends imageUri to one of
     * them. With none it shows a toast and returns, with exactly one it starts that one directly,
     * and with several it shows a chooser whose pick goes to CropAppClickListener.
     */
    private void startImageCrop()
    {
        ArrayList cropApps = new ArrayList();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        int appCount = list.size();
        if (appCount == 0)
        {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_LONG).show();
            return;
        }
        intent.setData(imageUri);
        // Asks for a 200x200 square crop with the bitmap returned in the result extras.
        // onActivityResult reads that bitmap under the key data.
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        if (appCount == 1)
        {
            // Copying keeps the shared intent free of a component, and setComponent pins the
            // single resolved activity.
            Intent cropIntent = new Intent(intent);
            ResolveInfo resolveInfo = list.get(0);
            cropIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            startActivityForResult(cropIntent, cropRequestCode);
            return;
        }
        // Several crop apps: let the user choose one
        for (ResolveInfo resolveInfo : list)
        {
            CropAppInfo cropApp = new CropAppInfo(this);
            cropApp.label = getPackageManager().getApplicationLabel(resolveInfo.activityInfo.applicationInfo);
            cropApp.icon = getPackageManager().getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
            // Each entry gets its own copy, so setting one entry's component leaves the others
            // unchanged.
            cropApp.intent = new Intent(intent);
            cropApp.intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            cropApps.add(cropApp);
        }
        CropAppAdapter adapter = new CropAppAdapter(this, getApplicationContext(), cropApps);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Crop App");
        builder.setAdapter(adapter, new CropAppClickListener(this, cropApps));
        // Cancelling the chooser deletes imageUri's content and clears the field, through
        // CropCancelListener.
        builder.setOnCancelListener(new CropCancelListener(this));
        builder.create().show();
    }

    /**
     * Starts a capture that writes to a new external-storage file named tmp_avatar_, then the
     * current milliseconds, then .jpg. imageUri is set before launching so the result handler can
     * crop that file.
     */
    void takePhoto()
    {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), (new StringBuilder("tmp_avatar_")).append(String.valueOf(System.currentTimeMillis())).append(".jpg").toString()));
        intent.putExtra("output", imageUri);
        try
        {
            intent.putExtra("return-data", true);
            // If no camera activity exists, this call throws ActivityNotFoundException, which
            // becomes a toast.
            startActivityForResult(intent, cameraRequestCode);
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            Toast.makeText(this, "Can not find camera app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success the picker's result carries the chosen file path under single_path.
     */
    void pickPhoto()
    {
        startActivityForResult(new Intent("obnovel.ACTION_PICK"), pickRequestCode);
    }

    // Returns the error message for the first invalid input, or null when all input is valid
    String validateInput()
    {
        String message;
        // Checks run in order and the first failure wins: empty nickname, then empty area, then a
        // nickname under 2 characters. After that, for attribute 0 only, come an empty baby
        // nickname, a baby nickname under 2 characters and empty birthday text.
        if (TextUtils.isEmpty(nicknameInput.getText().toString()))
        {
            message = getString(R.string.userNickname);
        } else
        if (TextUtils.isEmpty(area))
        {
            message = getString(R.string.userArea);
        } else
        if (nicknameInput.getText().toString().length() < 2)
        {
            message = getString(R.string.userNickname_not_less_than_four);
        } else
        {
            if (userAttribute == 0)
            {
                if (TextUtils.isEmpty(babyNicknameInput.getText().toString()))
                {
                    return getString(R.string.babyNickname);
                }
                if (babyNicknameInput.getText().toString().length() < 2)
                {
                    return getString(R.string.userNickname_not_less_than_four);
                }
                // The shown birthday text is tested here, not the babyBirthday field.
                if (TextUtils.isEmpty(birthdayText.getText()))
                {
                    return getString(R.string.babyBirthday);
                }
            }
            message = null;
        }
        return message;
    }

    /**
     * Shows province names as a cancelable list. The listener also gets the raw array so it can
     * look up the chosen province's provinceid by the same index.
     */
    void showProvinceDialog()
    {
        JSONArray provinces = AreaData.getProvinces();
        String provinceNames[] = new String[provinces.length()];
        for (int i = 0; i < provinces.length(); i++)
        {
            try
            {
                provinceNames[i] = provinces.getJSONObject(i).optString("province", "");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.register_select_province));
        builder.setCancelable(true);
        builder.setItems(provinceNames, new ProvinceClickListener(this, provinceNames, provinces));
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled, so a cancelled camera, picker or crop leaves the avatar
        // unchanged.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == pickRequestCode)
            {
                // The path in the single_path extra becomes the crop source and replaces any
                // earlier imageUri.
                imageUri = Uri.fromFile(new File(data.getStringExtra("single_path")));
                startImageCrop();
            } else
            if (requestCode == cameraRequestCode)
            {
                // The camera wrote to the imageUri set in takePhoto, which is restored in onCreate
                // if the activity was recreated meanwhile.
                startImageCrop();
            } else
            if (requestCode == cropRequestCode)
            {
                // A result without extras leaves the avatar and avatarBytes as they were.
                Bundle extras = data.getExtras();
                if (extras != null)
                {
                    Bitmap bitmap = (Bitmap)extras.getParcelable("data");
                    if (bitmap == null)
                    {
                        return;
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // When either side exceeds 100 dp in pixels, the bitmap is scaled so its width
                    // equals that size, keeping the aspect ratio. For example, maxSize = 300 and a
                    // 600x400 bitmap give ratio = 2 and a 300x200 result.
                    int maxSize = DisplayUtil.dipToPx(this, 100F);
                    if (maxSize < bitmap.getWidth() || maxSize < bitmap.getHeight())
                    {
                        float ratio = (float)width / (float)maxSize;
                        width = (int)((float)width / ratio);
                        height = (int)((float)height / ratio);
                    }
                    // This always runs; when no scaling was needed, width and height are the
                    // originals and the copy has the same size.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    avatarView.setImageBitmap(scaledBitmap);
                    ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
                    // JPEG at quality 100. The bytes wait in avatarBytes until save starts the
                    // upload.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytesOut);
                    avatarBytes = bytesOut.toByteArray();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stores imageUri so an activity recreated while the camera or picker is open can still
        // crop the right file.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.mine_personal_info_edit);
        context = this;
        // The handler must exist before any task starts, because both tasks are built with it.
        handler = new InfoEditHandler(this);
        backLayout = (LinearLayout)findViewById(R.id.baby_show_details_top_layout);
        babyLayout = (LinearLayout)findViewById(R.id.baby_info_layout);
        babyInfoView = findViewById(R.id.divider);
        saveButton = (ImageView)findViewById(R.id.submit);
        avatarView = (ImageView)findViewById(R.id.baby_show_details_user_portrait);
        nicknameInput = (EditText)findViewById(R.id.nickname_input);
        areaText = (TextView)findViewById(R.id.area_text);
        babyNicknameInput = (EditText)findViewById(R.id.baby_nickname_input);
        birthdayText = (TextView)findViewById(R.id.birthday_text);
        attributeSpinner = (Spinner)findViewById(R.id.attribute_spinner);
        sexGroup = (RadioGroup)findViewById(R.id.sex_group);
        maleRadio = (RadioButton)findViewById(R.id.male_radio);
        femaleRadio = (RadioButton)findViewById(R.id.female_radio);
        InfoEditClickListener clickListener = new InfoEditClickListener(this);
        backLayout.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        birthdayText.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        areaText.setOnClickListener(clickListener);
        sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this));
        attributeSpinner.setOnItemSelectedListener(new AttributeItemSelectedListener(this));
        attributeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, attributeOptions);
        attributeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        attributeSpinner.setAdapter(attributeAdapter);
        try
        {
            // Fills the form from the stored user info. A JSON parse error skips the rest of this
            // block and leaves the defaults.
            JSONObject userInfo = new JSONObject(MyApplication.getUserInfoMessage());
            userAttribute = userInfo.optInt("userAttribute", 0);
            // Applying the stored attribute to the spinner drives the same selection path a user
            // pick does.
            attributeSpinner.setSelection(userAttribute);
            portraitUrl = userInfo.optString("userPortraitUrl", "");
            // An empty stored URL shows the add-item placeholder instead of loading.
            if (portraitUrl.length() != 0)
            {
                ImageLoader.getInstance().displayImage(portraitUrl, avatarView);
            } else
            {
                avatarView.setImageResource(R.drawable.add_item_icon);
            }
            nicknameInput.setText(userInfo.optString("userNickname", ""));
            babyNicknameInput.setText(userInfo.optString("babyNickname", ""));
            area = userInfo.optString("userArea", "");
            areaText.setText(area);
            babyBirthday = userInfo.optString("babyBirthday", "");
            birthdayText.setText(babyBirthday);
            int sex = userInfo.optInt("babySex", 0);
            // A stored sex other than 0 or 1 checks neither radio button, so babySex stays 0.
            if (sex == 0)
            {
                maleRadio.setChecked(true);
            } else
            if (sex == 1)
            {
                femaleRadio.setChecked(true);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Calendar.getInstance starts at the current time, so if the stored birthday fails to
        // parse, the picker still opens on today.
        calendar = Calendar.getInstance(Locale.CHINA);
        if (TextUtils.isEmpty(babyBirthday))
        {
            birthdayDate = new Date();
            calendar.setTime(birthdayDate);
        } else
        {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try
            {
                birthdayDate = dateFormat.parse(babyBirthday);
                calendar.setTime(birthdayDate);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
    }
}
