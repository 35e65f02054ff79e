/*
 * Second registration screen, where a new user completes the profile: avatar, nickname, area,
 * attribute and baby details. The mobile and password arrive as launch intent extras. Separate
 * listener classes write their choices into this activity's package-visible fields, and submission
 * proceeds through CompleteInfoClickListener and then CompleteInfoHandler. The avatar comes from
 * the camera or a picker, passes through an external crop app, and is then scaled and stored as
 * JPEG bytes in avatarBytes.
 */
package com.obnovel.activity.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.obnovel.R;
import com.obnovel.net.task.UploadBytesTask;
import com.obnovel.util.DisplayUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RegisterCompleteInfoActivity extends BaseActivity
{
    /**
     * The position in this array becomes attribute; only index 0 shows and requires the baby
     * fields.
     */
    private static final String[] attributeNames = {
            "已有宝宝", "准妈妈", "备孕中", "其它"
    };

    Context context;

    private LinearLayout backButton;

    LinearLayout babyDetailsLayout;
    View babyDetailsView;

    private ImageView submitButton;

    /**
     * Filled from the first uploaded URL before the registration request is built.
     */
    String portraitUrl;
    private ImageView avatarView;
    EditText nicknameInput;
    /**
     * Stays null until a city is chosen, which blocks submission.
     */
    String area;
    TextView areaView;
    EditText babyNicknameInput;
    String birthday;
    private Date date;
    TextView birthdayView;
    Spinner attributeSpinner;
    private ArrayAdapter attributeAdapter;
    private RadioGroup sexGroup;
    private RadioButton boyRadio;
    private RadioButton girlRadio;

    /**
     * 用来标识请求照相功能的activity
     */
    static final int requestCamera = 110;
    // 拍摄的照片文件
    Uri imageUri;

    /**
     * 用来标识请求从系统gallery获取照片的activity
     */
    static final int requestPick = 111;

    /**
     * 用来标识请求裁剪图片后的activity
     */
    static final int requestCrop = 112;

    // 裁剪后的头像字节
    byte[] avatarBytes;

    // 日历
    Calendar calendar;

    /**
     * Rebuilt on every birthday tap, seeded from calendar.
     */
    DatePickerDialog datePicker;

    // 用户属性, 0: 已有宝宝, 1: 准妈妈, 2: 备孕中 3:其他
    int attribute;
    // 宝宝性别, 0: 男, 1: 女
    int babySex;
    // 宝宝状态, 选择已有宝宝时为1, 否则为2
    int babyState;

    /**
     * Assigned by DateSetListener on each date choice; it is null before the first choice.
     */
    SimpleDateFormat dateFormat;
    /**
     * Passed to UploadBytesTask and RegisterTask, whose messages CompleteInfoHandler handles on
     * the main thread.
     */
    Handler handler;

    private Intent launchIntent;

    /**
     * Read from the userMobile and userPassword extras and sent with the registration request.
     */
    String mobile;
    String password;

    String nickname, babyNickname;

    UploadBytesTask uploadTask;

    /**
     * Sends imageUri to a crop activity. With no crop app it only shows a toast, and with one it
     * starts that app directly. With several, it lists them through CropAppAdapter and lets
     * CropAppClickListener start the chosen one, while cancelling the list deletes the pending
     * image through CropAppCancelListener.
     */
    private void startCrop()
    {
        final ArrayList<CropAppInfo> cropApps = new ArrayList<CropAppInfo>();

        // 获取能够裁剪图片的应用
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        int size = list.size();
        if (size == 0)
        {
            Toast.makeText(this, "Can not find image crop app", Toast.LENGTH_LONG).show();
            return;
        }
        else
        {
            // The source image is whatever imageUri holds: the camera output file or the picked
            // path.
            intent.setData(imageUri);

            // Asks for a square 200 by 200 crop, returned as a bitmap in the result's data extra.
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);

            // 有返回值则用bitmap保存，否则保存到指定的文件，这儿选择返回值
            intent.putExtra("return-data", true);

            if (size == 1)
            {
                // A copy with an explicit component leaves the shared intent unchanged; the same
                // is done for each app below.
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);

                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                startActivityForResult(i, requestCrop);
            }
            else
            {
                for (ResolveInfo res : list)
                {
                    final CropAppInfo info = new CropAppInfo(this);

                    info.label = getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
                    info.icon = getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
                    info.intent = new Intent(intent);
                    info.intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));

                    cropApps.add(info);
                }

                CropAppAdapter adapter = new CropAppAdapter(this, getApplicationContext(), cropApps);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Choose Crop App");
                builder.setAdapter(adapter, new CropAppClickListener(this, cropApps));

                builder.setOnCancelListener(new CropAppCancelListener(this));

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == requestPick)
            {
                // The picker screen returns a file path in single_path, which becomes imageUri so
                // that startCrop can use it.
                imageUri = Uri.fromFile(new File(data.getStringExtra("single_path")));

                startCrop();
            }
            else if (requestCode == requestCamera)
            {
                // imageUri was already set to the capture file before the camera was launched.
                startCrop();
            }
            // 获取裁剪后的图片
            else if (requestCode == requestCrop)
            {
                Bundle extras = data.getExtras();
                if (extras != null)
                {
                    // With no data bitmap the avatar stays unchanged and avatarBytes keeps its
                    // previous value.
                    Bitmap bitmap = (Bitmap) extras.getParcelable("data");
                    if (bitmap == null)
                    {
                        return;
                    }

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int size = DisplayUtil.dipToPx(this, 100f);

                    // Scales down to a 100dp width, keeping the aspect ratio by width; for
                    // example, a size of 300 px and a 600 by 400 bitmap give a scale of 2.0 and a
                    // result of 300 by 200.
                    if (size < bitmap.getWidth() || size < bitmap.getHeight())
                    {
                        float scale = (float) width / size;

                        width /= scale;
                        height /= scale;
                    }

                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

                    avatarView.setImageBitmap(bitmap);

                    ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();

                    // Quality-100 JPEG; these bytes are what submit checks for and what
                    // UploadBytesTask uploads.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytesOut);

                    avatarBytes = bytesOut.toByteArray();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // imageUri must survive recreation while the camera or crop app is in front; otherwise the
        // returned result would find it null.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
        {
            // Restored before any result is delivered, so startCrop sees the capture file.
            imageUri = savedInstanceState.getParcelable("imageUri");
        }

        setContentView(R.layout.register_completeinfo);

        this.context = this;

        launchIntent = getIntent();
        if (null != launchIntent)
        {
            mobile = launchIntent.getStringExtra("userMobile");
            password = launchIntent.getStringExtra("userPassword");
        }

        handler = new CompleteInfoHandler(this);

        backButton = (LinearLayout) findViewById(R.id.backButton);
        babyDetailsLayout = (LinearLayout) findViewById(R.id.babyDetailsLayout);
        babyDetailsView = (View) findViewById(R.id.babyDetailsView);
        submitButton = (ImageView) findViewById(R.id.submitButton);
        avatarView = (ImageView) findViewById(R.id.avatarView);
        nicknameInput = (EditText) findViewById(R.id.nicknameInput);
        areaView = (TextView) findViewById(R.id.areaView);
        babyNicknameInput = (EditText) findViewById(R.id.babyNicknameInput);
        birthdayView = (TextView) findViewById(R.id.birthdayView);
        attributeSpinner = (Spinner) findViewById(R.id.attributeSpinner);
        sexGroup = (RadioGroup) findViewById(R.id.sexGroup);
        boyRadio = (RadioButton) findViewById(R.id.boyRadio);
        girlRadio = (RadioButton) findViewById(R.id.girlRadio);

        // One listener serves all five tappable views and switches on the view id.
        CompleteInfoClickListener listener = new CompleteInfoClickListener(this);
        backButton.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
        birthdayView.setOnClickListener(listener);
        avatarView.setOnClickListener(listener);
        areaView.setOnClickListener(listener);

        // The radio and spinner listeners write their choices straight into babySex, attribute and
        // babyState.
        sexGroup.setOnCheckedChangeListener(new SexCheckedListener(this));
        attributeSpinner.setOnItemSelectedListener(new AttributeSelectedListener(this));

        attributeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, attributeNames);
        attributeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        attributeSpinner.setAdapter(attributeAdapter);

        // The calendar starts at the current time and seeds the birthday picker.
        calendar = Calendar.getInstance(Locale.CHINA);
        if (TextUtils.isEmpty(birthday))
        {
            date = new java.util.Date();
        }
        else
        {
            new SimpleDateFormat("yyyy-MM-dd");
        }
        calendar.setTime(date);
    }

    /**
     * Initialized along with the instance, before onCreate, so it is ready when the birthday
     * picker is built.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
}
