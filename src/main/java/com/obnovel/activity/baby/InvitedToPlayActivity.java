/*
 * Screen for inviting users to a gathering. It collects a place, a time, an invitation text and a
 * set of invitees, then sends them with InviteUserPlayTask on a background thread. The candidate
 * users come from the locationList extra as JSON objects, each given an isChecked flag, and the
 * one at the position extra starts checked and is shown in the selected grid. The user dialog
 * toggles isChecked on allUsers, and its buttons either rebuild selectedUsers from those flags or
 * reset the flags from the grid. The place comes back from SelectAddressActivity through
 * onActivityResult, and task results arrive on InvitedToPlayHandler.
 */
package com.obnovel.activity.baby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.tencent.qzone.QZone;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.UserListAdapter;
import com.obnovel.adapter.SelectedUserAdapter;
import com.obnovel.customWidget.MyGridView;
import com.obnovel.net.task.InviteUserPlayTask;
import com.obnovel.sharesdk.onekeyshare.ShareBuilder;
import com.obnovel.sharesdk.onekeyshare.ShareCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请小伙伴玩
 * 
 */
public class InvitedToPlayActivity extends BaseActivity {
	
	private LinearLayout backLayout;
	private TextView shareView;
	ImageView submitView;
	EditText inviteSpeechEdit;
	private Button selectUserButton;
	private MyGridView selectedGrid;
	EditText placeEdit;
	TextView partyTimeView;
	Handler uiHandler;
	Context context;
	String place;
	String partyTime;
	String inviteSpeech;
	/**
	 * Candidate users as JSONObjects carrying an isChecked flag; filled once in onCreate from the
	 * locationList extra.
	 */
	ArrayList allUsers = new ArrayList();
	/**
	 * Replaced by readInput with the selected grid adapter's items at submit time.
	 */
	ArrayList checkedUsers = new ArrayList();
	UserListAdapter userListAdapter;
	SelectedUserAdapter selectedUserAdapter;
	private LayoutInflater inflater;
	private Button dialogConfirmButton;
	private Button dialogCancelButton;
	/**
	 * Users shown in the selected grid; the objects are added from allUsers, so a flag set through
	 * one list is seen through the other.
	 */
	ArrayList selectedUsers;
	String address;
	/**
	 * Request code for SelectAddressActivity; the click listener passes the literal 100, which
	 * equals it.
	 */
	private final int REQUEST_CODE_ADDRESS = 100;
	/**
	 * Only a result with this code updates the place field.
	 */
	private final int RESULT_CODE_ADDRESS = 200;
	private Intent intent;
	/**
	 * Index into allUsers of the user checked at start; 0 when the extra is absent.
	 */
	private int initialPosition;
	
	InviteUserPlayTask inviteTask;
	
	// Shows the loading dialog and sends the invitation on a background thread
	static void startInviteTask(InvitedToPlayActivity activity, JSONObject params) {
		activity.showLoadingWithTitle(null, activity.getString(R.string.common_toast_net_prompt_down));
		activity.inviteTask = new InviteUserPlayTask(activity.uiHandler, activity.context, params);
		new Thread(activity.inviteTask).start();
	}
	
	// Reads the form into the fields; returns the error text, or "" when everything is filled in
	static String readInput(InvitedToPlayActivity activity) {
		activity.place = activity.placeEdit.getText().toString();
		activity.partyTime = activity.partyTimeView.getText().toString();
		activity.checkedUsers = activity.selectedUserAdapter.getItems();
		activity.inviteSpeech = activity.inviteSpeechEdit.getText().toString();
		// Checks run in the order place, time, speech, invitees, so only the first empty one is
		// reported; with both place and time empty, the place message is returned.
		if (TextUtils.isEmpty(activity.place)) {
			return activity.getString(R.string.place_not_null);
		}
		if (TextUtils.isEmpty(activity.partyTime)) {
			return activity.getString(R.string.party_time_not_null);
		}
		if (TextUtils.isEmpty(activity.inviteSpeech)) {
			return activity.getString(R.string.invite_speech_not_null);
		}
		// A null or empty invitee list yields the invite_list_not_null text.
		if (activity.checkedUsers != null && activity.checkedUsers.size() != 0) {
			return "";
		}
		return activity.getString(R.string.invite_list_not_null);
	}
	
	/**
	 * Opens the share flow for QZone with the app name as text, in dialog and silent mode, with
	 * SSO turned off during authorization.
	 */
	static void shareToQZone(InvitedToPlayActivity activity) {
		ShareBuilder shareBuilder = new ShareBuilder();
		shareBuilder.setText(activity.context.getString(R.string.app_name));
		shareBuilder.disableSsoWhenAuthorize();
		shareBuilder.setDialogMode();
		shareBuilder.setSilent();
		shareBuilder.setCallback(new ShareCallback());
		shareBuilder.setPlatform(QZone.NAME);
		shareBuilder.show(activity.context);
	}
	
	/**
	 * Builds a new dialog on every call with a fresh UserListAdapter over allUsers. The dialog is
	 * 80% of the screen width and 50% of its height; on a 1080x1920 screen that is 864x960.
	 */
	public final Dialog createUserDialog() {
		final View layout = inflater.inflate(R.layout.custom_dialog_list, null);
		ListView listView = (ListView) layout.findViewById(R.id.lv);
		dialogConfirmButton = (Button) layout.findViewById(R.id.dialog_ok);
		dialogCancelButton = (Button) layout.findViewById(R.id.dialog_cancel);
		userListAdapter = new UserListAdapter(context);
		listView.setAdapter(userListAdapter);
		userListAdapter.setUsers(allUsers);
		Dialog dialog = new Dialog(InvitedToPlayActivity.this, R.style.Theme_ShareDialog);
		dialog.setContentView(layout);
		int height = (int) (MyApplication.screenHeight * 0.5);
		int width = (int) (MyApplication.screenWidth * 0.8);
		dialog.getWindow().setLayout(width, height);
		listView.setOnItemClickListener(new InvitedToPlayUserItemClickListener(this));
		// dialog_ok rebuilds the grid from the flags, and dialog_cancel resets the flags from the
		// grid.
		dialogConfirmButton.setOnClickListener(new InvitedToPlayUserDialogOkListener(this, dialog));
		dialogCancelButton.setOnClickListener(new InvitedToPlayUserConfirmListener(this, dialog));
		return dialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The data intent is read only for the matching codes; the address is also kept so the
		// next address pick starts from it.
		if (requestCode == REQUEST_CODE_ADDRESS && resultCode == RESULT_CODE_ADDRESS) {
			address = data.getStringExtra("address");
			placeEdit.setText(address);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invited_to_play_activity);

		intent = getIntent();
		if (intent != null) {
			initialPosition = intent.getIntExtra("position", 0);
			String locationList = intent.getStringExtra("locationList");
			try {
				// locationList must be a JSON array of objects; each gets isChecked false before
				// it is added.
				JSONArray jsonArray = new JSONArray(locationList);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					jsonObject.put("isChecked", false);
					allUsers.add(jsonObject);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The handler exists before any task can start, since startInviteTask passes it to the
		// task.
		uiHandler = new InvitedToPlayHandler(this);
		context = this;
		inflater = LayoutInflater.from(this);
		selectedUsers = new ArrayList();
		
		backLayout = (LinearLayout) findViewById(R.id.baby_show_details_top_layout);
		submitView = (ImageView) findViewById(R.id.submit);
		shareView = (TextView) findViewById(R.id.share);
		placeEdit = (EditText) findViewById(R.id.invite_play_place);
		partyTimeView = (TextView) findViewById(R.id.invite_play_time);
		inviteSpeechEdit = (EditText) findViewById(R.id.invite_play_value);
		selectUserButton = (Button) findViewById(R.id.selcet_user_button);
		selectedGrid = (MyGridView) findViewById(R.id.selected_gridview);
		selectedUserAdapter = new SelectedUserAdapter(context);
		selectedGrid.setAdapter(selectedUserAdapter);
		// The starting user is marked checked so the dialog shows it ticked, and the same object
		// is put in the grid.
		try {
			((JSONObject)allUsers.get(initialPosition)).put("isChecked", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		selectedUsers.add((JSONObject)allUsers.get(initialPosition));
		selectedUserAdapter.setItems(selectedUsers);
		
		InvitedToPlayClickListener clickListener = new InvitedToPlayClickListener(this);
		backLayout.setOnClickListener(clickListener);
		submitView.setOnClickListener(clickListener);
		shareView.setOnClickListener(clickListener);
		selectUserButton.setOnClickListener(clickListener);
		partyTimeView.setOnClickListener(clickListener);
		placeEdit.setOnClickListener(clickListener);
		selectedGrid.setOnItemClickListener(new InvitedToPlayGridItemClickListener(this));
	}
	
}
