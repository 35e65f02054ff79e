/*
 * Detail page for one member. It fetches the details on a background thread through
 * MemberDetailForPlayFetcher and PlayDetailsHandler, and bindDetail fills the views and the part
 * grid from that fetcher. bindDetail also publishes the parts in the static partList, which
 * LookCaricatureActivity reads, and onDestroy empties that list. onResume loads the saved reading
 * progress from ReadProgressStore and labels the play button. The page also collects, shares to
 * QZone and queues part downloads; back returns the collect state as the result.
 */
package com.obnovel.activity.rearing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qzone.QZone;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.adapter.PartAdapter;
import com.obnovel.customWidget.MyGridView;
import com.obnovel.database.ReadProgressStore;
import com.obnovel.download.DownloadManager;
import com.obnovel.download.DownloadService;
import com.obnovel.net.task.MemberDetailForPlayFetcher;
import com.obnovel.net.task.SaveCollectTask;
import com.obnovel.sharesdk.onekeyshare.ShareContentCustomizer;
import com.obnovel.sharesdk.onekeyshare.ShareBuilder;
import com.obnovel.util.ExternalCacheUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ThemeMemberPlayDetailsActivity extends BaseActivity
{
	/**
	 * Static, so LookCaricatureActivity can read the parts that bindDetail set. It stays null
	 * until the first bind.
	 */
	public static ArrayList partList;

	TextView titleView;

	ImageView coverImage;

	TextView countView;

	TextView descriptionView;

	boolean isPlaying = false;

	/**
	 * Set by showPlaying and cleared by showIdle.
	 */
	boolean isPlayingState = false;

	MemberDetailForPlayFetcher detailTask;

	Handler handler;

	ReadProgressStore localStore;

	String memberId;

	String lastPartNumber; //最后观看到的集数

	/**
	 * bindDetail shows the normal icon for 0 and the checked icon for any other value;
	 * returnResult sends the value back.
	 */
	int isCollect; //是否收藏

	/**
	 * Filled in onResume from ReadProgressStore. Index 0 is the last part number and index 1 the
	 * position as a string.
	 */
	String[] lastPlayInfo;

	SaveCollectTask playbackTask;

	Context context;

	PartAdapter partAdapter;

	Intent intent;

	TextView summaryView;

	TextView tagView;

	ImageView shareButton;

	private TextView timeText;

	private LinearLayout rootLayout;

	private TextView playingText;

	private TextView idleText;

	TextView subText;

	private MyGridView partGrid;

	private FrameLayout bottomLayout;

	private DownloadManager downloadTask; //下载任务

	ArrayList<JSONObject> selectedParts = new ArrayList<JSONObject>();

	private Button playButton;

	/**
	 * Part numbers read from the store in onCreate, before the details arrive, so bindDetail can
	 * mark them.
	 */
	ArrayList downloadedParts = new ArrayList();

	private ImageView downloadButton;

	private ArrayList downloadQueue = new ArrayList();

	ImageView collectButton;

	/**
	 * Opens the submit dialog, then runs SaveCollectTask on a new thread; its result comes back
	 * through the handler.
	 */
	static void saveCollect(ThemeMemberPlayDetailsActivity activity, int collectType)
	{
		activity.showLoadingWithTitle(null, activity.getString(R.string.message_submit_ing));
		activity.playbackTask = new SaveCollectTask(activity.handler, activity.context, activity.memberId, 0, collectType);
		new Thread(activity.playbackTask).start();
	}

	/**
	 * Stores the chosen part together with the position already saved in lastPlayInfo[1], or 0
	 * when that is empty. For example, saved info {"2","5"} and part "3" store part "3" at
	 * position 5. lastPlayInfo must already be set by onResume.
	 */
	static void savePlayProgress(ThemeMemberPlayDetailsActivity activity, String partNumber)
	{
		int position = 0;
		if (!TextUtils.isEmpty(activity.lastPlayInfo[1]))
		{
			position = Integer.parseInt(activity.lastPlayInfo[1]);
		}
		if (activity.localStore.getRecordCount(activity.memberId) == 0)
		{
			activity.localStore.saveProgress(activity.memberId, partNumber, position);
		}
		else
		{
			activity.localStore.updateProgress(activity.memberId, partNumber, position);
		}
	}

	static void shareMember(ThemeMemberPlayDetailsActivity activity)
	{
		ShareBuilder share = new ShareBuilder();
		share.setTitle(activity.context.getString(R.string.share_notification_title));
		String title = activity.titleView.getText().toString();
		// The title is cut to 20 characters with no ellipsis. The summary is cut to 20 characters
		// plus "...", so a 25-character summary becomes 23 characters.
		String shortTitle = title.length() > 20 ? title.substring(0, 20) : title;
		String summary = activity.summaryView.getText().toString();
		String shortSummary = summary.length() > 20 ? summary.substring(0, 20) + "..." : summary;
		share.disableSsoWhenAuthorize();
		share.setDialogMode();
		share.setSilent();
		// The link is built by filling the share URL pattern with the server string and memberId.
		share.setCustomizer(new ShareContentCustomizer(shortTitle,
				MessageFormat.format(activity.getString(R.string.share_url_pattern), activity.getString(R.string.share_server), activity.memberId),
				shortSummary, 0));
		share.setPlatform(QZone.NAME);
		share.show(activity.context);
	}

	static void bindDetail(ThemeMemberPlayDetailsActivity activity)
	{
		// An empty tag hides the tag view, and an empty total shows "0".
		if (TextUtils.isEmpty(activity.detailTask.getTagText()))
		{
			activity.tagView.setVisibility(View.GONE);
		}
		else
		{
			activity.tagView.setVisibility(View.VISIBLE);
			activity.tagView.setText(activity.detailTask.getTagText());
		}
		ImageLoader.getInstance().displayImage(activity.detailTask.getMemberImageUrl(), activity.coverImage);
		activity.titleView.setText(activity.detailTask.getMemberTitle());
		if (TextUtils.isEmpty(activity.detailTask.getTotalCount()))
		{
			activity.countView.setText("0");
		}
		else
		{
			activity.countView.setText(activity.detailTask.getTotalCount());
		}
		if (activity.isCollect == 0)
		{
			activity.collectButton.setBackgroundResource(R.drawable.ic_collect_normal);
		}
		else
		{
			activity.collectButton.setBackgroundResource(R.drawable.ic_collect_checked);
		}
		activity.descriptionView.setText(activity.detailTask.getDescription());
		activity.summaryView.setText(activity.detailTask.getSummary());
		// Published before the parts are marked, so the static list and the adapter hold the same
		// JSONObjects.
		partList = activity.detailTask.getParts();
		ArrayList parts = partList;
		try
		{
			// downloaded parts get the second type, all others the first
			Iterator itor = parts.iterator();
			while (itor.hasNext())
			{
				JSONObject part = (JSONObject) itor.next();
				// Every part starts unselected each time the details are bound.
				part.put("isSeleted", false);
				String partNumber = part.optString("partNumber", "");
				if (activity.downloadedParts.contains(partNumber))
				{
					part.put("type", activity.partTypes[1]);
					continue;
				}
				part.put("type", activity.partTypes[0]);
			}
			// Any exception while marking skips this call and the adapter keeps its old items.
			activity.partAdapter.setItems(parts);
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Queues each part with the shared download manager. The zip goes to
	 * ".../ObnovelDownload/<title><partNumber>.zip"; for example, title "A" and part "3" give
	 * "A3.zip". ZipUnpackCallback receives that path.
	 */
	public final void downloadParts(ArrayList parts)
	{
		// The shared manager is looked up on each call.
		downloadTask = DownloadService.getDownloadManager(context);
		try
		{
			Iterator itor = parts.iterator();
			while (itor.hasNext())
			{
				JSONObject part = (JSONObject) itor.next();
				String baseDir = ExternalCacheUtils.getExternalCacheDirectory(context).getPath() + "/ObnovelDownload/";
				String path = baseDir + detailTask.getMemberTitle() + part.optString("partNumber", "") + ".zip";
				// Parts whose zip path would resolve outside the download folder are skipped.
				if (!isInsideDirectory(new File(baseDir), new File(path)))
				{
					continue;
				}
				downloadTask.addDownload(memberId, part.optString("partNumber", ""),
						detailTask.getMemberTitle(), detailTask.getMemberImageUrl(),
						part.optString("downloadUrl", ""),
						detailTask.getMemberTitle() + part.optString("partNumber", ""), path,
						new ZipUnpackCallback(ThemeMemberPlayDetailsActivity.this, path));
			}
		}
		catch (com.b.a.c.b_2 ex)
		{
			com.b.a.f.d.a(ex.getMessage(), ex);
		}
	}

	/**
	 * Same containment test as LookCaricatureActivity. The canonical path must start with the base
	 * folder plus a separator, and an IOException counts as outside.
	 */
	private static boolean isInsideDirectory(File baseDir, File file)
	{
		try
		{
			String basePath = baseDir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		}
		catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * Returns isCollect with RESULT_OK before finishing, so the caller gets the current collect
	 * state.
	 */
	final void returnResult()
	{
		Intent intent = new Intent();
		intent.putExtra("isCollect", isCollect);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Starts reading as the play button does: at the last played part, or at the first part.
	 */
	final void startPlayback()
	{
		playButton.performClick();
	}

	public final void showPlaying()
	{
		isPlayingState = true;
		idleText.setVisibility(View.GONE);
		playingText.setVisibility(View.VISIBLE);
		subText.setVisibility(View.VISIBLE);
		timeText.setVisibility(View.VISIBLE);
	}

	public final void showIdle()
	{
		isPlayingState = false;
		playingText.setVisibility(View.GONE);
		subText.setVisibility(View.GONE);
		timeText.setVisibility(View.GONE);
		idleText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed()
	{
		// Replaces the default back action, so every back press goes through returnResult.
		returnResult();
	}

	/**
	 * bindDetail gives index 0 to parts not yet downloaded and index 1 to downloaded ones.
	 */
	final int[] partTypes = { 1, 2 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_member_play_details);
		memberId = getIntent().getStringExtra("memberId");
		context = this;
		handler = new PlayDetailsHandler(this);
		localStore = new ReadProgressStore(context);
		downloadedParts = localStore.getDownloadedParts(memberId);
		rootLayout = (LinearLayout) findViewById(R.id.back_button);
		titleView = (TextView) findViewById(R.id.title_tv);
		countView = (TextView) findViewById(R.id.total);
		tagView = (TextView) findViewById(R.id.tag);
		playButton = (Button) findViewById(R.id.complete_play_button);
		summaryView = (TextView) findViewById(R.id.summary);
		descriptionView = (TextView) findViewById(R.id.describe);
		timeText = (TextView) findViewById(R.id.time);
		coverImage = (ImageView) findViewById(R.id.upload_picture);
		shareButton = (ImageView) findViewById(R.id.share_button);
		collectButton = (ImageView) findViewById(R.id.collect_button);
		bottomLayout = (FrameLayout) findViewById(R.id.player_function_group);
		downloadButton = (ImageView) findViewById(R.id.download_btn);
		playingText = (TextView) findViewById(R.id.all_select_btn);
		idleText = (TextView) findViewById(R.id.edit_btn);
		subText = (TextView) findViewById(R.id.playing_sub);
		partGrid = (MyGridView) findViewById(R.id.part_container);
		partAdapter = new PartAdapter(context);
		partGrid.setAdapter(partAdapter);
		PlayDetailsClickListener onClickListener = new PlayDetailsClickListener(this);
		rootLayout.setOnClickListener(onClickListener);
		summaryView.setOnClickListener(onClickListener);
		shareButton.setOnClickListener(onClickListener);
		bottomLayout.setOnClickListener(onClickListener);
		downloadButton.setOnClickListener(onClickListener);
		playingText.setOnClickListener(onClickListener);
		idleText.setOnClickListener(onClickListener);
		subText.setOnClickListener(onClickListener);
		playButton.setOnClickListener(onClickListener);
		collectButton.setOnClickListener(onClickListener);
		partGrid.setOnItemClickListener(new PlayDetailsItemClickListener(this));
		// The dialog opens before the fetch thread starts.
		showLoadingWithTitle(null, getString(R.string.message_load_ing));
		detailTask = new MemberDetailForPlayFetcher(handler, context, memberId);
		new Thread(detailTask).start();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		localStore.close();
		// Null when no details were ever bound.
		if (partList != null)
		{
			partList.clear();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to this page, so progress saved while reading is picked up. For
		// example, a saved part "4" sets the resume label to "续读 4", and an empty part gives the
		// start label.
		lastPlayInfo = localStore.getProgress(memberId);
		lastPartNumber = lastPlayInfo[0];
		if (!TextUtils.isEmpty(lastPartNumber))
		{
			partAdapter.setSelectedPart(lastPartNumber);
			playButton.setText("续读 " + lastPartNumber);
		}
		else
		{
			playButton.setText("开始播放");
		}
	}
}
