/*
 * Shows device images in a grid and returns one tapped path or the selected paths, the mode chosen
 * by the intent action. onCreate wires the views and listeners, creates the handler and adapter,
 * then starts LoadImagesThread, whose posted UpdateImagesRunnable calls loadImages and fills the
 * adapter. The listener fields read adapter and pathSize only when clicked, so onCreate must set
 * both first.
 */
package com.obnovel.gallery.select.photo;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnovel.R;
import com.obnovel.adapter.PhotoGridAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;

public class PickMoreImageGalleryActivity extends Activity {
	
	private String action;
	private GridView imageGrid;
	ImageView emptyView;
	private Button doneButton;
	private LinearLayout cancelLayout;
	
	Handler handler;
	PhotoGridAdapter adapter;
	
	private ImageLoader imageLoader;
	int pathSize;
	
	View.OnClickListener doneClickListener = new DoneClickListener(this);
	
	AdapterView.OnItemClickListener multiPickListener = new MultiPickItemClickListener(this);
	AdapterView.OnItemClickListener singlePickListener = new SinglePickItemClickListener(this);
	
	/**
	 * Reads the DATA column of every external-storage image sorted by _ID ascending, then
	 * reverses, so ids 3, 7, 9 come out as 9, 7, 3; selected stays false.
	 */
	final ArrayList loadImages(){
		ArrayList fileItemList = new ArrayList();
		try{
			String orderBy = MediaStore.Images.Media._ID;
			Cursor cursor;
			cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
					MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID }, null, null,
					orderBy);
			// A null or empty cursor leaves the list empty, so the grid ends up showing emptyView.
			if (cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()) {
					PhotoItem fileItem = new PhotoItem();
					fileItem.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					fileItemList.add(fileItem);
				}
			}
		}catch(Exception e){
			// Items read before a failure are kept and still reversed.
			e.printStackTrace();
		}
		// Newest images first
		Collections.reverse(fileItemList);
		return fileItemList;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_gallery); 
		
		action = getIntent().getAction();
		// No action means no pick mode can be chosen, so the picker closes with the default
		// canceled result.
		if (action == null) {
			finish();
			return;
		}
		
		// A missing extra gives 0; the value is only handed to the adapter's toggleSelection.
		pathSize = getIntent().getIntExtra("pathSize", 0);
		imageLoader = ImageLoader.getInstance();
		
		cancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
		cancelLayout.setOnClickListener(new CancelClickListener(this));
		
		handler = new Handler();
		imageGrid = (GridView) findViewById(R.id.grid);
		imageGrid.setFastScrollEnabled(true);
		adapter = new PhotoGridAdapter(getApplicationContext(), imageLoader);
		PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
		imageGrid.setOnScrollListener(listener);
		
		// Actions compare case-insensitively; any other action leaves the grid with no item click
		// listener.
		if (action.equalsIgnoreCase("obnovel.ACTION_MULTIPLE_PICK")) {
			imageGrid.setOnItemClickListener(multiPickListener);
			adapter.setMultiSelect(true);
		}else if (action.equalsIgnoreCase("obnovel.ACTION_PICK")) {
			imageGrid.setOnItemClickListener(singlePickListener);
			adapter.setMultiSelect(false);
		}
		
		imageGrid.setAdapter(adapter);
		// Must be assigned before LoadImagesThread starts, since the posted runnable sets its
		// visibility.
		emptyView = (ImageView) findViewById(R.id.empty_view);
		
		doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(doneClickListener);
		
		(new LoadImagesThread(this)).start();
	}
	
}
