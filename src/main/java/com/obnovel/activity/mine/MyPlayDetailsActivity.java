/*
 * Shows one invitation, named by the inviteId intent extra. onCreate wires the views, a ViewPager
 * of participant icons and one shared click listener, then loadDetail fetches the detail with a
 * GetInviteEventsDetailTask. showDetail renders detailJson, title, startTime, endTime, place and
 * userList, which must be filled before it runs, and decides which of the cancel, accept and
 * refuse buttons are visible. dealInvite sends the user's choice in an InviteEventsDealTask. Both
 * tasks run on new threads and report to MyPlayDetailsHandler.
 */
package com.obnovel.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.MyPlayDetailsIconAdapter;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.net.task.GetInviteEventsDetailTask;
import com.obnovel.net.task.InviteEventsDealTask;
import com.obnovel.util.AgeFormatter;
import com.obnovel.util.DateParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPlayDetailsActivity extends BaseActivity {

	private LinearLayout backLayout;
	private LinearLayout actionLayout;
	LinearLayout pagerContainer;
	CircleImageView userAvatar;
	ImageView babyGenderIcon;
	TextView titleText;
	TextView initiatorText;
	TextView detailText;
	TextView timeText;
	TextView placeText;

	ViewPager pager;
	int role;
	long startMillis, endMillis;
	String inviteId, title, startTime, endTime, place;
	Context context;
	Handler handler;

	GetInviteEventsDetailTask detailTask;
	InviteEventsDealTask dealTask;
	Button cancelButton, acceptButton, refuseButton;

	MyPlayDetailsIconAdapter iconAdapter;
	/**
	 * The pager keeps up to five pages built on each side of the current page.
	 */
	private static int offscreenPageLimit = 5;

	JSONObject detailJson;
	ArrayList userList;

	private Intent intent;

	final void loadDetail() {
		showLoadingWithTitle(null, getString(R.string.seeking_data));
		detailTask = new GetInviteEventsDetailTask(handler, context, inviteId);
		Thread thread = new Thread(detailTask);
		thread.start();
	}

	void dealInvite(int dealType) {
		showLoadingWithTitle(null, getString(R.string.saving_data));
		dealTask = new InviteEventsDealTask(handler, context, dealType, inviteId);
		Thread thread = new Thread(dealTask);
		thread.start();
	}

	void showDetail() {
		try {
			// The start time is parsed at minute precision and the end time with a separate
			// parser. Both fields are assigned only after both parses succeed, so if either
			// throws, startMillis and endMillis keep their old values, both 0 on a first run.
			Date startDate = DateParser.parseDateMinute(startTime);
			Date endDate = DateParser.parseDateTime(endTime);
			startMillis = startDate.getTime();
			endMillis = endDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		ImageLoader.getInstance().displayImage(detailJson.optString("userPortraitUrl", ""), userAvatar);
		initiatorText.setText(detailJson.optString("userNickname", "") + "发出邀请");
		// A missing userAttribute defaults to 3 and falls into the "other" text. Only 0 shows the
		// baby's nickname, age and gender icon, and every non-zero value hides the icon.
		int userAttribute = detailJson.optInt("userAttribute", 3);
		if (userAttribute != 0) {
			babyGenderIcon.setVisibility(View.GONE);
			if (userAttribute == 1) {
				detailText.setText(context.getString(R.string.user_attribute_1));
			} else if (userAttribute == 2) {
				detailText.setText(context.getString(R.string.user_attribute_2));
			} else {
				detailText.setText(context.getString(R.string.user_attribute_other));
			}
		} else {
			babyGenderIcon.setVisibility(View.VISIBLE);
			detailText.setText(detailJson.optString("babyNickname", "") + ","
					+ AgeFormatter.formatAge(detailJson.optString("babyBirthday", "")));
			// A babySex of 0, or a missing babySex, shows the boy icon; any other value shows the
			// girl icon.
			if (detailJson.optInt("babySex", 0) == 0) {
				babyGenderIcon.setBackgroundResource(R.drawable.ic_boy);
			} else {
				babyGenderIcon.setBackgroundResource(R.drawable.ic_girl);
			}
		}
		// All three buttons are hidden whenever endMillis is at least startMillis. This includes
		// the case where both are still 0 because parsing failed.
		if (endMillis >= startMillis) {
			cancelButton.setVisibility(View.GONE);
			refuseButton.setVisibility(View.GONE);
			acceptButton.setVisibility(View.GONE);
		} else {
			String userId = detailJson.optString("userId", "");
			// A missing or empty userId leaves each button with whatever visibility it already
			// had.
			if (userId != null && userId.length() != 0) {
				try {
					// the current user is the one who sent the invitation
					if (userId.equals(new JSONObject(MyApplication.getUserInfoMessage()).optString("userId", ""))) {
						// The viewer sent this invitation: accept and refuse are hidden, and
						// cancel shows only when role is 0.
						refuseButton.setVisibility(View.GONE);
						acceptButton.setVisibility(View.GONE);
						if (role == 0) {
							cancelButton.setVisibility(View.VISIBLE);
						} else {
							cancelButton.setVisibility(View.GONE);
						}
					} else {
						// The viewer is someone else: cancel is hidden, and accept and refuse show
						// only when role is 0.
						cancelButton.setVisibility(View.GONE);
						if (role == 0) {
							refuseButton.setVisibility(View.VISIBLE);
							acceptButton.setVisibility(View.VISIBLE);
						} else {
							refuseButton.setVisibility(View.GONE);
							acceptButton.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					// If the stored user info is not valid JSON, the error is logged and the
					// buttons keep their earlier visibility.
					e.printStackTrace();
				}
			}
		}
		timeText.setText(startTime);
		titleText.setText(title);
		placeText.setText(place);
		// Hands userList, as it is, to the icon adapter backing the pager.
		iconAdapter.setUsers(userList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_my_play_details);

		context = this;
		intent = getIntent();
		if (intent != null) {
			// With no intent or no extra, inviteId stays null and is still sent to the detail
			// task.
			inviteId = intent.getStringExtra("inviteId");
		}
		handler = new MyPlayDetailsHandler(this);

		backLayout = (LinearLayout) findViewById(R.id.help_back_layout);
		userAvatar = (CircleImageView) findViewById(R.id.message_detail_layout);
		babyGenderIcon = (ImageView) findViewById(R.id.play_baby_sex);
		cancelButton = (Button) findViewById(R.id.back_message_btn);
		acceptButton = (Button) findViewById(R.id.change_password_submit_layout);
		refuseButton = (Button) findViewById(R.id.back_activity_publish_btn);
		actionLayout = (LinearLayout) findViewById(R.id.mine_look_at_this_way_layout);

		titleText = (TextView) findViewById(R.id.title);
		initiatorText = (TextView) findViewById(R.id.user_name_txt);
		timeText = (TextView) findViewById(R.id.weatherDateText);
		detailText = (TextView) findViewById(R.id.baby_detail);
		placeText = (TextView) findViewById(R.id.playAddress);

		pagerContainer = (LinearLayout) findViewById(R.id.container);
		pager = (ViewPager) findViewById(R.id.play_gallery);

		iconAdapter = new MyPlayDetailsIconAdapter(context);
		pager.setAdapter(iconAdapter);
		pager.setOffscreenPageLimit(offscreenPageLimit);
		int pageMargin = getResources().getDimensionPixelSize(R.dimen.res_padding_large2);
		pager.setPageMargin(pageMargin);

		MyPlayDetailsPageListener pageListener = new MyPlayDetailsPageListener(
				this);
		pager.setOnPageChangeListener(pageListener);
		// Touches on the container go to MyPlayDetailsTouchListener, while
		// MyPlayDetailsPageListener redraws the container during page scrolls.
		pagerContainer.setOnTouchListener(new MyPlayDetailsTouchListener(this));

		MyPlayDetailsClickListener clickListener = new MyPlayDetailsClickListener(this);
		// Six views share this one listener, so it has to tell them apart by the view it is given.
		backLayout.setOnClickListener(clickListener);
		actionLayout.setOnClickListener(clickListener);
		userAvatar.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		refuseButton.setOnClickListener(clickListener);
		acceptButton.setOnClickListener(clickListener);

		// The fetch starts last, once the handler, views and adapter that showDetail needs all
		// exist.
		loadDetail();
	}
}
