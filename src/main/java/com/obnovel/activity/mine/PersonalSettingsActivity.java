/*
 * Settings screen for message notices, location sharing and who can see the baby, plus rows wired
 * to the same click listener. onCreate wires the views and a spinner with three visibility
 * choices, then shows a loading dialog and fetches the saved settings with a
 * GetPersonalSettingTask, reporting to SettingsHandler. applySettings shows received values.
 * toggleMsgNotice and toggleSharedLocation only raise change flags. onResume clears the flags, and
 * onPause sends all three values in one SettingTask if any flag is set. saveSettingsLocally stores
 * the values through MyApplication and starts or stops PushMsgService to match msgNotice.
 */
package com.obnovel.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.net.task.GetPersonalSettingTask;
import com.obnovel.net.task.SettingTask;
import com.obnovel.net.task.VersionCheckTask;
import com.obnovel.service.PushMsgService;

import org.json.JSONObject;

public class PersonalSettingsActivity extends BaseActivity {

	/**
	 * Spinner labels in index order. babyShow is used directly as the selected index, so the
	 * values 0 to 2 pick these entries in turn.
	 */
	private static final String[] babyShowOptions = { "所有人可见", "好友可见", "仅自己可见" };
	private TextView nicknameRow, birthdayRow, msgNoticeRow, sharedLocationRow, babyShowLabel;
	ImageView msgNoticeIcon, sharedLocationIcon;
	Spinner babyShowSpinner;
	private LinearLayout backLayout;

	Handler handler;
	Context context = PersonalSettingsActivity.this;
	/**
	 * Helper that PersonalSettingsOkListener calls to download an update, passing it nickname,
	 * birthday, context and handler.
	 */
	com.obnovel.util.DownloadHelper saveTask = new com.obnovel.util.DownloadHelper();

	private ArrayAdapter spinnerAdapter;

	String nickname = null;
	String birthday = null;
	/**
	 * For msgNotice and sharedLocation, 0 is drawn with switch_on and 1 with switch_off; babyShow
	 * is a spinner index.
	 */
	int msgNotice, babyShow, sharedLocation;
	boolean msgNoticeChanged, babyShowChanged, sharedLocationChanged;
	Intent serviceIntent;

	void applySettings(JSONObject object) {
		msgNotice = object.optInt("msgNotice", 0);
		// Any value other than 0 or 1 leaves the icon's background unchanged, and the same holds
		// for sharedLocation below.
		if (msgNotice == 0) {
			msgNoticeIcon.setBackgroundResource(R.drawable.switch_on);
		} else if (msgNotice == 1) {
			msgNoticeIcon.setBackgroundResource(R.drawable.switch_off);
		}
		sharedLocation = object.optInt("sharedLocation", 0);
		if (sharedLocation == 0) {
			sharedLocationIcon.setBackgroundResource(R.drawable.switch_on);
		} else if (sharedLocation == 1) {
			sharedLocationIcon.setBackgroundResource(R.drawable.switch_off);
		}
		babyShow = object.optInt("babyShow", 0);
		babyShowSpinner.setSelection(babyShow);
		// ResetFlagTask runs 100 ms after the selection is set, posted through the spinner's own
		// message queue.
		babyShowSpinner.postDelayed(new ResetFlagTask(this), 100L);
	}

	void startSettingsRequest() {
		showLoadingWithTitle(null, getString(R.string.saving_data));
		// This starts a VersionCheckTask on a new thread with the shared handler, under the
		// "saving data" loading title.
		VersionCheckTask requestTask = new VersionCheckTask(handler, context);
		Thread thread = new Thread(requestTask);
		thread.start();
	}

	void toggleMsgNotice() {
		msgNoticeChanged = true;
	}

	void toggleSharedLocation() {
		sharedLocationChanged = true;
	}

	void saveSettingsLocally() {
		try {
			JSONObject object = new JSONObject();
			object.put("msgNotice", msgNotice);
			object.put("babyShow", babyShow);
			object.put("sharedLocation", sharedLocation);
			// The values are stored first. Then a msgNotice of 0 starts PushMsgService, 1 stops
			// it, and any other value leaves it as it is. Failures anywhere in this block are
			// swallowed silently.
			MyApplication.saveNoticeSettings(object);
			// 0 means message notices are on
			if (msgNotice == 0) {
				startService(new Intent(getApplicationContext(), PushMsgService.class));
			} else if (msgNotice == 1) {
				stopService(new Intent(context, PushMsgService.class));
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_settings);

		handler = new SettingsHandler(this);

		backLayout = (LinearLayout) findViewById(R.id.help_back_layout);
		msgNoticeIcon = (ImageView) findViewById(R.id.message_notice_layout);
		babyShowLabel = (TextView) findViewById(R.id.change_password_layout);
		sharedLocationIcon = (ImageView) findViewById(R.id.shared_location_layout);
		babyShowSpinner = (Spinner) findViewById(R.id.screenShowSpinner);
		nicknameRow = (TextView) findViewById(R.id.download_manage_layout);
		birthdayRow = (TextView) findViewById(R.id.setting_birthday_layout);
		msgNoticeRow = (TextView) findViewById(R.id.about_layout);
		sharedLocationRow = (TextView) findViewById(R.id.clear_cache_layout);

		babyShowSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

		PersonalSettingsClickListener listener = new PersonalSettingsClickListener(this);
		backLayout.setOnClickListener(listener);
		msgNoticeIcon.setOnClickListener(listener);
		babyShowLabel.setOnClickListener(listener);
		sharedLocationIcon.setOnClickListener(listener);
		nicknameRow.setOnClickListener(listener);
		birthdayRow.setOnClickListener(listener);
		msgNoticeRow.setOnClickListener(listener);
		sharedLocationRow.setOnClickListener(listener);

		spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, babyShowOptions);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		babyShowSpinner.setAdapter(spinnerAdapter);

		showLoadingWithTitle(null, getString(R.string.seeking_data));
		GetPersonalSettingTask getSettingTask = new GetPersonalSettingTask(handler, context);
		Thread thread = new Thread(getSettingTask);
		thread.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The save runs on every pause that follows a change, so both leaving the screen and
		// switching away send it. All three current values go in one request, even if only one
		// setting changed.
		if (msgNoticeChanged || babyShowChanged || sharedLocationChanged) {
			showLoadingWithTitle(null, getString(R.string.saving_data));
			SettingTask settingTask = new SettingTask(handler, context, msgNotice, babyShow, sharedLocation);
			Thread thread = new Thread(settingTask);
			thread.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flags here means a later pause only saves after a change made since this
		// resume.
		msgNoticeChanged = false;
		babyShowChanged = false;
		sharedLocationChanged = false;
	}

}
