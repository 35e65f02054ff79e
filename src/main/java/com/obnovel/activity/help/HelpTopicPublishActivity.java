/*
 * Screen for writing a help topic with title, body, emoji and images, then posting it to the theme
 * given in the intent. Publishing checks that title and body are not empty, then either submits at
 * once or first starts a background upload of the images. PublishHandler receives the upload
 * result, calls submitTopic with the returned URLs, and finishes the screen once the post
 * succeeds. Images come back through onActivityResult from the camera or a multi-pick screen and
 * are kept as path strings in imagePaths, which the grid adapter shows.
 */
package com.obnovel.activity.help;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnovel.BaseActivity;
import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.adapter.ImageGridAdapter;
import com.obnovel.customWidget.CirclePageIndicator;
import com.obnovel.customWidget.ConfirmDialog;
import com.obnovel.customWidget.MyGridView;
import com.obnovel.customWidget.PageIndicator;
import com.obnovel.net.task.SubmitTopicTask;
import com.obnovel.net.task.UploadImagesTask;
import com.obnovel.emoji.EmojiAdapter;
import com.obnovel.util.DialogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpTopicPublishActivity extends BaseActivity {
	
	Context context;
	
	Handler handler;
	
	private LinearLayout cancelButton;
	ImageView publishButton;
	private MyGridView imageGrid;
	ImageGridAdapter imageAdapter;
	
	private ViewPager emojiPager;
	ImageView emojiToggle;
	RelativeLayout emojiPanel;
	private PageIndicator pageIndicator;
	private EmojiAdapter emojiAdapter;
	/**
	 * The back press and the toggle button read this flag and flip it together with the panel's
	 * visibility.
	 */
	boolean emojiPanelVisible;
	
	EditText titleEdit;
	EditText contentEdit;
	TextView wordCountView;
	
	/**
	 * Trimmed title and body captured by publishTopic and sent by submitTopic.
	 */
	String topicTitle;
	String topicContent;
	
	UploadImagesTask imageUploadTask;
	/**
	 * Filled by PublishHandler on code 205 just before it calls submitTopic.
	 */
	ArrayList uploadedImageUrls;
	SubmitTopicTask publishTask;
	
	private String themeId;
	/**
	 * publishTopic treats a list holding only the add-image placeholder as having no images.
	 */
	ArrayList imagePaths;
	//添加图片按钮的占位项
	private final String addImagePlaceholder = "drawable://" + R.drawable.add_item_icon;
	private final int cameraRequestCode = 100;
	private final int pickRequestCode = 200;
	
	/**
	 * The file the camera writes to; it is saved in onSaveInstanceState and restored in onCreate,
	 * so it survives the activity being recreated while the camera is open.
	 */
	Uri cameraImageUri;
	
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_topic_publish_activity);
		
		context = this;
		handler = new PublishHandler(this);
		if(savedInstanceState!=null) {
			cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
		}
		
		intent = getIntent();
		if(intent!=null) {
			themeId = intent.getStringExtra("themeId");
		}
		
		imageGrid = (MyGridView) findViewById(R.id.publish_image_grid);
		cancelButton = (LinearLayout) findViewById(R.id.back_button);
		titleEdit = (EditText) findViewById(R.id.title_edit);
		contentEdit = (EditText) findViewById(R.id.publish_edit_content);
		wordCountView = (TextView) findViewById(R.id.word_count_text);
		emojiToggle = (ImageView) findViewById(R.id.emoji_toggle_button);
		emojiPanel = (RelativeLayout) findViewById(R.id.emoji_panel);
		emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
		publishButton = (ImageView) findViewById(R.id.publish_send_button);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.emoji_pager_indicator);
		
		emojiAdapter = new EmojiAdapter(context, new HelpTopicEmojiListener(this));
		emojiPager.setAdapter(emojiAdapter);
		pageIndicator.setViewPager(emojiPager);
		emojiPager.setFocusable(false);         //取消焦點，不讓viewpager取消EditText焦點
		
		imageGrid.setOnItemClickListener(new HelpTopicImageClickListener(this));
		titleEdit.setOnTouchListener(new HelpTopicPublishTouchListener(this));
		contentEdit.setOnTouchListener(new HelpTopicPublishEmojiTouchListener(this));
		contentEdit.addTextChangedListener(new HelpTopicTextWatcher(this));

		// One listener serves the back, emoji and publish buttons, switching on the view id.
		PublishClickListener listener = new PublishClickListener(this);
		cancelButton.setOnClickListener(listener);
		emojiToggle.setOnClickListener(listener);
		publishButton.setOnClickListener(listener);
		
		imageAdapter = new ImageGridAdapter(context);
		imageGrid.setAdapter(imageAdapter);
		// The adapter gets the same list object, and setImages is called again after each change.
		imagePaths = new ArrayList();
		imageAdapter.setImages(imagePaths);
		imageAdapter.setClickListener(new HelpTopicImageDeleteListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==pickRequestCode && resultCode==RESULT_OK) {
			String[] paths = data.getStringArrayExtra("all_path");
			imagePaths.remove(addImagePlaceholder);
			int size = paths.length;
			for(int i=0; i<size; i++) {
				String p = "file://" + paths[i];
				if(imagePaths.contains(p)) {
					DialogUtils.showToast(context, getString(R.string.image_exist), Toast.LENGTH_SHORT);
				} else {
					imagePaths.add(p);
				}
			}
			imageAdapter.setImages(imagePaths);
			return;
		}
		// Camera result: with no data intent the photo is at cameraImageUri; otherwise the
		// returned URI is looked up in the media store for its file path, falling back to
		// cameraImageUri when that yields nothing.
		if(requestCode==cameraRequestCode && resultCode==RESULT_OK) {
			String image = null;
			if(data==null) {
				image = cameraImageUri.toString();
			}
			else {
				Uri uri = data.getData();
				if(uri!=null) {
					ContentResolver cr = context.getContentResolver();
					Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null ,null);
					if(cursor!=null && cursor.moveToFirst()) {
						image = cursor.getString(0);
					}
					if(cursor!=null) {
						cursor.close();
					}
				}
				if(TextUtils.isEmpty(image)) {
					image = cameraImageUri.toString();
				}
			}
			imagePaths.remove(addImagePlaceholder);
			imagePaths.add(image);
			imageAdapter.setImages(imagePaths);
			return;
		}
	}
	
	
	/**
	 * Builds the JSON body with title, content and an image URL array, empty when nothing was
	 * uploaded, and runs SubmitTopicTask on a new thread; the outcome reaches PublishHandler as
	 * 228 or 229. On JSONException only a trace is printed and no task starts.
	 */
	final void submitTopic() {
		try {
			JSONObject submitTopicInfo = new JSONObject();
			submitTopicInfo.put("topicTitle", topicTitle);
			submitTopicInfo.put("topicContent", topicContent);
			
			JSONArray urlArray = new JSONArray();
			if(uploadedImageUrls!=null && uploadedImageUrls.size()!=0) {
				int size = uploadedImageUrls.size();
				for(int i=0; i<size; i++) {
					urlArray.put(uploadedImageUrls.get(i));
				}
			}
			submitTopicInfo.put("topicImageUrlList", urlArray);
			
			publishTask = new SubmitTopicTask(handler, context, themeId, submitTopicInfo);
			Thread task = new Thread(publishTask);
			task.start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//检查标题和内容，有图片时先上传图片，否则直接提交帖子
	final void publishTopic() {
		topicTitle = titleEdit.getText().toString().trim();
		topicContent = contentEdit.getText().toString().trim();

		// Each validation failure re-enables the publish button that the click listener disabled
		// before calling here.
		if(TextUtils.isEmpty(topicTitle)) {
			publishButton.setEnabled(true);
			DialogUtils.showToast(context, getString(R.string.title_not_null), Toast.LENGTH_SHORT);
		} else if(TextUtils.isEmpty(topicContent)) {
			publishButton.setEnabled(true);
			DialogUtils.showToast(context, getString(R.string.content_not_null), Toast.LENGTH_SHORT);
		} else {
			// Only the placeholder means no real images, so the topic is sent directly; otherwise
			// the list goes to the upload task, whose result arrives as 205 or 206.
			if(imagePaths.size()==1 && addImagePlaceholder.equals(imagePaths.get(0))) {
				showLoading(getString(R.string.common_toast_net_prompt_submit));
				submitTopic();
			} else {
				showLoading(getString(R.string.common_toast_net_prompt_submit));
				imageUploadTask = new UploadImagesTask(handler, context, imagePaths);
				Thread task = new Thread(imageUploadTask);
				task.start();
			}
		}
	}
	
	final void finishWithResult() {
		setResult(RESULT_OK, new Intent());
		finish();
	}
	
	//调用相机拍照，照片保存到应用的图片目录
	final void takePhoto() {
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		cameraImageUri = Uri.fromFile(new File(MyApplication.imageDir, "IMG_" + time + ".jpg"));
		Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
		camera.putExtra("return-data", true);
		// The output extra asks the camera to write the image to cameraImageUri, which
		// onActivityResult falls back to.
		camera.putExtra("output", cameraImageUri);
		startActivityForResult(camera, cameraRequestCode);
	}
	
	//打开多图选择界面
	final void pickImages() {
		Intent pick = new Intent("obnovel.ACTION_MULTIPLE_PICK");
		// Example: a placeholder plus two photos gives a pathSize of 2.
		pick.putExtra("pathSize", imagePaths.size() - 1);
		startActivityForResult(pick, pickRequestCode);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("cameraImageUri", cameraImageUri);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open emoji panel; only otherwise does it ask for confirmation, and
		// confirming finishes without a result.
		if(emojiPanelVisible) {
			emojiPanelVisible = false;
			emojiPanel.setVisibility(View.GONE);
		} else {
			new ConfirmDialog(context, new BackDialogListener(this)).showConfirmDialog();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(imageGrid!=null) imageGrid = null;
		if(imageAdapter!=null) imageAdapter = null;
	}
}
