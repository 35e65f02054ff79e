/*
 * Shows the images of one part in a swipeable zoom pager and records the reading position.
 * onCreate finds the entry in the static ThemeMemberPlayDetailsActivity.partList whose partNumber
 * matches the extra, so that list must be filled before this activity starts. A part listed as
 * downloaded reads its images from the unpacked folder on disk, and any other part uses its
 * "seeUrl" array. Back saves the position to ReadProgressStore and closes the store.
 */
package com.obnovel.activity.rearing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnovel.BaseActivity;
import com.obnovel.R;
import com.obnovel.customWidget.ImageViewTouchViewPager;
import com.obnovel.database.ReadProgressStore;
import com.obnovel.util.ExternalCacheUtils;
import com.obnovel.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LookCaricatureActivity extends BaseActivity
{
	boolean isLoaded = false;

	boolean isCompleted = false;
	
	boolean isShowing = true;
	
	boolean isPaused = false;
	
	boolean isFinished = false;

	TextView pageCounter;

	String partNumber;
	
	int partIndex;

	ArrayList partList;

	/**
	 * Pager index. It starts from the "currentPosition" extra, or 0 if the extra is absent.
	 */
	int currentPosition;

	ImageViewTouchViewPager imagePager;

	/**
	 * Part numbers already downloaded, compared with each part's partNumber string.
	 */
	ArrayList downloadedList;

	private Intent intent;

	Context context;

	RearingShowImageDetailsAdapter imageAdapter;

	ArrayList imageUrls = new ArrayList();

	private LinearLayout rootLayout;

	private RelativeLayout bottomBar;

	private String memberId;

	String memberTitle;

	ReadProgressStore localStore;

	public LookCaricatureActivity()
	{

	}

	/**
	 * True only when file resolves below baseDir after canonicalisation. The trailing separator
	 * stops a sibling such as "ObnovelDownloadX" from matching. Any IOException counts as outside.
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
	 * Keeps one progress row per member: it inserts when no row exists for memberId and updates
	 * the row otherwise.
	 */
	final void saveRecord()
	{
		if (localStore.getRecordCount(memberId) == 0)
		{
			this.localStore.saveProgress(memberId, partNumber, currentPosition);
		}
		else
		{
			localStore.updateProgress(memberId, partNumber, currentPosition);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Runs after super.onBackPressed has begun finishing the activity; the fields are still
		// readable at that point.
		saveRecord();
		localStore.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_caricature);
		context = this;
		intent = getIntent();
		if (intent != null)
		{
			downloadedList = intent.getStringArrayListExtra("downloadedList");
			memberTitle = intent.getStringExtra("memberTitle");
			memberId = intent.getStringExtra("memberId");
			partNumber = intent.getStringExtra("partNumber");
			currentPosition = intent.getIntExtra("currentPosition", 0); 
		}
		partList = ThemeMemberPlayDetailsActivity.partList;
		localStore = new ReadProgressStore(context);
		rootLayout = (LinearLayout) findViewById(R.id.baby_show_details_top_layout);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
		pageCounter = (TextView) findViewById(R.id.page_counter);
		imagePager = (ImageViewTouchViewPager) findViewById(R.id.gallery);
		imageAdapter = new RearingShowImageDetailsAdapter(context);
		imagePager.setAdapter(imageAdapter);
		// With an empty partNumber no part is searched, so the adapter receives an empty list.
		if (!TextUtils.isEmpty(partNumber))
		{
			for (int i = 0; i < partList.size(); i++)
			{
				JSONObject part = (JSONObject) partList.get(i);
				String temp = part.optString("partNumber", "");
				if (!TextUtils.isEmpty(temp) && partNumber.equals(temp))
				{
					partNumber = temp;
					partIndex = i;
				}
				else
				{
					continue;
				}
				JSONArray urls = part.optJSONArray("seeUrl");
				// Cleared so that only the matched part's images remain.
				imageUrls.clear();
				if (downloadedList.contains(part.optString("partNumber", "")))
				{
					// a downloaded part is read from its unpacked folder
					String baseDir = ExternalCacheUtils.getExternalCacheDirectory(context).getPath() + "/ObnovelDownload/";
					// The folder is memberTitle plus the part number. For example, title "A" and
					// part "3" give ".../ObnovelDownload/A3", the zip path used for downloading
					// without ".zip".
					String path = baseDir + memberTitle + part.optString("partNumber", "");
					if (isInsideDirectory(new File(baseDir), new File(path)))
					{
						// Replaces imageUrls with the list of files in the folder. If the path
						// fails the directory check, imageUrls stays empty.
						imageUrls = FileUtil.getFilePaths(new File(path));
					}
				}
				else
				{
					if (urls != null)
					{
						for (int j = 0; j < urls.length(); j++)
						{
							imageUrls.add(urls.optString(j));
						}
					}
				}
			}
		}
		imageAdapter.setImageUrls(imageUrls);
		// false jumps straight to the saved page without a scroll animation.
		imagePager.setCurrentItem(currentPosition, false);

		bottomBar.setVisibility(View.GONE);
		// The counter is 1-based. For example, currentPosition 0 with 12 images fills the template
		// with 1 and 12.
		String pagerText = context.getString(R.string.template_pager_text, currentPosition + 1, imagePager.getAdapter().getCount());
		pageCounter.setText(pagerText);

		imagePager.addPageListener(new CaricaturePageListener(this));

		imagePager.addPageListener(new PartSwitchListener(this));

		CloseClickListener onClickListener = new CloseClickListener(this);
		rootLayout.setOnClickListener(onClickListener);
	}
}
