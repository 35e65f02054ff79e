/*
 * Hosts five tab fragments in R.id.content, switching by hiding all and then showing or lazily
 * creating one. onClick maps tabs to indices 0–4; the fifth tab first requires login, and a
 * RESULT_OK return from LoginActivity opens it and discards the rearing and help fragments. The
 * fragment fields act as a cache: a null field makes the next selectTab create a fresh instance,
 * which onTabSwitch uses to force recreation. Back presses ask for confirmation before finishing.
 */
package com.obnovel.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.activity.login.LoginActivity;
import com.obnovel.fragment.ActivityFragment;
import com.obnovel.fragment.BabyFragment;
import com.obnovel.fragment.FragmentListener;
import com.obnovel.fragment.HelpFragment;
import com.obnovel.fragment.MineFragment;
import com.obnovel.fragment.RearingFragment;
import com.obnovel.service.PushMsgService;

public class HomeActivity extends FragmentActivity implements View.OnClickListener, FragmentListener{

	private BabyFragment babyFragment;
	private RearingFragment rearingFragment;
	private HelpFragment helpFragment;
	private ActivityFragment activityFragment;
	private MineFragment mineFragment;

	private LinearLayout babyTab;
	private LinearLayout rearingTab;
	private LinearLayout helpTab;
	private LinearLayout activityTab;
	private LinearLayout mineTab;
	
	private FragmentManager fragmentManager;
	/**
	 * Initial tab taken from the launching intent's tabIndex extra, staying 0 when the extra or
	 * intent is absent.
	 */
	private int tabIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to precede setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);

		babyTab = (LinearLayout) findViewById(R.id.tab_baby);
		rearingTab = (LinearLayout) findViewById(R.id.tab_rearing);
		helpTab = (LinearLayout) findViewById(R.id.tab_help);
		activityTab = (LinearLayout) findViewById(R.id.tab_activity);
		mineTab = (LinearLayout) findViewById(R.id.tab_mine);
		
		babyTab.setOnClickListener(this);
		rearingTab.setOnClickListener(this);
		helpTab.setOnClickListener(this);
		activityTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();

		Intent intent = getIntent();
		if(intent != null) tabIndex = intent.getIntExtra("tabIndex", 0);
		// Must run after fragmentManager and the tab views are set, because selectTab uses both.
		selectTab(tabIndex);
		
		//判断消息机制程序是否开启
		if(MyApplication.getMsgNotice() == 0){//开启
			Intent intent1 = new Intent(getApplicationContext(),PushMsgService.class);
			startService(intent1);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tab_baby:	selectTab(0); break;
		case R.id.tab_rearing: selectTab(1); break;
		case R.id.tab_help: selectTab(2); break;
		case R.id.tab_activity: selectTab(3); break;
		case R.id.tab_mine:
			// Request code 123 is matched in onActivityResult to open this tab after a successful
			// login.
			if(MyApplication.isLoggedIn()) selectTab(4);
			else startActivityForResult(new Intent(this, LoginActivity.class), 123);
			break;
		}
	}
	
	/**
	 * Clears every tab highlight and hides every existing fragment in one transaction, then
	 * highlights and adds or shows the one at index; an index outside 0–4 leaves all hidden. For
	 * index 2 with helpFragment null, a new HelpFragment is added under tag helpFragment.
	 */
	private void selectTab(int index){
		babyTab.setBackgroundColor(Color.TRANSPARENT);
		rearingTab.setBackgroundColor(Color.TRANSPARENT);
		helpTab.setBackgroundColor(Color.TRANSPARENT);
		activityTab.setBackgroundColor(Color.TRANSPARENT);
		mineTab.setBackgroundColor(Color.TRANSPARENT);
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(babyFragment != null) fragmentTransaction.hide(babyFragment);
		if(rearingFragment != null) fragmentTransaction.hide(rearingFragment);
		if(helpFragment != null) fragmentTransaction.hide(helpFragment);
		if(activityFragment != null) fragmentTransaction.hide(activityFragment);
		if(mineFragment != null) fragmentTransaction.hide(mineFragment);
		
		switch(index){
		case 0:
			babyTab.setBackgroundColor(Color.parseColor("#FFCDC9"));
			if(babyFragment == null){
				babyFragment = new BabyFragment();
				// The tag equals the name onTabSwitch compares against.
				fragmentTransaction.add(R.id.content, babyFragment, "babyFragment");
			}
			else {
				fragmentTransaction.show(babyFragment);
				// Re-shown baby and mine fragments also get setUserVisibleHint(true); the other
				// three do not.
				babyFragment.setUserVisibleHint(true);
			}
			break;
		case 1:
			rearingTab.setBackgroundColor(Color.parseColor("#FFCDC9"));
			if(rearingFragment == null){
				rearingFragment = new RearingFragment();
				fragmentTransaction.add(R.id.content, rearingFragment, "rearingFragment");
				fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			else fragmentTransaction.show(rearingFragment);
			break;
		case 2:
			helpTab.setBackgroundColor(Color.parseColor("#FFCDC9"));
			if(helpFragment == null){
				helpFragment = new HelpFragment();
				fragmentTransaction.add(R.id.content, helpFragment, "helpFragment");
			}
			else fragmentTransaction.show(helpFragment);
		    break;
		case 3:
			activityTab.setBackgroundColor(Color.parseColor("#FFCDC9"));
			if(activityFragment == null){
				activityFragment = new ActivityFragment();
				fragmentTransaction.add(R.id.content, activityFragment, "activityFragment");
			}
			else fragmentTransaction.show(activityFragment);
		    break;
		case 4:
			mineTab.setBackgroundColor(Color.parseColor("#FFCDC9"));
			if(mineFragment == null){
				mineFragment = new MineFragment();
				fragmentTransaction.add(R.id.content, mineFragment, "mineFragment");
			}
			else {
				fragmentTransaction.show(mineFragment);
				mineFragment.setUserVisibleHint(true);
			}
		    break;
		}
		// commitAllowingStateLoss lets this run even after state has been saved, where commit
		// would throw.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK; only the login request code 123 is handled.
		if ((resultCode == -1) && (requestCode == 123)){
			selectTab(4);
			FragmentManager fragmentManager = getSupportFragmentManager();
			// A second transaction, committed after the one selectTab opened and committed.
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Removing and nulling these two makes the next visit to their tabs create fresh
			// instances.
			if(rearingFragment != null) {
				fragmentTransaction.remove(rearingFragment);
				rearingFragment = null;
			}
			if(helpFragment != null) {
				fragmentTransaction.remove(helpFragment);
				helpFragment = null;
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public final void onTabSwitch(String tabName) {
		// Nothing is removed here; clearing the field makes the next selectTab for that tab add a
		// new instance. Unknown names change nothing.
		if(tabName.equals("babyFragment")) babyFragment = null;
		else if(tabName.equals("rearingFragment")) rearingFragment = null;
		else if(tabName.equals("helpFragment")) helpFragment = null;
		else if(tabName.equals("activityFragment")) activityFragment = null;
		else if(tabName.equals("mineFragment")) mineFragment = null;
	}
	
	@Override
	public void onBackPressed() {
		//Exit the application 
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle(getString(R.string.hint)); 
		builder.setMessage(getString(R.string.sure_to_exit)); 
		builder.setPositiveButton(getString(R.string.yes), new ExitDialogClickListener(this)); 
		// A null listener means No only dismisses the dialog.
		builder.setNegativeButton(getString(R.string.no), null); 
		builder.show(); 
	}
}
