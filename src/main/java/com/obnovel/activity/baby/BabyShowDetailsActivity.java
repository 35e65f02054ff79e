/*
 * Shows one post in full: onCreate reads the show id and the poster's JSON from the intent, wires
 * the views, the emoji pager, the popup menu and one shared click listener, then starts the detail
 * request and the comment list request. Each network task runs on its own thread and is built with
 * the handler, a BabyShowDetailsHandler made from this activity. The static helpers take the
 * activity as an argument and read or write its package-private fields, so classes outside this
 * one can drive the screen. Like and comment outcomes are kept in two flags that finishWithResult
 * hands back to the caller when the back key closes the screen.
 */
package com.obnovel.activity.baby;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qzone.QZone;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.BabyShowCommentAdapter;
import com.obnovel.adapter.PraiseAvatarAdapter;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.customWidget.CirclePageIndicator;
import com.obnovel.customWidget.MyGridView;
import com.obnovel.customWidget.MyListView;
import com.obnovel.customWidget.PageIndicator;
import com.obnovel.customWidget.ScaleImageView;
import com.obnovel.net.task.SaveCollectTask;
import com.obnovel.net.task.BabyShowCommentTask;
import com.obnovel.net.task.BabyShowLikeTask;
import com.obnovel.net.task.ShowCommentListTask;
import com.obnovel.net.task.ShowDetailTask;
import com.obnovel.emoji.EmojiAdapter;
import com.obnovel.emoji.Emoji;
import com.obnovel.sharesdk.onekeyshare.ShareContentCustomizer;
import com.obnovel.sharesdk.onekeyshare.ShareBuilder;
import com.obnovel.util.DateFormatter;
import com.obnovel.util.DisplayUtil;
import com.obnovel.util.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyShowDetailsActivity extends BaseActivity {	
	/**
	 * The activity itself, set in onCreate and passed to every task, toast and loader.
	 */
	Context context;
	private Intent intent; 
	/**
	 * Must exist before any task is built, since each task receives it to deliver its result;
	 * onCreate creates it before the first load.
	 */
	Handler handler;
	
	/**
	 * From the "showId" extra; every request, the collect call and the share link use it.
	 */
	String showId;
	
	ShowDetailTask detailTask;
	ShowCommentListTask commentsTask;
	
	/**
	 * Parsed from the "userInfo" extra; stays null if parsing fails. bindShowDetail reads
	 * portrait, nickname and area from it.
	 */
	JSONObject userInfo;
	/**
	 * Not assigned in this class; bindShowDetail and shareToQZone read "showContent", "createTime"
	 * and the image lists from it, so it must be set before either runs.
	 */
	JSONObject showInfo;
	/**
	 * Handed as-is to the like avatar grid at the end of bindShowDetail.
	 */
	ArrayList likeUserList;
	/**
	 * bindComments casts this to a list of JSONObject, so every element must be one.
	 */
	ArrayList commentList;
	
	private LinearLayout topLayout;
	TextView userNickname;
	TextView userArea;
	private ImageView likeIcon;
	TextView likeCountText;
	TextView likeNumberText;
	TextView imageCountText;
	ProgressBar progressBar;
	ScaleImageView showImageView;
	TextView contentText;
	TextView createTimeText;
	
	private ImageView shareButton;
	ImageView likeButton;
	private ImageView commentButton;
	LinearLayout likeCountLayout;
	private LinearLayout bottomLayout;
	
	/**
	 * Returned to the caller as "likeIsSucceed"; set by markLikeSucceeded or by onResume.
	 */
	boolean likeSucceeded;
	/**
	 * Zero hides the like count row in bindShowDetail; any other value shows it.
	 */
	int likeCount;
	/**
	 * Nonzero makes the popup offer cancel-collect; zero makes it offer collect.
	 */
	int collectState;
	BabyShowLikeTask likeTask;
		
	/**
	 * Returned to the caller as "submitCommentIsSucceed".
	 */
	boolean submitCommentSucceeded;
	BabyShowCommentTask submitCommentTask;
	boolean isCommenting = false;
	
	SaveCollectTask collectTask;

	// 评论列表
	private MyListView commentListView;
	BabyShowCommentAdapter commentAdapter;
	
	// 赞列表
	private MyGridView imageGridView;
	PraiseAvatarAdapter imageGridAdapter;
	
	CircleImageView userPortrait;
	private ScrollView scrollView;
	private View popupView;
	PopupWindow popupMenu;
	private TextView popupReport;
	TextView popupDelete;
	/**
	 * bindShowDetail picks haoll when this is 0 and like_normal otherwise; onResume sets haoll
	 * when it is 1.
	 */
	int likedFlag;
	RelativeLayout emojiLayout;
	ImageView emojiButton;
	private ViewPager emojiPager;
	private PageIndicator emojiIndicator;
	EditText commentInput;
	Button sendButton;
	private EmojiAdapter emojiAdapter;
	
	/**
	 * From the "comeFrom" extra, default 0; onResume only rechecks the shared task lists when this
	 * is 1.
	 */
	private int comeFrom;
	
	/**
	 * Not set in this class; onResume needs it to be 1 as well as comeFrom.
	 */
	int returnedFromDetail;
	
	/**
	 * Sent with every comment; "0" is the starting value.
	 */
	String replyCommentId = "0";
	
	/**
	 * Shows the download prompt, then runs the request on a fresh thread; the result reaches the
	 * handler, not this method.
	 */
	final void loadShowDetail() {
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_down));
		detailTask = new ShowDetailTask(handler, context, showId);
		new Thread(detailTask).start();
	}
	
	/**
	 * The constant 2 and the given state are passed unchanged to SaveCollectTask along with the
	 * show id.
	 */
	static void saveCollect(BabyShowDetailsActivity activity, int state) {
		activity.showLoadingWithTitle(null, activity.getString(R.string.common_toast_net_prompt_submit));
		activity.collectTask = new SaveCollectTask(activity.handler, activity.context, activity.showId, 2, state);
		new Thread(activity.collectTask).start();
	}
	
	/**
	 * Shows no loading prompt, so it can run next to loadShowDetail in onCreate and again from
	 * onResume.
	 */
	final void loadComments() {
		commentsTask = new ShowCommentListTask(handler, context, showId);
		new Thread(commentsTask).start();
	}
	
	/**
	 * The two focusable flags are set first because requestFocus does nothing on a view that
	 * cannot take focus.
	 */
	static void focusCommentInput(BabyShowDetailsActivity activity) {
		activity.commentInput.setFocusable(true);
		activity.commentInput.setFocusableInTouchMode(true);
		activity.commentInput.requestFocus();
	}
	
	/**
	 * commentNumber is the adapter's count, which after bindComments only counts comments that
	 * carry user info. The three keys match those BabyShowRecordActivity.onActivityResult reads.
	 */
	final void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("likeIsSucceed", likeSucceeded);
		intent.putExtra("submitCommentIsSucceed", submitCommentSucceeded);
		intent.putExtra("commentNumber", commentAdapter.getCount());
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Builds a QZone share whose title is the app name and whose link comes from the share URL
	 * format filled with the base share URL and the show id. For example a 30-character post is
	 * sent whole, while a 120-character one is cut to its first 50.
	 */
	static void shareToQZone(BabyShowDetailsActivity activity) {
		ShareBuilder share = new ShareBuilder();
		share.setTitle(activity.context.getString(R.string.app_name));
		// 分享文字最多取前50个字符
		String content = activity.showInfo.optString("showContent", "");
		String text = content.length() > 50 ? content.substring(0, 50) : content;
		share.disableSsoWhenAuthorize();
		share.setDialogMode();
		share.setSilent();
		share.setCustomizer(new ShareContentCustomizer("",
				MessageFormat.format(activity.getString(R.string.qq_baby_show_share_title_url), activity.getString(R.string.shareUrl), activity.showId), text, 1));
		share.setPlatform(QZone.NAME);
		share.show(activity.context);
	}
	
	/**
	 * Like request for this show; the outcome arrives through the handler.
	 */
	static void likeShow(BabyShowDetailsActivity activity) {
		activity.showLoadingWithTitle(null, activity.getString(R.string.common_toast_net_prompt_submit));
		activity.likeTask = new BabyShowLikeTask(activity.handler, activity.context, activity.showId);
		new Thread(activity.likeTask).start();
	}
	
	/**
	 * Trims the input first, so input made only of spaces counts as empty.
	 */
	static void submitComment(BabyShowDetailsActivity activity) {
		try {
			String content = activity.commentInput.getText().toString().trim();
			// On empty input the send button is enabled again and a toast shown; no request is
			// made.
			if (TextUtils.isEmpty(content)) {
				activity.sendButton.setEnabled(true);
				DialogUtils.showToast(activity.context, activity.getString(R.string.content_not_null), Toast.LENGTH_SHORT);
			} else {
				if (TextUtils.isEmpty("replyCommentId")) {
					activity.replyCommentId = "0";
				}
				// Request body: the trimmed text and the id of the comment being replied to.
				JSONObject params = new JSONObject();
				params.put("commentContent", content);
				params.put("replyCommentId", activity.replyCommentId);
				activity.showLoadingWithTitle(null, activity.getString(R.string.common_toast_net_prompt_submit));
				activity.submitCommentTask = new BabyShowCommentTask(activity.handler, activity.context, activity.showId, params);
				new Thread(activity.submitCommentTask).start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs showInfo, userInfo, likeUserList and a finished detailTask, whose like count and
	 * server time it reads. The like button image, collect label, text, poster info, view count
	 * and relative time are set first, then the two image lists.
	 */
	static void bindShowDetail(BabyShowDetailsActivity activity) {
		if (activity.likedFlag == 0) {
			activity.likeButton.setBackgroundResource(R.drawable.haoll);
		} else {
			activity.likeButton.setBackgroundResource(R.drawable.like_normal);
		}
		if (activity.collectState != 0) {
			activity.popupDelete.setText(activity.getString(R.string.cancel_collect));
		} else {
			activity.popupDelete.setText(activity.getString(R.string.collect));
		}
		activity.contentText.setText(Emoji.toSpanned(activity.showInfo.optString("showContent", ""), activity.context));
		ImageLoader.getInstance().displayImage(activity.userInfo.optString("userPortraitUrl", ""), activity.userPortrait);
		activity.userNickname.setText(activity.userInfo.optString("userNickname", ""));
		activity.userArea.setText(activity.userInfo.optString("userArea", ""));
		activity.likeCountText.setText(MessageFormat.format(activity.getString(R.string.num_browse), activity.detailTask.getLikeCount()));
		activity.createTimeText.setText(DateFormatter.getRelativeTime(activity.showInfo.optString("createTime", ""), activity.detailTask.getServerTime()));
		
		// A missing or empty "imageUrlList" leaves the list empty, so the count reads 0; three
		// entries give 3.
		JSONArray imageArray = activity.showInfo.optJSONArray("imageUrlList");
		ArrayList<String> imageUrls = new ArrayList<String>();
		if (imageArray != null && imageArray.length() != 0) {
			for (int i = 0; i < imageArray.length(); i++) {
				imageUrls.add(imageArray.optString(i));
			}
		}
		JSONArray hdImageArray = activity.showInfo.optJSONArray("imageUrlListHD");
		ArrayList<String> hdImageUrls = new ArrayList<String>();
		if (hdImageArray != null && hdImageArray.length() != 0) {
			for (int i = 0; i < hdImageArray.length(); i++) {
				hdImageUrls.add(hdImageArray.optString(i));
			}
		}
		activity.imageCountText.setText(MessageFormat.format(activity.getString(R.string.image_number), imageUrls.size()));
		// Only the first HD image is requested; with no HD URLs nothing is loaded here.
		if (!hdImageUrls.isEmpty()) {
			ImageLoader.getInstance().loadImage(hdImageUrls.get(0), new BabyShowDetailsImageLoadingListener(activity));
		}
		// The click listener gets both lists, so the viewer can have the HD and normal URLs.
		activity.showImageView.setOnClickListener(new BabyShowDetailsImageClickListener(activity, hdImageUrls, imageUrls));
		
		// The number text is set in both branches, so the hidden row still holds the current value
		// if shown later.
		if (activity.likeCount != 0) {
			activity.likeNumberText.setText(String.valueOf(activity.likeCount));
			activity.likeCountLayout.setVisibility(View.VISIBLE);
		} else {
			activity.likeCountLayout.setVisibility(View.GONE);
			activity.likeNumberText.setText(String.valueOf(activity.likeCount));
		}
		activity.imageGridAdapter.setItems(activity.likeUserList);
	}
	
	/**
	 * Example: five comments with two lacking a "userInfo" object give the adapter three, and
	 * finishWithResult then reports 3.
	 */
	static void bindComments(BabyShowDetailsActivity activity) {
		// 只显示带有用户信息的评论
		ArrayList<JSONObject> comments = new ArrayList<JSONObject>();
		for (JSONObject comment : (ArrayList<JSONObject>) activity.commentList) {
			if (comment.optJSONObject("userInfo") != null) {
				comments.add(comment);
			}
		}
		activity.commentAdapter.setComments(comments);
	}
	
	static void markLikeSucceeded(BabyShowDetailsActivity activity) {
		activity.likeSucceeded = true;
	}
	
	static void markCommentSucceeded(BabyShowDetailsActivity activity) {
		activity.submitCommentSucceeded = true;
	}
	
	/**
	 * Extras are read first, then the handler, views, popup, adapters and listeners, and only then
	 * the two loads, so every view and adapter exists when results arrive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baby_show_details_activity);
		
		context = BabyShowDetailsActivity.this;
		intent = getIntent();
		if (intent != null) {
			try {
				showId = intent.getStringExtra("showId");
				userInfo = new JSONObject(intent.getStringExtra("userInfo"));
				comeFrom = intent.getIntExtra("comeFrom", 0);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Built before loadShowDetail and loadComments, which hand it to their tasks.
		handler = new BabyShowDetailsHandler(this);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		
		topLayout = (LinearLayout) findViewById(R.id.baby_show_details_top_layout);
		likeCountLayout = (LinearLayout) findViewById(R.id.baby_show_details_liked_count_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.baby_show_details_bottom_layout);
		
		userNickname = (TextView) findViewById(R.id.baby_show_details_user_nickname);
		imageCountText = (TextView) findViewById(R.id.baby_show_details_image_counts_text);
		likeButton = (ImageView) findViewById(R.id.baby_show_details_like_button);
		commentButton = (ImageView) findViewById(R.id.baby_show_details_comment_button);
		showImageView = (ScaleImageView) findViewById(R.id.baby_show_details_image);
		userArea = (TextView) findViewById(R.id.baby_show_details_user_area);
		likeCountText = (TextView) findViewById(R.id.baby_show_details_like_count_text);
		likeNumberText = (TextView) findViewById(R.id.baby_show_details_like_number_text);
		progressBar = (ProgressBar) findViewById(R.id.baby_show_details_process_bar);
		sendButton = (Button)findViewById(R.id.send_text_button);
		createTimeText = (TextView)findViewById(R.id.create_time_text);
		shareButton = (ImageView)findViewById(R.id.baby_show_details_share_button);
		contentText = (TextView)findViewById(R.id.baby_show_details_content);
		likeIcon = (ImageView)findViewById(R.id.feed_item_like_icon);
		userPortrait = (CircleImageView) findViewById(R.id.baby_show_details_user_portrait);
		scrollView = (ScrollView) findViewById(R.id.baby_show_details_scroll_view);
		imageGridView = (MyGridView) findViewById(R.id.baby_show_details_image_grid);
		
		// 举报弹出框
		popupView = inflater.inflate(R.layout.help_posts_details_pop, null);
		// Popup is 100 dp wide, converted to pixels for this screen, and as tall as its content.
		popupMenu = new PopupWindow(popupView, DisplayUtil.dipToPx(context, 100.0F), LinearLayout.LayoutParams.WRAP_CONTENT, false);

		popupReport = (TextView) popupView.findViewById(R.id.share);
		popupDelete = (TextView) popupView.findViewById(R.id.popup_delete);
		
		// On older Android versions a PopupWindow only closes on an outside touch when it has a
		// background, so an empty drawable is set.
		popupMenu.setBackgroundDrawable(new BitmapDrawable());
		popupMenu.setOutsideTouchable(true);
		popupMenu.setFocusable(true);
		
		imageGridAdapter = new PraiseAvatarAdapter(context);
		imageGridView.setAdapter(imageGridAdapter);
		
		commentInput = (EditText)findViewById(R.id.send_input);
		emojiButton = (ImageView)findViewById(R.id.emoji_button);
		emojiLayout = (RelativeLayout) findViewById(R.id.emo_layout);
		emojiPager = (ViewPager) findViewById(R.id.emojipager);
		emojiIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		emojiAdapter = new EmojiAdapter(context, new BabyShowDetailsEmojiListener(this));
		emojiPager.setAdapter(emojiAdapter);
		emojiIndicator.setViewPager(emojiPager);
		// Keeps the emoji pager from taking focus.
		emojiPager.setFocusable(false);
		commentInput.setOnTouchListener(new BabyShowDetailsTouchListener(this));
		
		scrollView.setOnTouchListener(new BabyShowDetailsKeyboardTouchListener(this));
		
		// 评论
		commentListView = (MyListView)findViewById(R.id.reply_listview);
		commentAdapter = new BabyShowCommentAdapter(context);
		commentListView.setAdapter(commentAdapter);
		
		//设置事件监听 

		BabyShowDetailsClickListener clickListener = new BabyShowDetailsClickListener(this);
		topLayout.setOnClickListener(clickListener);
		emojiButton.setOnClickListener(clickListener);
		userPortrait.setOnClickListener(clickListener);
		likeIcon.setOnClickListener(clickListener);
		popupReport.setOnClickListener(clickListener);
		popupDelete.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		likeButton.setOnClickListener(clickListener);
		commentButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		commentListView.setOnItemClickListener(new BabyShowDetailsReplyItemListener(this));
		
		// Both requests start at once; only the detail one shows a loading prompt.
		loadShowDetail();
		loadComments();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Back first closes an open emoji panel; a later back finishes with the result. Returning true
	 * consumes the key, so the default finish without a result never runs for back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean retVal = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (emojiLayout != null && emojiLayout.isShown()) {
				emojiLayout.setVisibility(View.GONE);
			} else {
				finishWithResult();
			}
		} else {
			retVal = super.onKeyDown(keyCode, event);
		}
		
		return retVal;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only runs when both values are 1; the shared lists are checked for this show id.
		if(returnedFromDetail == 1 && comeFrom == 1) {
			// 点赞成功
			if(MyApplication.pendingTasks != null && MyApplication.pendingTasks.size() != 0 && MyApplication.pendingTasks.contains(showId)) {
				// The like image is changed only when likedFlag is 1, but the success flag is set
				// either way.
				if(likedFlag == 1) likeButton.setBackgroundResource(R.drawable.haoll);
				likeSucceeded = true;
			}
			// 评论成功, 重新更新评论列表
			if(MyApplication.finishedTasks != null && MyApplication.finishedTasks.size() != 0 && MyApplication.finishedTasks.contains(showId)) {
				// The comment list is fetched again so the new comment shows and the count
				// returned later includes it.
				loadComments();
				submitCommentSucceeded = true;
			}
		}
		
	}
}
