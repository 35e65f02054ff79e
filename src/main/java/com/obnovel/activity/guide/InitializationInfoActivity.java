/*
 * Onboarding screen that collects the user's category and the baby's details. onCreate wires the
 * views, gives one shared InitClickListener to the tabs, the birthday field and both buttons, and
 * a CheckedChangeListener to the radio group. Those listeners read and write the package-private
 * fields directly. The calendar is seeded with the current date and supplies both the picker's
 * starting value and the formatted birthday.
 */
package com.obnovel.activity.guide;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InitializationInfoActivity extends BaseActivity {

    /**
     * Index of the highlighted tab, 0 to 3. The int default of 0 matches tab 0 being selected in
     * onCreate.
     */
    int selectedTab;
    /**
     * 0 for baby_1 and 1 for baby_2. The default of 0 matches firstRadio being checked in
     * onCreate.
     */
    int selectedSex;
    Button tabButton0;
    Button tabButton1;
    Button tabButton2;
    Button tabButton3;
    private Button skipButton;
    private Button nextButton;
    RadioGroup radioGroup;

    EditText nicknameInput;
    TextView birthdayText;
    private RadioButton firstRadio;
    private RadioButton secondRadio;

    DatePickerDialog datePicker;
    private Date currentDate;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    Context context;
    private Handler handler;
    /**
     * Created during field initialization, before onCreate runs, so it already exists when
     * InitClickListener opens a date picker.
     */
    DatePickerDialog.OnDateSetListener dateSetListener =
            new DateSetListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_user_info);
        context = this;
        handler = new InitHandler(this);

        tabButton0 = (Button) findViewById(R.id.i_parent_btn);
        tabButton0.setSelected(true);
        tabButton0.setTextColor(getResources().getColor(R.color.title_bg));

        tabButton1 = (Button) findViewById(R.id.preparing_btn);
        tabButton2 = (Button) findViewById(R.id.past_baby_btn);
        tabButton3 = (Button) findViewById(R.id.parent_fan_btn);

        nicknameInput = (EditText) findViewById(R.id.baby_nickname);
        birthdayText = (TextView) findViewById(R.id.baby_birthday);
        radioGroup = (RadioGroup) findViewById(R.id.baby_group);
        firstRadio = (RadioButton) findViewById(R.id.baby_1);
        secondRadio = (RadioButton) findViewById(R.id.baby_2);
        skipButton = (Button) findViewById(R.id.skip_btn);
        nextButton = (Button) findViewById(R.id.enter_btn);
        // The radio button is checked before the change listener is attached, so no callback fires
        // for this initial state. selectedSex relies on its default of 0 instead.
        firstRadio.setChecked(true);

        InitClickListener clickListener =
                new InitClickListener(this);
        tabButton0.setOnClickListener(clickListener);
        tabButton1.setOnClickListener(clickListener);
        tabButton2.setOnClickListener(clickListener);
        tabButton3.setOnClickListener(clickListener);
        birthdayText.setOnClickListener(clickListener);
        skipButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);

        radioGroup.setOnCheckedChangeListener(
                new CheckedChangeListener(this));

        // The calendar is set inside onCreate, so it holds the current date before any click can
        // open the picker or reach DateSetListener.
        calendar = Calendar.getInstance(Locale.CHINA);
        currentDate = new Date();
        calendar.setTime(currentDate);
    }
}
