/*
 * Shows one user's profile header and that user's posts. The header is filled from the "userInfo"
 * JSON extra, and the follow button is hidden only when that user's id equals the signed-in user's
 * id. Posts are requested with UserShowListTask on a worker thread, and results reach a
 * BabyShowRecordHandler; requestRecords lets other classes in this package ask for another page.
 * When a post screen returns with request code 100, the chosen row's comment and like counts are
 * patched in place.
 */
package com.obnovel.activity.baby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.BabyShowFeedAdapter;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.net.task.AddAttentionTask;
import com.obnovel.net.task.UserShowListTask;
import com.obnovel.util.AgeFormatter;
import com.obnovel.util.LoadType;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyShowRecordActivity extends BaseActivity {
	Context context;
	private Intent intent;
	Handler handler;
	
	UserShowListTask recordsTask;
	JSONObject userInfo;
	
	/**
	 * Page to request next; set to 0 before every first load.
	 */
	int pageIndex = 0;
	private final int pageSize = 100;
	
	private LinearLayout topLayout;
	private LinearLayout attributeLayout;
	private ListView recordListView;
	
	BabyShowFeedAdapter recordAdapter;
	private LayoutInflater inflater;
	
	// 头部
	private View headerView;
	private ImageView sexIconView;
	TextView followButton;
	private CircleImageView userPortrait;
	private TextView nicknameText;
	private TextView babyNicknameText;
	private TextView birthdayText;
	private TextView attributeText;
	private TextView areaText;
	private ImageView babySexIcon;
	
	// 加关注
	AddAttentionTask userShowListTask;
	/**
	 * List position of the tapped row, counting the header row.
	 */
	int selectedPosition;	
	int lastLoadedCount;

	/**
	 * Sends the given state and the shown user's id; an absent id goes as an empty string.
	 */
	static void addAttention(BabyShowRecordActivity activity, int state) {
		activity.showLoadingWithTitle(null, activity.getString(R.string.common_toast_net_prompt_submit));
		activity.userShowListTask = new AddAttentionTask(activity.handler, activity.context, state, activity.userInfo.optString("userId", ""));
		new Thread(activity.userShowListTask).start();
	}
	
	/**
	 * Lets the handler and listeners request a page through the private loader.
	 */
	static void requestRecords(BabyShowRecordActivity activity, LoadType loadWay, int pageIndex) {
		activity.loadRecords(loadWay, pageIndex);
	}

	/**
	 * Shows the download prompt, then fetches the given page for this user on a new thread.
	 */
	private void loadRecords(final LoadType loadWay, final int pageIndex) {
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_down));
		recordsTask = new UserShowListTask(handler, context, loadWay, pageIndex, userInfo.optString("userId", ""));
		new Thread(recordsTask).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		if(resultCode == RESULT_OK && requestCode == 100) {
			try {
				// 列表带有头部, 数据下标比列表位置小一
				JSONObject selectedShow = null;
				// Example: a tap on list position 3 maps to item index 2.
				selectedShow = (JSONObject) recordAdapter.getItems().get(selectedPosition - 1);
				// 评论数更新
				if(data.getBooleanExtra("submitCommentIsSucceed", false)) {
					// The count is replaced with the value returned, not added to.
					selectedShow.put("commentNumber", data.getIntExtra("commentNumber", 0));
				}
				// 点赞数增加
				if(data.getBooleanExtra("likeIsSucceed", false)) {
					// A like adds one: a post showing 7 becomes 8.
					selectedShow.put("likeNumber", selectedShow.optInt("likeNumber", 0) + 1);
				}
				// The adapter redraws the row at the tapped list position.
				recordAdapter.refreshCounts(selectedPosition);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// userInfo must parse here, since the header below reads it directly.
		setContentView(R.layout.baby_hit_record_activity);
		
		context = this;
		intent = getIntent();
		if (intent != null) {
			try {
				userInfo = new JSONObject(intent.getStringExtra("userInfo"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		handler = new BabyShowRecordHandler(this);
		
		inflater = LayoutInflater.from(context);
		
		topLayout = (LinearLayout)findViewById(R.id.baby_show_details_top_layout);
		
		recordListView = (ListView) findViewById(R.id.baby_show_record_list);
		
		headerView = inflater.inflate(R.layout.baby_show_list_view_header, null);
		sexIconView = (ImageView) headerView.findViewById(R.id.baby_show_record_head_sex_icon);
		followButton = (TextView) headerView.findViewById(R.id.baby_show_record_head_follow_button);
		userPortrait = (CircleImageView) headerView.findViewById(R.id.baby_show_record_head_user_portrait);
		nicknameText = (TextView) headerView.findViewById(R.id.baby_show_record_head_nickname_text);
		attributeLayout = (LinearLayout) headerView.findViewById(R.id.baby_show_record_head_attribute_layout);
		babySexIcon = (ImageView) headerView.findViewById(R.id.baby_show_record_head_baby_sex_icon);
		babyNicknameText = (TextView)headerView.findViewById(R.id.baby_show_record_head_baby_nickname_text);
		birthdayText = (TextView)headerView.findViewById(R.id.baby_show_record_head_birthday_text);
		attributeText = (TextView)headerView.findViewById(R.id.baby_show_record_head_attribute_text);
		areaText = (TextView)headerView.findViewById(R.id.baby_show_record_head_area_text);
		
		// The header is not selectable, so taps on it never reach the item listener.
		recordListView.addHeaderView(headerView, null, false);
		recordListView.setOnScrollListener(new BabyShowRecordScrollListener(this));
		
		BabyShowRecordClickListener clickListener = new BabyShowRecordClickListener(this);
		topLayout.setOnClickListener(clickListener);
		followButton.setOnClickListener(clickListener);
		sexIconView.setOnClickListener(clickListener);
		recordListView.setOnItemClickListener(new BabyShowRecordItemClickListener(this));
		
		ImageLoader.getInstance().displayImage(userInfo.optString("userPortraitUrl", ""), userPortrait);
		nicknameText.setText(userInfo.optString("userNickname", ""));
		areaText.setText(userInfo.optString("userArea", ""));
		
		// A missing attribute counts as 3. Any nonzero value hides the baby layout; 1, 2 and 3
		// each set their text, other values leave the text as is.
		int attribute = userInfo.optInt("userAttribute", 3);
		if(attribute != 0) {
			attributeLayout.setVisibility(View.GONE);
			attributeText.setVisibility(View.VISIBLE);
			birthdayText.setVisibility(View.GONE);
			switch(attribute) {
			case 1:
				attributeText.setText(getString(R.string.expectant_mothers));
				break;
			case 2:
				attributeText.setText(getString(R.string.pregnant));
				break;
			case 3:
				attributeText.setText(getString(R.string.other));
				break;
			}
		} else {
			attributeLayout.setVisibility(View.VISIBLE);
			birthdayText.setVisibility(View.VISIBLE);
			attributeText.setVisibility(View.GONE);
			
			babyNicknameText.setText(userInfo.optString("babyNickname", ""));
			int babySex = userInfo.optInt("babySex", 0);
			// 0 picks the boy icon and 1 the girl icon; other values leave the icon unchanged.
			if (babySex == 0) {
				babySexIcon.setImageResource(R.drawable.mine_fragment_baby_boy);
			} else if (babySex == 1) {
				babySexIcon.setImageResource(R.drawable.mine_fragment_baby_girl);
			}
			String birthday = AgeFormatter.formatAge(userInfo.optString("babyBirthday", ""));
			birthdayText.setText(birthday);
		}
		
		// 判断是否需要显示加关注
		try {
			JSONObject meInfo = new JSONObject(MyApplication.getUserInfoMessage());
			String meUserId = meInfo.optString("userId", "");
			String otherUserId = userInfo.optString("userId", "");
			if(!TextUtils.isEmpty(meUserId) && !TextUtils.isEmpty(otherUserId)) {
				if(meUserId.equals(otherUserId)) {
					followButton.setVisibility(View.GONE);
				} else {
					followButton.setVisibility(View.VISIBLE);
				}
			} else {
				followButton.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Created after addHeaderView, since older Android versions reject a header added after
		// the adapter is set.
		recordAdapter = new BabyShowFeedAdapter(this, recordListView);
		recordListView.setAdapter(recordAdapter);
		
		pageIndex = 0;
		loadRecords(LoadType.FIRST_GET, pageIndex);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// When both flags are set this also runs right after onCreate, restarting from page 0.
		if(MyApplication.isNetworkAvailable && MyApplication.isTestMode) {
			pageIndex = 0;
			loadRecords(LoadType.FIRST_GET, pageIndex);
		}
	}
}
