/*
 * Shows one help topic above its comment list and lets the user collect it, share it to QZone and
 * post a comment with emoji and images. onCreate restores the pending camera URI, reads topicId
 * from the intent and builds the views. It then starts TopicDetailFetcher and
 * HelpTopicCommentListFetcher in parallel, and both receive the same HelpDetailsHandler. Posting
 * goes through sendComment, which uploads any picked images first or calls submitComment straight
 * away. The fields commentContent, replyToId and commentImageUrls carry the comment between those
 * steps. The back key first closes the emoji panel, then discards pending images, and only then
 * finishes with a result for the calling screen.
 */
package com.obnovel.activity.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.tencent.qzone.QZone;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.BabyShowGridAdapter;
import com.obnovel.customWidget.CircleImageView;
import com.obnovel.customWidget.CirclePageIndicator;
import com.obnovel.customWidget.HorizontalScrollLayout;
import com.obnovel.customWidget.MyGridView;
import com.obnovel.customWidget.PageIndicator;
import com.obnovel.emoji.EmojiAdapter;
import com.obnovel.emoji.Emoji;
import com.obnovel.net.task.HelpTopicCommentListFetcher;
import com.obnovel.net.task.SaveCollectTask;
import com.obnovel.net.task.TopicCommentTask;
import com.obnovel.net.task.TopicDetailFetcher;
import com.obnovel.net.task.UploadImagesTask;
import com.obnovel.sharesdk.onekeyshare.ShareContentCustomizer;
import com.obnovel.sharesdk.onekeyshare.ShareBuilder;
import com.obnovel.util.AgeFormatter;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.DisplayUtil;
import com.obnovel.util.Emoticon;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpTopicDetailsActivity extends BaseActivity {

	Context context;
	ListView commentList;
	EditText commentInput;
	ImageView emojiButton,babyIcon,vipBadge;
	private ImageView imageButton,backIcon;

	CircleImageView avatar;
	TextView titleText,contentText, nickname,babyInfo, timeLabel,replyCountText,
			viewCountText,popupLabel;
	private TextView replyLabel,popupCountText;
	CommentListAdapter commentAdapter;
	HelpImageAdapter imageAdapter;
	BabyShowGridAdapter imageGridAdapter;
	HorizontalScrollLayout imageLayout;
	private Button submitButton;
	private LinearLayout topBar;
	RelativeLayout inputPanel;
	private ViewPager emojiPager;
	private EmojiAdapter emojiAdapter;
	private PageIndicator pageIndicator;
	
	HorizontalScrollView imageScroll;
	MyGridView imageGrid;
	private View headerView, popupView;
	private LayoutInflater inflater;
	
	/**
	 * These request codes are matched in onActivityResult to tell a camera result from a gallery
	 * pick.
	 */
	private final int REQUEST_CAMERA = 100;
	private final int REQUEST_PICK = 200;
	/**
	 * Only gridImages is initialised here. imagePaths is created in initView and holds the local
	 * images attached to the comment being written.
	 */
	ArrayList imagePaths,gridImages = new ArrayList();
	Uri cameraImageUri;
	PopupWindow popup;
	private LinearLayout actionRow;
	/**
	 * While true, the back key hides the emoji panel instead of leaving the screen.
	 */
	boolean panelOpen = false;
	
	private Intent intent;
	SaveCollectTask topicLoadTask;
	Handler handler;
	TopicDetailFetcher loadTask;

	JSONObject topicInfo;
	String topicId, 
			timeText,
			title, summary, replyTime;

	int 	viewCount, replyCount, collectFlag, topFlag, refinedFlag, imageFlag;
	
	/**
	 * Only comments is initialised here. extraImages stays null until something assigns it, and it
	 * is passed as the HD image list in updateTopicView.
	 */
	ArrayList extraImages, comments = new ArrayList();

	/**
	 * Must run after setContentView and after context is set, because the inflater and adapters
	 * are built from context.
	 */
	private void initView() {

		
		inflater = LayoutInflater.from(context);
		topBar = (LinearLayout) findViewById(R.id.title_back);
		submitButton = (Button)findViewById(R.id.like_button);
		backIcon = (ImageView) findViewById(R.id.title_more);
		commentList = (ListView) findViewById(R.id.listview);
		commentInput = (EditText) findViewById(R.id.comment_input);
		emojiButton = (ImageView) findViewById(R.id.toggle_panel);
		imageButton = (ImageView) findViewById(R.id.add_photo_button);

		commentAdapter = new CommentListAdapter(this);
		
		imagePaths = new ArrayList();

		//设置弹出层
		popupView = inflater.inflate(R.layout.pop_topic_comment_layout, null);
		popupCountText = (TextView) popupView.findViewById(R.id.popup_share);
		popupLabel = (TextView) popupView.findViewById(R.id.popup_collect);
		// The popup is 100dp wide, converted to pixels for this screen, and as tall as its
		// content.
		popup = new PopupWindow(popupView, DisplayUtil.dipToPx(context, 100.0F),
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// The popup needs a background drawable so that, with outside touches enabled, a tap
		// outside closes it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);

		headerView = inflater.inflate(R.layout.fragment_help_topic_details, null);
		// The header is not selectable and takes list position 0, so each comment sits at its
		// adapter index plus one. It is added before setAdapter at the end of this method.
		commentList.addHeaderView(headerView, null, false);
		titleText = (TextView) headerView.findViewById(R.id.help_details_title);
		timeLabel = (TextView) headerView.findViewById(R.id.top_show_time_text);
		replyCountText = (TextView) headerView.findViewById(R.id.normal_reply_button);
		viewCountText = (TextView) headerView.findViewById(R.id.help_details_view_count);

		avatar = (CircleImageView) headerView.findViewById(R.id.baby_info_bar);
		nickname = (TextView) headerView.findViewById(R.id.name_tag);
		replyLabel = (TextView) headerView.findViewById(R.id.reply_label);
		babyInfo = (TextView) headerView.findViewById(R.id.time_text);
		vipBadge = (ImageView) headerView.findViewById(R.id.vip_flag);
		babyIcon = (ImageView) headerView.findViewById(R.id.baby_icon);
		contentText = (TextView) headerView.findViewById(R.id.help_details_summary);
		actionRow = (LinearLayout) headerView.findViewById(R.id.action_row);
		imageGrid = (MyGridView) headerView.findViewById(R.id.photo_list);

		imageGridAdapter = new BabyShowGridAdapter(context);
		imageGrid.setAdapter(imageGridAdapter);

		commentList.setAdapter(commentAdapter);

		inputPanel = (RelativeLayout) findViewById(R.id.emoji_panel);
		emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		emojiAdapter = new EmojiAdapter(context, new HelpDetailsEmojiListener(this));
		emojiPager.setAdapter(emojiAdapter);
		pageIndicator.setViewPager(emojiPager);
		emojiPager.setFocusable(false);

		imageScroll = (HorizontalScrollView) findViewById(R.id.scroll);
		imageLayout = (HorizontalScrollLayout) findViewById(R.id.container);
		// Starts empty; refreshImages fills it from imagePaths each time the strip of attached
		// images is rebuilt.
		imageAdapter = new HelpImageAdapter(context, new ArrayList());
		imageAdapter.setOnImageRemovedListener(new HelpDetailsImageRemoveListener(this));
		commentList.setOnScrollListener(new HelpDetailsScrollListener(this));
		commentList.setOnItemClickListener(new HelpDetailsItemClickListener(this));
		commentInput.setOnTouchListener(new HelpDetailsTouchListener(this));

		// All nine views below share this one click listener instance.
		HelpTopicDetailsClickListener c = new HelpTopicDetailsClickListener(this);
		topBar.setOnClickListener(c);
		avatar.setOnClickListener(c);
		backIcon.setOnClickListener(c);
		emojiButton.setOnClickListener(c);
		imageButton.setOnClickListener(c);
		popupCountText.setOnClickListener(c);
		popupLabel.setOnClickListener(c);
		replyCountText.setOnClickListener(c);
		submitButton.setOnClickListener(c);

	}

	/**
	 * Sets the flag that updateTopicView and updateComments read to jump the list to the last
	 * comment.
	 */
	void markScrollToBottom() {
		scrollToBottom = true;
	}

	/**
	 * Opens the submit dialog and runs SaveCollectTask on a new thread with topicId, the constant
	 * 1 and the requested collect state.
	 */
	void saveCollect(int collectState) {
		showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_submit));
		topicLoadTask = new SaveCollectTask(handler, context, topicId, 1, collectState);
		new Thread(topicLoadTask).start();
	}
	
	/**
	 * Clears the adapter and re-adds each path in list order. Each element must be a String,
	 * because of the cast.
	 */
	void refreshImages(ArrayList images) {
		imageAdapter.clear();
		for (int i = 0; i < images.size(); i++) {
			imageAdapter.add((String) images.get(i));
		}
	}
	
	
	/**
	 * "0" is sent as replyCommentId when the comment replies to no one. sendComment restores it if
	 * it has become empty.
	 */
	String replyToId = "0";
	
	HelpTopicCommentListFetcher refreshTask;
	
	/**
	 * Fetches the comment list for topicId on a new thread. onCreate calls it alongside the detail
	 * load.
	 */
	final void refreshTopic() {
		refreshTask = new HelpTopicCommentListFetcher(handler,context,topicId);
		new Thread(refreshTask).start();
	
	}

	/**
	 * Needs summary to be set by the detail load first, because its length is read without a null
	 * check.
	 */
	void shareTopic() {
		ShareBuilder share = new ShareBuilder();
		share.setTitle(context.getString(R.string.app_name));
		String fullTitle = titleText.getText().toString();
		// The shared title keeps at most 20 characters: a 35-character title yields its first 20,
		// and a 12-character title is kept whole. The text does the same with 50 characters of the
		// summary.
		String shareTitle = fullTitle.length() > 20 ? fullTitle.substring(0, 20) : fullTitle;
		String shareText = summary.length() > 50 ? summary.substring(0, 50) : summary;
		share.disableSsoWhenAuthorize();
		share.setSilent();
		share.setDialogMode();
		share.setCustomizer(new ShareContentCustomizer(shareTitle,
				MessageFormat.format(getString(R.string.qq_help_share_title_url), getString(R.string.shareUrl), topicId), shareText, 0));
		share.setPlatform(QZone.NAME);
		share.show(context);
	}

	String commentContent;
	ArrayList commentImageUrls;
	TopicCommentTask submitTask;
	UploadImagesTask uploadTask;
	boolean scrollToBottom;
	
	/**
	 * Builds the request body with commentContent, replyCommentId and commentImageUrlList, then
	 * runs TopicCommentTask on a new thread. If building the JSON fails, the stack trace is
	 * printed and no task starts.
	 */
	final void submitComment() {
			try {
			    JSONObject parameter = new JSONObject();
			    parameter.put("commentContent", commentContent);
			    parameter.put("replyCommentId", replyToId);
			    JSONArray images = new JSONArray();
			    // The image array stays empty when there are no uploaded URLs, but the key is
			    // still sent.
			    if (commentImageUrls!= null && commentImageUrls.size() != 0){
			         for (int i=0; i<commentImageUrls.size(); i++){
			             images.put(commentImageUrls.get(i));
			         }
			     }
	
			    parameter.put("commentImageUrlList", images);
			    submitTask = new TopicCommentTask(handler, context, topicId, parameter);
			    new Thread(submitTask).start();
			 } catch (JSONException e) {
			        e.printStackTrace();
			 }
	}

	boolean commentSubmitted;

	/**
	 * Returns the collect flag, whether a comment was posted, and the reply count to the caller.
	 * It reads the count back from replyCountText, so that text must parse as an integer.
	 */
	final void finishWithResult() {

		Intent intent = new Intent();
		intent.putExtra("isCollect", collectFlag);
		intent.putExtra("submitCommentIsSucceed", commentSubmitted);
		// Integer.parseInt throws NumberFormatException if the label does not hold plain digits.
		intent.putExtra("replysNumber", Integer.parseInt(replyCountText.getText().toString()));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	void requestInputFocus() {
		commentInput.setFocusable(true);
		commentInput.setFocusableInTouchMode(true);
		commentInput.requestFocus();
	}

	/**
	 * Rejects the comment only when the trimmed text is empty and no image is attached. "   " with
	 * no images shows the toast, while empty text with one image is sent.
	 */
	void sendComment() {
		commentContent = commentInput.getText().toString().trim();
		if (TextUtils.isEmpty(commentContent) && imagePaths.size() == 0) {
			DialogUtils.showToast(context, getString(R.string.content_not_null), Toast.LENGTH_SHORT);
		} else {
			if (TextUtils.isEmpty(replyToId)) {
				replyToId = "0";
			}
			// images are uploaded first, the comment is sent afterwards
			if (imagePaths != null && imagePaths.size() != 0) {
				// The loading dialog opened here is shown during the upload, and the comment is
				// only submitted after it.
				showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_submit));
				uploadTask = new UploadImagesTask(handler, context, imagePaths);
				new Thread(uploadTask).start();
			} else {
				showLoadingWithTitle(null, getString(R.string.common_toast_net_prompt_submit));
				submitComment();
			}
		}
	}

	/**
	 * The photo goes to MyApplication.imageDir, named "IMG_" plus the current time in
	 * yyyyMMdd_HHmmss format plus ".jpg". The URI is kept in cameraImageUri and saved in
	 * onSaveInstanceState, so it survives the activity being recreated while the camera is open.
	 */
	void takePhoto() {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		cameraImageUri = Uri.fromFile(new File(MyApplication.imageDir, "IMG_" + timeStamp + ".jpg"));
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("return-data", true);
		intent.putExtra("output", cameraImageUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	void pickImages() {
		Intent intent = new Intent("obnovel.ACTION_MULTIPLE_PICK");
		// Tells the picker how many images are already attached.
		intent.putExtra("pathSize", imagePaths.size());
		startActivityForResult(intent, REQUEST_PICK);
	}

	/**
	 * Fills the header from the fields set by the detail load: the collect label, the title with
	 * its markers, the counts, time, author, badge, baby info, summary, image grid and comments.
	 */
	void updateTopicView() {
		if (collectFlag == 0) {
			popupLabel.setText(getString(R.string.collect));
		} else {
			popupLabel.setText(getString(R.string.cancel_collect));
		}
		// Emoticon turns these bracket tags into markers before the title. They are added in
		// the order top, refined, image.
		StringBuffer buffer = new StringBuffer();
		if (topFlag == 1) {
			buffer.append("[!top]");
		}
		if (refinedFlag == 1) {
			buffer.append("[!refined]");
		}
		// Unlike the other two markers, the image marker is added when its flag is 0, not 1.
		if (imageFlag == 0) {
			buffer.append("[!image]");
		}
		buffer.append(title);
		titleText.setText(Emoticon.toSpanned(buffer.toString(), context));
		replyCountText.setText(replyCount + "");
		timeLabel.setText(timeText);
		viewCountText.setText(viewCount + "");
		nickname.setText(topicInfo.optString("userNickname", ""));
		ImageLoader.getInstance().displayImage(topicInfo.optString("userPortraitUrl", ""), avatar);
		int userType = topicInfo.optInt("userType", 0);
		// userType 4 shows the bronze badge, 5 shows the VIP badge, and any other value hides the
		// badge.
		if (userType == 4) {
			vipBadge.setVisibility(View.VISIBLE);
			vipBadge.setImageResource(R.drawable.badge_bronze);
		} else if (userType == 5) {
			vipBadge.setVisibility(View.VISIBLE);
			vipBadge.setImageResource(R.drawable.badge_vip);
		} else {
			vipBadge.setVisibility(View.GONE);
		}
		// A missing userAttribute defaults to 3, which shows the "other" text. 0 shows the baby's
		// name, age and sex icon (sex 0 male, otherwise female). 1 and 2 show the two pregnancy
		// texts.
		int userAttribute = topicInfo.optInt("userAttribute", 3);
		if (userAttribute != 0) {
			babyIcon.setVisibility(View.GONE);
			if (userAttribute == 1) {
				babyInfo.setText(context.getString(R.string.expectant_mothers));
			} else if (userAttribute == 2) {
				babyInfo.setText(context.getString(R.string.pregnant));
			} else {
				babyInfo.setText(context.getString(R.string.other));
			}
		} else {
			babyIcon.setVisibility(View.VISIBLE);
			babyInfo.setText(topicInfo.optString("babyNickname", "")
					+ AgeFormatter.formatAge(topicInfo.optString("babyBirthday", "")));
			if (topicInfo.optInt("babySex", 0) == 0) {
				babyIcon.setBackgroundResource(R.drawable.baby_male_icon);
			} else {
				babyIcon.setBackgroundResource(R.drawable.baby_female_icon);
			}
		}
		contentText.setText(Emoji.toSpanned(summary, context));
		// The image grid is shown only when gridImages has entries; extraImages is handed over as
		// the HD versions.
		if (gridImages != null && gridImages.size() != 0) {
			imageGrid.setVisibility(View.VISIBLE);
			imageGridAdapter.setImageUrls(gridImages);
			imageGridAdapter.setHdImageUrls(extraImages);
		} else {
			imageGrid.setVisibility(View.GONE);
		}
		commentAdapter.setItems(comments);
		if (scrollToBottom) {
			// Because the header is at position 0, adapter count N is the position of the last
			// comment. With 5 comments, setSelection(5) jumps to the fifth.
			commentList.setSelection(commentAdapter.getCount());
		}
	}

	/**
	 * Shows the number of loaded comments as the reply count, instead of the server's replyCount
	 * used in updateTopicView.
	 */
	void updateComments() {
		commentAdapter.setItems(comments);
		replyCountText.setText(commentAdapter.getCount() + "");
		if (scrollToBottom) {
			commentList.setSelection(commentAdapter.getCount());
		}
	}

	void markCommentSubmitted() {
		commentSubmitted = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {

			// The picker must return a non-null intent carrying the all_path string array.
			String[] all_path = data.getStringArrayExtra("all_path");

			int length = all_path.length;

			for (int i = 0; i < length; i++) {
				String localPath = "file://" + all_path[i];
				if (imagePaths.contains(localPath)) {
					DialogUtils.showToast(context, getString(R.string.image_check), Toast.LENGTH_SHORT);
				} else {
					imagePaths.add(localPath);
				}

			}
			// Rebuilds the strip of attached images from scratch, so it always mirrors imagePaths.
			if (!imagePaths.isEmpty()) {
				imageScroll.setVisibility(View.VISIBLE);
				imageLayout.removeAllViews();
				refreshImages(imagePaths);
				imageLayout.setAdapter(imageAdapter);
			}
		} else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			// The photo path is resolved in order: with no result intent, use cameraImageUri.
			// Otherwise query the returned URI for the MediaStore DATA column. Fall back to
			// cameraImageUri if that lookup gives nothing.
			String path = null;
			if (data == null) {
				path = cameraImageUri.toString();
			} else {
				Uri uri = data.getData();
				if (uri != null) {
					Cursor cursor = context.getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							path = cursor.getString(0);
						}
						// The cursor is closed whether or not it had a row.
						cursor.close();
					}
				}
				if (TextUtils.isEmpty(path)) {
					path = cameraImageUri.toString();
				}
			}
			imagePaths.add(path);
			if (!imagePaths.isEmpty()) {
				imageScroll.setVisibility(View.VISIBLE);
				imageLayout.removeAllViews();
				refreshImages(imagePaths);
				imageLayout.setAdapter(imageAdapter);
			}
		}
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored in onCreate, so a camera result can still find the file after the activity is
		// recreated.
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help_topic_details);
		
		context = this;
		// Created before initView and the fetch tasks, because the views' listeners and all tasks
		// use this handler.
		handler = new HelpDetailsHandler(this);
		if (savedInstanceState != null) {
			cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
		}
		intent = getIntent();
		if (intent != null) {
			topicId = intent.getStringExtra("topicId");
		}
		
		initView();
		
		// The detail fetch and the comment fetch below run on separate threads at the same time.
		// Only the detail fetch is preceded by the loading dialog.
		showLoadingWithTitle(null, getString(R.string.loading));
		loadTask = new TopicDetailFetcher(handler,context,topicId);
		new Thread(loadTask).start();
		
		refreshTopic();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The fields are set to null afterwards, so this block is skipped if onDestroy runs again.
		if (imageLayout != null) {
			imageLayout.removeAllViews();
			imageAdapter.clear();
			imageLayout = null;
			imageAdapter = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (panelOpen) {
				panelOpen = false;
				inputPanel.setVisibility(View.GONE);
			} else if (imageScroll != null && imageScroll.isShown()) {
				if (imagePaths != null && imagePaths.size() != 0) {
					imagePaths.clear();
				}
				imageLayout.removeAllViews();
				imageAdapter.clear();
				imageScroll.setVisibility(View.GONE);
			} else {
				finishWithResult();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
