/*
 * Shows the signed-in user's profile page. It renders the user information stored in
 * MyApplication, fetches the personal-center counts on a background thread, and wires every row
 * and the logout button to one MineClickListener. onCreateView inflates rootView.
 * onActivityCreated then sets context and the MineFragmentHandler, looks up the views, shows the
 * stored info and starts the network load, whose result the handler writes into the count views.
 * onResume and setUserVisibleHint reload when a MyApplication flag or pendingRefresh asks for it,
 * and logout resets the login state and removes this fragment.
 */
package com.obnovel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qzone.QZone;

import com.obnovel.MyApplication;
import com.obnovel.R;
import com.obnovel.net.task.GetPersonalCenterTask;
import com.obnovel.sharesdk.onekeyshare.ShareBuilder;
import com.obnovel.util.AgeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment{
	
	/**
	 * RootView
	 */
	private View rootView;
	
	/**
	 * Clickable rows and the logout button.
	 */
	private Button logoutButton;
	private View babyShowRow;
	private View topicRow;
	private View attentionRow;
	private View fansRow;
	private View collectRow;
	private View messageRow;
	private View orderRow;
	private View helpRow;
	private View addressRow;
	private View settingsRow;

	/**
	 * Pending refresh action checked in onResume, and intent.
	 */
	int pendingRefresh = 0;
	Intent intent;
	
	/**
	 * Handler and Context and listener. 
	 */
	private Handler handler;
	/**
	 * Set to the host activity in onActivityCreated and null before that, so refreshData and
	 * showShare must not run earlier.
	 */
	Context context;
	/**
	 * Set from the host activity in onAttach; logout calls it.
	 */
	public FragmentListener listener;
	
	/**
	 * Count views for the personal center data.
	 */
	TextView babyShowCountView;
	TextView topicCountView;
	TextView attentionCountView;
	TextView fansCountView;
	
	/**
	 * Views for user information.
	 */
	private ImageView backgroundImage;
	private ImageView avatarImage;
	private TextView nicknameView;
	private TextView babyNicknameView;
	private TextView babyAgeView;
	private TextView areaView;
	private TextView attributeView;
	private ImageView babySexIcon;
	private LinearLayout babyInfoLayout;
	
	/**
	 * Data fields. 
	 */
	int attentionNumber;
	/**
	 * fansNumber and attentionNumber keep the last counts written by MineFragmentHandler, and stay
	 * 0 until the first successful load.
	 */
	int fansNumber;
	
	/**
	 * Show the stored user information.
	 */
	private void loadUserInfo(){
    	// The views are looked up on every call, so this can run again from onResume once rootView
    	// exists.
    	this.avatarImage = (ImageView) this.rootView.findViewById(R.id.mine_fragment_information_img);
		this.nicknameView = (TextView) this.rootView.findViewById(R.id.mine_fragment_information_nickname_tv);
		this.babyNicknameView =  (TextView) this.rootView.findViewById(R.id.mine_fragment_baby_nickname_tv);
		this.babySexIcon = (ImageView) this.rootView.findViewById(R.id.mine_fragment_baby_sex_icon);
		this.babyAgeView = (TextView) this.rootView.findViewById(R.id.mine_fragment_baby_age);
		this.areaView = (TextView) this.rootView.findViewById(R.id.mine_fragment_area_tv);
    	this.babyInfoLayout = (LinearLayout) rootView.findViewById(R.id.mine_fragment_baby_message_layout);
    	this.attributeView = (TextView) rootView.findViewById(R.id.mine_fragment_information_attribute_tv);
		try{
			// A JSONException while parsing the stored string skips every update below, so the
			// views keep what they showed before.
			JSONObject itemData = new JSONObject(MyApplication.getUserInfoMessage());
			ImageLoader.getInstance().displayImage(itemData.optString("userPortraitUrl", ""), this.avatarImage);
			this.nicknameView.setText(itemData.optString("userNickname", ""));
			this.areaView.setText(itemData.optString("userArea", ""));
			// A missing userAttribute counts as 3, which shows the parents label; only 0 switches
			// to the baby view.
			int attribute = itemData.optInt("userAttribute", 3);
		    if (attribute != 0){
		    	this.babyInfoLayout.setVisibility(View.GONE);
		    	this.attributeView.setVisibility(View.VISIBLE);
		    	this.babyAgeView.setVisibility(View.GONE);
		    	// A nonzero value outside 1 to 3 still hides the baby view but leaves the
		    	// attribute label with its previous text.
		    	switch (attribute) {
		    	case 1:
		    		this.attributeView.setText(getString(R.string.infant));
		    		break;
		    	case 2:
		    		this.attributeView.setText(getString(R.string.toddler));
		    		break;
		    	case 3:
		    		this.attributeView.setText(getString(R.string.parents));
		    		break;
		    	}
			} else {
		    	this.babyInfoLayout.setVisibility(View.VISIBLE);
		    	this.babyAgeView.setVisibility(View.VISIBLE);
		    	this.attributeView.setVisibility(View.GONE);
				this.babyNicknameView.setText(itemData.optString("babyNickname", ""));
				int babySex = itemData.optInt("babySex", 0);
				// babySex 0 shows the boy icon and 1 shows the girl icon; any other value keeps
				// the icon already shown.
				if (babySex == 0){
					this.babySexIcon.setImageResource(R.drawable.mine_fragment_baby_boy);
				} 
				else if (babySex == 1){
					this.babySexIcon.setImageResource(R.drawable.mine_fragment_baby_girl);
				}
				// The age text is whatever AgeFormatter makes of the babyBirthday string.
				String age = AgeFormatter.formatAge(itemData.optString("babyBirthday", ""));
				this.babyAgeView.setText(age);
			}
		} catch (JSONException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Refresh data via network.
	 */
	void refreshData(){
		// MineFragmentHandler dismisses this dialog on 100 or 101; on 9999 it replaces the dialog
		// text with the timeout message.
		showDialog(getString(R.string.loading));
		// The task receives handler and context, so both must be set first, as onActivityCreated
		// does before its own call.
		GetPersonalCenterTask task = new GetPersonalCenterTask(handler, context);
		new Thread(task).start();
	}
	
	/**
	 * Share to QZone.
	 */
	static void showShare(MineFragment fragment){
		// Builds a QZone-only share in dialog mode, with SSO disabled when authorizing; the
		// outcome goes to MineShareListener.
		ShareBuilder share = new ShareBuilder();
		share.setTitle(fragment.context.getString(R.string.share_text));
		share.disableSsoWhenAuthorize();
		share.setDialogMode();
		share.setSilent();
		share.setCustomizer(new com.obnovel.sharesdk.onekeyshare.ShareContentCustomizer("",
				fragment.context.getString(R.string.shareUrl), fragment.context.getString(R.string.share_text), 0));
		share.setCallback(new MineShareListener(fragment));
		share.setPlatform(QZone.NAME);
		share.show(fragment.context);
	}
	
	/**
	 * Clear the login state and remove this page.
	 */
	static void logout(MineFragment fragment){
		// Resets the user type both in the field and through its setter, swaps userId for the
		// anonymous id and clears the login flag, all before the UI changes.
		MyApplication.userType = 0;
		MyApplication.setUserType(0);
		MyApplication.userId = MyApplication.getAnonymousUserId();
		MyApplication.setLoginFlag(Boolean.valueOf(false));
		FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Removes the fragment found by the mineFragment tag; commit only schedules the removal,
		// which runs after this method returns.
		transaction.remove((MineFragment) fragmentManager.findFragmentByTag("mineFragment"));
		transaction.commit();
		// The listener hears of the switch before the baby tab is clicked, and both steps need the
		// host activity, so logout must run while the fragment is attached.
		fragment.listener.onTabSwitch("mineFragment");
		fragment.getActivity().findViewById(R.id.tab_baby).performClick();
	}
	
	/**
	 * OnActivityCreate. 
	 */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);   
        // context and the handler on the next line must both be set before refreshData below,
        // which hands them to the task.
        this.context = getActivity();
        this.handler = new MineFragmentHandler(this);
        this.backgroundImage = (ImageView) this.rootView.findViewById(R.id.personal_info);
        this.babyShowCountView = (TextView) this.rootView.findViewById(R.id.mine_fragment_baby_show_count_tv);
        this.topicCountView = (TextView) this.rootView.findViewById(R.id.mine_fragment_topic_count_tv);
        this.attentionCountView = (TextView) this.rootView.findViewById(R.id.mine_fragment_attention_count_tv);
        this.fansCountView = (TextView) this.rootView.findViewById(R.id.mine_fragment_fans_count_tv);
        this.babyShowRow = this.rootView.findViewById(R.id.segment_baby_show);
        this.topicRow = this.rootView.findViewById(R.id.segment_my_topic);
        this.attentionRow = this.rootView.findViewById(R.id.segment_attention);
        this.fansRow = this.rootView.findViewById(R.id.segment_fans);
        this.collectRow = this.rootView.findViewById(R.id.segment_collect);
        this.messageRow = this.rootView.findViewById(R.id.segment_my_play);
        this.orderRow = this.rootView.findViewById(R.id.segment_integral);
        this.addressRow = this.rootView.findViewById(R.id.refresh);
        this.settingsRow = this.rootView.findViewById(R.id.segment_settings);
        this.helpRow = this.rootView.findViewById(R.id.segment_feedback);
        this.logoutButton = (Button) this.rootView.findViewById(R.id.logout);
        
        // Load user information.
        loadUserInfo();
        
		// One listener instance is shared by all twelve views set below.
		MineClickListener clickListener = new MineClickListener(this);
		this.backgroundImage.setOnClickListener(clickListener);
		this.babyShowRow.setOnClickListener(clickListener);
		this.topicRow.setOnClickListener(clickListener);
		this.attentionRow.setOnClickListener(clickListener);
		this.fansRow.setOnClickListener(clickListener);
		this.collectRow.setOnClickListener(clickListener);
		this.messageRow.setOnClickListener(clickListener);
		this.orderRow.setOnClickListener(clickListener);
		this.addressRow.setOnClickListener(clickListener);
		this.settingsRow.setOnClickListener(clickListener);
		this.helpRow.setOnClickListener(clickListener);
		this.logoutButton.setOnClickListener(clickListener);
        
		//Loading data from network. 
        refreshData();
    }
	
	/**
	 * Attach the activity as the fragment listener.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement FragmentListener; any other activity makes attach
			// fail with a ClassCastException.
			listener = (FragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement MyListener");
		}
	}
	
	/**
	 * onCreateView.
	 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	// Inflated without attaching, because the fragment manager adds the returned view to
    	// container itself.
    	this.rootView = inflater.inflate(R.layout.mine_fragment, container, false);
        return this.rootView;
    }
    
    /**
     * onResume.
     */
    public void onResume() {
    	super.onResume();
    	if (this.isVisible()){
    		// Any one of the three flags triggers a single refresh, and all three are cleared
    		// first, so setUserVisibleHint does not refresh again for the same flags.
    		if (MyApplication.isNetworkAvailable || MyApplication.isUpdateRequired || MyApplication.isPushEnabled){
    			MyApplication.isNetworkAvailable = false;
    			MyApplication.isUpdateRequired = false;
    			MyApplication.isPushEnabled = false;
    			refreshData();
    		}
    		// pendingRefresh 1 reshows the stored user info and 2 refetches the counts; each is
    		// reset to 0 so it runs once, and any other value is left untouched.
    		switch (this.pendingRefresh) {
    		case 1:
    			loadUserInfo();
    			this.pendingRefresh = 0;
    			break;
    		case 2:
    			refreshData();
    			this.pendingRefresh = 0;
    		}
    	}
    }
    
    
    /**
     * Set user visibility.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the same flag check as onResume when the page becomes visible to the user.
        if (isVisibleToUser){
			if (MyApplication.isNetworkAvailable || MyApplication.isUpdateRequired || MyApplication.isPushEnabled) {
				MyApplication.isNetworkAvailable = false;
				MyApplication.isUpdateRequired = false;
				MyApplication.isPushEnabled = false;
				refreshData();
			}
        }
    }
}
