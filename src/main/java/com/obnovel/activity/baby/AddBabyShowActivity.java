/*
 * Composes a post with text, a time, a place and photos, then sends it in two steps.
 * checkAndUpload uploads the chosen images with UploadImagesTask on a background thread, and
 * submitShare builds the JSON with the returned image URLs and runs AddBabyShowTask. Both tasks
 * are given handler, an AddBabyShowHandler, and many small listener classes in the package read
 * and write this activity's package-private fields. Photos come from the camera or a multiple-pick
 * screen and collect in imagePaths, which the grid adapter displays. A location client and a
 * geocoder run alongside until onDestroy.
 */
package com.obnovel.activity.baby;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ImageGridAdapter;
import com.obnovel.customWidget.CirclePageIndicator;
import com.obnovel.customWidget.ConfirmDialog;
import com.obnovel.customWidget.MyGridView;
import com.obnovel.customWidget.PageIndicator;
import com.obnovel.emoji.EmojiAdapter;
import com.obnovel.net.task.AddBabyShowTask;
import com.obnovel.net.task.UploadImagesTask;
import com.obnovel.util.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBabyShowActivity extends BaseActivity {
	Context context;
	/**
	 * Used only to post the delayed popup runnable from onCreate.
	 */
	private Handler mainHandler;
	/**
	 * Passed to both background tasks.
	 */
	Handler handler;
	
	private LinearLayout backLayout, photoLayout;
	ImageView cameraButton, sendButton;
	TextView timeText, placeText, hintText;
	EditText contentEdit;
	private ViewPager emojiPager;
	private PageIndicator pageIndicator;
	private EmojiAdapter emojiAdapter;
	
	RelativeLayout emojiPanel;
	private LayoutInflater inflater;
	
	/**
	 * The two request codes tell camera and picker results apart in onActivityResult.
	 */
	private final int cameraRequestCode = 100;
	private final int pickRequestCode = 200;
	private final String imagePlaceholder = "drawable://" + R.drawable.add_item_icon;
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a camera result can still find its
	 * file if the activity is recreated while the camera is open.
	 */
	Uri photoUri;
	
	/**
	 * While true, back closes the emoji panel before anything else.
	 */
	boolean emojiShown = false;
	PopupWindow confirmPopup;
	
	String shareText;
	ImageGridAdapter imageAdapter;
	ArrayList<String> imagePaths;
	/**
	 * submitShare copies each element, in order, into shareImageUrlList.
	 */
	ArrayList imageUrls;
	
	private LocationClient locationClient;
	GeoCoder geoCoder = null;
	boolean firstLocate = true;
	int retryCount = 0;
	String createTime;	// yyyy-MM-dd HH:mm
	
	UploadImagesTask uploadTask;
	AddBabyShowTask submitTask;
	
	MyGridView gridView;
	
	// checks the content and images, then starts uploading the images
	void checkAndUpload() {
		// Trimming makes text made only of whitespace count as empty.
		shareText = contentEdit.getText().toString().trim();
		createTime = timeText.getText().toString();
		if(TextUtils.isEmpty(shareText)) {
			// sendButton is re-enabled on each rejected check so that send can be tapped again.
			sendButton.setEnabled(true);
			DialogUtils.showToast(context, getString(R.string.empty_share_content), Toast.LENGTH_SHORT);
		} else if(imagePaths.size() == 1) {
			sendButton.setEnabled(true);
			DialogUtils.showToast(context, getString(R.string.no_image_selected), Toast.LENGTH_SHORT);
		} else {
			showLoading(getString(R.string.uploading));
			// submitShare reads imageUrls, so it must only run after the upload has filled that
			// list.
			uploadTask = new UploadImagesTask(handler, context, imagePaths);
			new Thread(uploadTask).start();
		}
	}
	
	// sends the share with the uploaded image urls
	void submitShare() {
		try {
			JSONObject shareJson = new JSONObject();
			shareJson.put("shareContent", shareText);
			shareJson.put("createTime", createTime);
			JSONArray imageArray = new JSONArray();
			// A null or empty imageUrls still sends shareImageUrlList, as an empty array.
			if(imageUrls != null && imageUrls.size() != 0) {
				for(int index = 0; index < imageUrls.size(); index++) {
					imageArray.put(imageUrls.get(index));
				}
			}
			shareJson.put("shareImageUrlList", imageArray);
			submitTask = new AddBabyShowTask(handler, context, shareJson);
			new Thread(submitTask).start();
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	void takePhoto() {
		// The file name uses local time down to the second and is placed in
		// MyApplication.imageDir.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		photoUri = Uri.fromFile(new File(MyApplication.imageDir, "IMG_" + timeStamp + ".jpg"));
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("return-data", true);
		// The "output" extra asks the camera to write the image to photoUri, which the result
		// handling falls back on when it cannot resolve a path.
		intent.putExtra("output", photoUri);
		startActivityForResult(intent, cameraRequestCode);
	}
	
	void pickPhotos() {
		Intent intent = new Intent("obnovel.ACTION_MULTIPLE_PICK");
		// Example: a list of 4 entries sends pathSize 3.
		intent.putExtra("pathSize", imagePaths.size() - 1);
		startActivityForResult(intent, pickRequestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == pickRequestCode && resultCode == RESULT_OK) {
			String[] paths = data.getStringArrayExtra("all_path");
			imagePaths.remove(imagePlaceholder);
			for(String path : paths) {
				path = "file://" + path;
				if(imagePaths.contains(path)) {
					DialogUtils.showToast(context, getString(R.string.duplicate_select_if), Toast.LENGTH_SHORT);
				} else {
					imagePaths.add(path);
				}
			}
			imageAdapter.setImages(imagePaths);
		} else if(requestCode == cameraRequestCode && resultCode == RESULT_OK) {
			String path = null;
			if(data == null) {	// unable to get uri, use photoUri instead
				path = photoUri.toString();
			} else {
				// When the camera returns data, its content URI is resolved to a file path through
				// the MediaStore DATA column. The cursor is closed whether or not a row was found.
				Uri uri = data.getData();
            	if (uri != null) {
                    Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaColumns.DATA }, null, null, null);
                    if(cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(0);
                    }
                    if(cursor != null) {
                        cursor.close();
                    }
            	}
            	if(TextUtils.isEmpty(path)) {	// still unable to get path
            		path = photoUri.toString();
                }
			}
			// The camera path is added without the duplicate check used for picked photos.
			imagePaths.remove(imagePlaceholder);
			imagePaths.add(path);
			imageAdapter.setImages(imagePaths);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back is handled in order: first the emoji panel closes. With no photo, back finishes if
		// confirmPopup is showing and otherwise asks to exit. With photos, back dismisses
		// confirmPopup if it is showing and otherwise asks through the back listener.
		if(emojiShown) {
			emojiShown = false;
			emojiPanel.setVisibility(View.GONE);
		} else if(imagePaths.size() == 1) {
			if(confirmPopup.isShowing()) {
				finish();
			} else {
				new ConfirmDialog(context, new AddBabyShowExitListener(this)).
				showConfirmDialog();
			}
		} else {
			if(confirmPopup.isShowing()) {
				confirmPopup.dismiss();
			} else {
				new ConfirmDialog(context, new AddBabyShowBackListener(this)).
				showConfirmDialog();
			}
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_baby_show);
		context = this;

		mainHandler = new Handler();
		handler = new AddBabyShowHandler(this);
		// Restores the camera target saved before recreation, so a pending camera result still has
		// a fallback path.
		if(savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
		}
		inflater = LayoutInflater.from(context);
		gridView = (MyGridView) findViewById(R.id.add_baby_show_image_grid); 
		
		backLayout = (LinearLayout) findViewById(R.id.layoutLeftButton);
		photoLayout = (LinearLayout) findViewById(R.id.add_baby_show_time_layout);
		timeText = (TextView) findViewById(R.id.add_baby_show_time_text);
		placeText = (TextView) findViewById(R.id.add_baby_show_place_layout);
		contentEdit = (EditText) findViewById(R.id.add_baby_show_content);
		hintText = (TextView) findViewById(R.id.add_baby_show_hint);
		cameraButton = (ImageView) findViewById(R.id.add_baby_show_emojicon_button);
		sendButton = (ImageView) findViewById(R.id.layoutRightButton);
		emojiPanel = (RelativeLayout) findViewById(R.id.layout_add_baby_show_emoji_panel);
		emojiPager = (ViewPager) findViewById(R.id.add_baby_show_emoji_pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.pager_slide_indicator);
		
		emojiAdapter = new EmojiAdapter(context, new AddBabyShowEmojiListener(this));
		emojiPager.setAdapter(emojiAdapter);
		pageIndicator.setViewPager(emojiPager);
		emojiPager.setFocusable(false);
		
		View popupContentView = inflater.inflate(R.layout.popup_add_baby_show, null);
		// A full-screen popup with three buttons; onBackPressed checks whether it is showing.
		confirmPopup = new PopupWindow(popupContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		popupContentView.findViewById(R.id.popup_add_baby_show_confirm_choose_shop).
			setOnClickListener(new AddBabyShowPopupFirstClickListener(this));
		popupContentView.findViewById(R.id.popup_add_baby_show_confirm_add_companions).
			setOnClickListener(new AddBabyShowPopupSecondClickListener(this));
		popupContentView.findViewById(R.id.popup_add_baby_show_cancel).
			setOnClickListener(new AddBabyShowCancelClickListener(this));
		
		Date now = new Date();
		// checkAndUpload reads createTime back from this text, so it carries this format.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		timeText.setText(dateFormat.format(now));
		gridView.setOnItemClickListener(new AddBabyShowItemClickListener(this));
		
		contentEdit.setOnTouchListener(new AddBabyShowTouchListener(this));
		contentEdit.addTextChangedListener(new AddBabyShowTextWatcher(this));
		
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(new AddBabyShowLocationListener(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); 
		// A scan span of 1000 ms repeats location requests until onDestroy stops the client.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
		
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new AddBabyShowGeoCodeListener(this));
		
		AddBabyShowToolbarClickListener clickListener = new AddBabyShowToolbarClickListener(this);
		backLayout.setOnClickListener(clickListener);
		photoLayout.setOnClickListener(clickListener);
		cameraButton.setOnClickListener(clickListener);
		placeText.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		
		imageAdapter = new ImageGridAdapter(context);
		gridView.setAdapter(imageAdapter);
		// The list starts empty; nothing here adds the placeholder entry.
		imagePaths = new ArrayList<String>();
		imageAdapter.setImages(imagePaths);
		imageAdapter.setClickListener(new AddBabyShowImageRemoveListener(this));
		
		// Runs the popup runnable on the main thread 500 ms after creation.
		mainHandler.postDelayed(new AddBabyShowPopupRunnable(this), 500);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the repeating location requests and releases the geocoder when the screen is
		// destroyed.
		if(locationClient != null) {
			locationClient.stop();
		}
		if(geoCoder != null) {
			geoCoder.destroy();
		}
		if(gridView != null) {
			gridView = null;
		}
		if(imageAdapter != null) {
			imageAdapter = null;
		}
	}
}
