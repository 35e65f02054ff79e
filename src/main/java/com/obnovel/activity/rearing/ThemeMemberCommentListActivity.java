/*
 * Shows a member's comments in a paged pull list and lets the user post a new comment. Both
 * loading and posting build a network task that runs on a new thread and reports to the
 * CommentListHandler created in onCreate. A FIRST_GET load and a submit each open a titled loading
 * dialog first. onCreate wires the views, the emoji pager with its indicator, and the touch and
 * click listeners, then requests page 0 with sort key "0".
 */
package com.obnovel.activity.rearing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.adapter.CommentAdapter;
import com.obnovel.customWidget.CirclePageIndicator;
import com.obnovel.customWidget.PageIndicator;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.emoji.EmojiAdapter;
import com.obnovel.net.task.MemberCommentListFetcher;
import com.obnovel.net.task.MemberCommentTask;
import com.obnovel.util.DialogUtils;
import com.obnovel.util.LoadType;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeMemberCommentListActivity extends BaseActivity
{
	CommentAdapter commentAdapter;

	EditText commentInput;

	LinearLayout emptyLayout;

	Button submitButton;

	private Button replyButton;

	String memberId;

	public ThemeMemberCommentListActivity()
	{
	}

	XListView commentList;

	Context context;

	/**
	 * Page requested by the first load in onCreate.
	 */
	int pageIndex = 0;

	boolean isRefreshing = false;

	boolean hasMore;

	MemberCommentTask postTask;

	MemberCommentListFetcher commentTask;

	Handler handler;

	private Intent intent;

	private TextView titleView;

	private String memberTitle;

	private LinearLayout rootLayout;

	private EmojiAdapter emojiAdapter;

	RelativeLayout emojiContainer;

	ImageView emptyImage;

	TextView emptyTitle;

	TextView emptyMessage;

	ImageView emojiToggle;

	/**
	 * Sent with each new comment. submitComment turns an empty value back into "-1" before
	 * posting.
	 */
	String userId = "-1";

	private ViewPager emojiPager;

	private PageIndicator pageIndicator;

	String sortKey;

	final void loadComments(LoadType loadType, int pageIndex, String sortKey)
	{
		// Only the first load opens the dialog; refresh and load-more rely on the list's own
		// indicators.
		if (loadType.equals(LoadType.FIRST_GET))
		{
			showLoadingWithTitle(null, getString(R.string.message_load_ing));
		}
		// A new fetcher is made per call, and the field keeps only the latest one.
		commentTask = new MemberCommentListFetcher(handler, context, loadType, pageIndex, memberId, sortKey);
		new Thread(commentTask).start();
	}

	/**
	 * Focusability is switched on before requestFocus because Android's requestFocus does nothing
	 * on a view that cannot take focus.
	 */
	static void focusInput(ThemeMemberCommentListActivity activity)
	{
		activity.commentInput.setFocusable(true);
		activity.commentInput.setFocusableInTouchMode(true);
		activity.commentInput.requestFocus();
	}

	static void submitComment(ThemeMemberCommentListActivity activity)
	{
		try
		{
			String content = activity.commentInput.getText().toString().trim();
			// Trimmed text is checked, so input of only spaces counts as empty. In that case the
			// submit button is re-enabled, a toast is shown, and no task starts.
			if (TextUtils.isEmpty(content))
			{
				activity.submitButton.setEnabled(true);
				DialogUtils.showToast(activity.context, "内容不能为空", Toast.LENGTH_SHORT);
			}
			else
			{
				if (TextUtils.isEmpty(activity.userId))
				{
					activity.userId = "-1";
				}
				// The payload carries the trimmed text and the user id.
				JSONObject comment = new JSONObject();
				comment.put("commentContent", content);
				comment.put("userId", activity.userId);
				activity.showLoadingWithTitle(null, activity.getString(R.string.message_submit_ing));
				activity.postTask = new MemberCommentTask(activity.handler, activity.context, activity.memberId, comment);
				new Thread(activity.postTask).start();
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_member_comment_list);
		context = this;
		intent = getIntent();
		if (intent != null)
		{
			memberId = intent.getStringExtra("memberId");
			memberTitle = intent.getStringExtra("memberTitle");
		}
		// Created before any task starts, since each fetcher and post task gets this handler.
		handler = new CommentListHandler(this);
		rootLayout = (LinearLayout) findViewById(R.id.baby_show_details_top_layout);
		titleView = (TextView) findViewById(R.id.title_tv);
		replyButton = (Button) findViewById(R.id.et_comment_input);
		submitButton = (Button) findViewById(R.id.btn_comment_submit);
		commentList = (XListView) findViewById(R.id.list);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyImage = (ImageView) findViewById(R.id.empty_image);
		emptyTitle = (TextView) findViewById(R.id.empty_title);
		emptyMessage = (TextView) findViewById(R.id.empty_message);
		// Pull-to-load-more starts off.
		commentList.setPullLoadEnable(false);
		commentList.setXListViewListener(new CommentListRefreshListener(this));
		commentAdapter = new CommentAdapter(this.context);
		commentList.setAdapter(commentAdapter);
		commentInput = (EditText) findViewById(R.id.comment_input);
		emojiToggle = (ImageView) findViewById(R.id.iv_comment_emoji_toggle);
		emojiContainer = (RelativeLayout) findViewById(R.id.emoji_container);
		emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		this.emojiAdapter = new EmojiAdapter(this.context, new EmojiInputListener(this));
		emojiPager.setAdapter(emojiAdapter);
		pageIndicator.setViewPager(emojiPager);
		emojiPager.setFocusable(false);
		commentInput.setOnTouchListener(new CommentPanelTouchListener(this));
		commentList.setOnTouchListener(new KeyboardHideTouchListener(this));
		CommentClickListener onClickListener = new CommentClickListener(this);
		rootLayout.setOnClickListener(onClickListener);
		emojiToggle.setOnClickListener(onClickListener);
		replyButton.setOnClickListener(onClickListener);
		submitButton.setOnClickListener(onClickListener);
		commentList.setOnItemClickListener(new ReplyItemClickListener(this));

		titleView.setText(memberTitle);

		// Runs last, after the adapter and listeners exist, so results arriving through the
		// handler find them ready.
		loadComments(LoadType.FIRST_GET, pageIndex, "0");
	}
}
