/*
 * Lists the topics of one help theme in a pull-to-refresh list and lets the user join the theme.
 * onCreate parses the theme JSON from the helpThemeList extra, fills the header from it and
 * requests page 0. TopicListFetcher and JoinHelpTopicTask run on new threads and both receive the
 * same HelpTopicListHandler. Listeners share pageNumber, loadingMore, joinState and replyPosition
 * with this activity. onActivityResult either reloads the list or updates one topic's reply count
 * and time in place, without a fetch.
 */
package com.obnovel.activity.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ReplyListAdapter;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.net.task.JoinHelpTopicTask;
import com.obnovel.net.task.TopicListFetcher;
import com.obnovel.util.DateFormatter;
import com.obnovel.util.LoadType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpTopicListActivity extends BaseActivity {

	private LinearLayout headerLayout;
	private ImageView themeImage, moreIcon;
	Button joinButton;
	private TextView titleText, nameText, memberCountText, topicCountText;
	XListView topicList;
	ReplyListAdapter topicAdapter;
	Context context;
	Handler handler;
	private Intent intent;
	private JSONObject theme;

	private String themeJson;

	String themeId;

	String topicId;

	/**
	 * Zero-based page index, set back to 0 for the first load and for every refresh.
	 */
	int pageNumber = 0;

	boolean loadingMore = false;

	/**
	 * Taken from the theme's isJoin value. 0 shows the "join" text and any other value shows
	 * "joined".
	 */
	int joinState;

	boolean toCircleTopic;
	TopicListFetcher topicLoadTask;
	JoinHelpTopicTask joinTask;

	/**
	 * REQUEST_REFRESH triggers a full reload on return, and REQUEST_REPLY triggers an in-place
	 * reply-count update.
	 */
	private final int REQUEST_REFRESH = 100, REQUEST_REPLY = 200;

	/**
	 * Opens a submit dialog and runs JoinHelpTopicTask on a new thread with the requested state
	 * and themeId.
	 */
	void joinTheme(int state) {
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_submit));
		joinTask = new JoinHelpTopicTask(handler, context, state, themeId);
		new Thread(joinTask).start();
	}

	/**
	 * Only FIRST_GET opens the loading dialog; other load types fetch without it. The flag is
	 * passed to TopicListFetcher unchanged.
	 */
	final void requestTopics(LoadType type, int page, String flag) {
		if (type.equals(LoadType.FIRST_GET)) {
			showLoadingWithTitle(null, getString(R.string.loading));
		}
		topicLoadTask = new TopicListFetcher(handler, context, type, themeId, page, flag);
		new Thread(topicLoadTask).start();
	}

	void showTipDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(getResources().getString(R.string.common_prompt_title));
		builder.setMessage(getResources().getString(R.string.hint_j));
		builder.setPositiveButton(getResources().getString(R.string.hint_k), new HelpTopicListDialogListener(this));
		builder.show();
	}

	/**
	 * List position of the topic opened for reply. The list header shifts positions by one, so
	 * position 3 maps to item index 2.
	 */
	int replyPosition;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK leave the list untouched.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_REFRESH) {
				pageNumber = 0;
				topicList.setRefreshTime(MyApplication.getCurrentTime());
				requestTopics(LoadType.REGET, pageNumber, "0");
			} else {
				// 更新评论数和评论时间
				try {
					if (requestCode == REQUEST_REPLY) {
						// This extra is set by HelpTopicDetailsActivity.finishWithResult.
						boolean submitted = data.getBooleanExtra("submitCommentIsSucceed", false);
						if (submitted) {
							JSONObject item = (JSONObject) topicAdapter.getItems().get(replyPosition - 1);
							// The reply count is raised locally, for example from 7 to 8, and the
							// reply time becomes now in yyyy-MM-dd HH:mm, so no reload is needed.
							item.put("replyNumber", item.optInt("replyNumber", 0) + 1);
							item.put("replyTime",DateFormatter.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
							topicAdapter.refreshItemView(replyPosition);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topics_list);

		context = this;
		handler = new HelpTopicListHandler(this);

		intent = getIntent();
		if (intent != null) {
			themeJson = intent.getStringExtra("helpThemeList");
			try {
				// The extra must be valid JSON. Otherwise theme stays null.
				theme = new JSONObject(themeJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A missing theme or a theme without themeId requests topics for "0".
		themeId = theme != null ? theme.optString("themeId", "0") : "0";

		headerLayout = (LinearLayout) findViewById(R.id.title_back);
		themeImage = (ImageView) findViewById(R.id.pic_level);
		moreIcon = (ImageView) findViewById(R.id.join_button);
		joinButton = (Button) findViewById(R.id.title_add_topic);
		titleText = (TextView) findViewById(R.id.theme_title);
		nameText = (TextView) findViewById(R.id.name_tag);
		memberCountText = (TextView) findViewById(R.id.member_count);
		topicCountText = (TextView) findViewById(R.id.topic_count);
		topicList = (XListView) findViewById(R.id.xlistview);

		// Loading more by pulling up starts disabled.
		topicList.setPullLoadEnable(false);
		if (theme != null) {
			titleText.setText(theme.optString("themeName", ""));
			nameText.setText(theme.optString("themeName", ""));
			// A missing or empty memberNumber shows "0". topicNumber below is handled the same
			// way.
			if (TextUtils.isEmpty(theme.optString("memberNumber", ""))) {
				memberCountText.setText("0");
			} else {
				memberCountText.setText(theme.optString("memberNumber", ""));
			}

			if (TextUtils.isEmpty(theme.optString("topicNumber", ""))) {
				topicCountText.setText("0");
			} else {
				topicCountText.setText(theme.optString("topicNumber", ""));
			}

			joinState = theme.optInt("isJoin", 0);
			if (joinState == 0) {
				joinButton.setText(getString(R.string.help_theme_join));
			} else {
				joinButton.setText(getString(R.string.help_theme_joined));
			}
			ImageLoader.getInstance().displayImage(theme.optString("themeImageUrl", ""), themeImage);
		}

		topicAdapter = new ReplyListAdapter(this, topicList);
		topicList.setListAdapter(topicAdapter);

		pageNumber = 0;
		topicList.setRefreshTime(MyApplication.getCurrentTime());
		// The first load asks for page 0 with the flag "0" and shows the loading dialog.
		requestTopics(LoadType.FIRST_GET, pageNumber, "0");

		HelpTopicListClickListener c = new HelpTopicListClickListener(this);
		headerLayout.setOnClickListener(c);
		moreIcon.setOnClickListener(c);
		joinButton.setOnClickListener(c);
		themeImage.setOnClickListener(c);
		
		topicList.setXListViewListener(new HelpTopicListRefreshListener(this));
		topicList.setOnItemClickListener(new HelpTopicItemClickListener(this));
	}
}
