/*
 * Shows a show's images full screen in a swipeable pager. onCreate takes the "imageUrlHD" list and
 * start "position" from the intent, fills the adapter, jumps to that page, shows a counter and
 * requests that page's image. Page changes go to a page listener, finished loads to a load
 * listener, and clicks on the header, footer and two buttons to one shared click listener;
 * saveImage writes a bitmap under the app image directory.
 */
package com.obnovel.activity.baby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.BabyShowImageDetailsAdapter;
import com.obnovel.customWidget.ImageViewTouchViewPager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class BabyShowImageDetailsActivity extends Activity {

	Context context;
	private Intent intent;
	
	private LinearLayout topLayout;
	
	private int position;
	/**
	 * Replaced by the intent's list in onCreate; getStringArrayListExtra gives null when the extra
	 * is absent.
	 */
	ArrayList imageUrls = new ArrayList<String>();
	private RelativeLayout controlsLayout; 
	
	ImageViewTouchViewPager imagePager;
	BabyShowImageDetailsAdapter pagerAdapter;
	
	TextView counterText;
	
	private Button saveButton;
	private Button shareButton;
	
	ImageViewTouch zoomImageView;
	/**
	 * Not assigned in this class; kept for the listeners in this package.
	 */
	Bitmap currentBitmap;
	
	private LinearLayout bottomLayout;
	
	
	/**
	 * position must be a valid index, or ArrayList.get throws IndexOutOfBoundsException.
	 */
	final void loadHdImage(final int position) {
		ImageLoader.getInstance().loadImage((String) imageUrls.get(position), new BabyImageLoadListener(this));
	}
	
	/**
	 * The file name is the MD5 of the URI plus ".jpg", so saving the same URL twice overwrites one
	 * file. JPEG at quality 100.
	 */
	public final void saveImage(String imageUri, Bitmap bitmap) {
		String fileName = new Md5FileNameGenerator().generate(imageUri);
		File file = new File(MyApplication.imageDir, fileName + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			// Recycled only after a successful write, so the caller must not draw this bitmap
			// afterwards; on the error paths it is left intact.
			if(!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			Toast.makeText(context, getResources().getString(R.string.save_image_s), Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {
			Toast.makeText(context, getResources().getString(R.string.sdcard_is_not_exist), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} catch (Exception e) {
			Toast.makeText(context, getResources().getString(R.string.save_image_f), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baby_show_image_details_activity);
		
		context = BabyShowImageDetailsActivity.this;
		
		intent = getIntent();
		if (intent != null) {
			imageUrls = intent.getStringArrayListExtra("imageUrlHD");
			position = intent.getIntExtra("position", 0);
		}
		
		topLayout = (LinearLayout) findViewById(R.id.baby_show_details_top_layout);
		
		controlsLayout = (RelativeLayout)findViewById(R.id.image_viewer_controls_layout);
		counterText = (TextView)findViewById(R.id.image_viewer_counter_text);
		saveButton = (Button)findViewById(R.id.baby_show_image_details_save_button);
		shareButton = (Button)findViewById(R.id.baby_show_image_details_share_button);
		bottomLayout = (LinearLayout)findViewById(R.id.baby_show_image_details_return_bottom_layout);
		
		imagePager = (ImageViewTouchViewPager)findViewById(R.id.baby_show_image_details_view_pager);
		pagerAdapter = new BabyShowImageDetailsAdapter(context);
		// ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept.
		imagePager.setOffscreenPageLimit(0);
		imagePager.setAdapter(pagerAdapter);
		pagerAdapter.setImageUrls(imageUrls);
		imagePager.setCurrentItem(position);
		
		controlsLayout.setVisibility(View.VISIBLE);	
		// Counter arguments are one-based: the third of five images passes 3 and 5.
		String counterTextStr = getString(R.string.viewpager_indicator, position + 1, imagePager.getAdapter().getCount());
		counterText.setText(counterTextStr);
		
		loadHdImage(position);
		
		imagePager.addPageListener(new BabyImagePageListener(this));
		
		BabyShowImageDetailsClickListener clickListener = new BabyShowImageDetailsClickListener(this);
		topLayout.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		bottomLayout.setOnClickListener(clickListener);
	}
	
	/**
	 * Drops the pager and adapter references when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imagePager != null) {
			imagePager = null;
		}
		if (pagerAdapter != null) {
			pagerAdapter = null;
		}
	}
	
}
