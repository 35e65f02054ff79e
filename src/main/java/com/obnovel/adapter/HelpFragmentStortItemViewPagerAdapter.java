/*
 * Pages a ViewPager through groups of themes. Each entry of themes is itself a list of JSON theme
 * objects, drawn on one page with room for two. The first theme is always shown. The second slot
 * is filled only when the page's list has an even size and is hidden otherwise. Each shown theme
 * image gets its own click listener, built from the adapter and that theme's JSON.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

import com.obnovel.R;

/**
 * 帮助页面Adapter
 */
public class HelpFragmentStortItemViewPagerAdapter extends PagerAdapter {

	Context context;	//上下文对象
	private LayoutInflater inflater;	//定义LayoutInflater对象
	private ArrayList themes; 	//成员ArrayList
	/**
	 * Package-private; setSortName stores it without refreshing any page.
	 */
	String sortName;
	
	/**
	 * 构造方法
	 */
	public HelpFragmentStortItemViewPagerAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context); //实例化LayoutInflater对象
		this.themes = new ArrayList();
	}
	
	// public method
	public final void setSortName(String sortName){
		this.sortName = sortName;
	}
	
	// public method
	public final void setThemes(ArrayList themes){
		this.themes = themes;
		notifyDataSetChanged();
	}
	
	
	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		
		// 在ArrayList中获取实体对象
		ArrayList params = (ArrayList) this.themes.get(position);
		
		// 获取布局
    	View themeLayout = inflater.inflate(R.layout.rearing_fragment_page_item, null);

		ImageView themeImage1 = (ImageView) themeLayout.findViewById(R.id.theme_image_1);
		TextView themeName1 = (TextView) themeLayout.findViewById(R.id.theme_name_1);
		TextView memberCount1 = (TextView) themeLayout.findViewById(R.id.member_count_1);
		
		RelativeLayout secondLayout = (RelativeLayout) themeLayout.findViewById(R.id.second_layout);
		ImageView themeImage2 = (ImageView) themeLayout.findViewById(R.id.theme_image_2);
		TextView themeName2 = (TextView) themeLayout.findViewById(R.id.theme_name_2);
		TextView memberCount2 = (TextView) themeLayout.findViewById(R.id.member_count_2);
		
		// This is zero for an even count. A page with two themes shows both, while a page with one
		// gives 1 and hides the second slot.
		int flag = params.size() % 2;		// 判断余数
		
		JSONObject paramsA = (JSONObject) params.get(0); 	//获取实体对象
     
		ImageLoader.getInstance().displayImage(paramsA.optString("themeImageUrl", ""), themeImage1);		//加载图片
		themeName1.setText(paramsA.optString("themeName", ""));		// 设置主题名称
		// Shows the member number in brackets; for example, 12 gives "(12篇)", and a missing key
		// shows 0.
		memberCount1.setText("(" + paramsA.optInt("memberNumber", 0) + "篇)");	// 设置成员数量
		
		themeImage1.setOnClickListener(new ThemeMemberListOpenListener(this, paramsA));
		
		if( flag == 0 ){	//满足条件则显示
			secondLayout.setVisibility(View.VISIBLE);
			
			JSONObject paramsB = (JSONObject) params.get(1);
			ImageLoader.getInstance().displayImage(paramsB.optString("themeImageUrl", ""), themeImage2);
			themeName2.setText(paramsB.optString("themeName", ""));
			memberCount2.setText("(" + paramsB.optInt("memberNumber", 0) + "篇)");
			
			themeImage2.setOnClickListener(new ThemeMemberListShortcutListener(this, paramsB));
		}else{	//否则隐藏
			// INVISIBLE rather than GONE keeps the slot's space in the layout.
			secondLayout.setVisibility(View.INVISIBLE);
		}
		
		view.addView(themeLayout, 0);   	
		return themeLayout;
	}
	

    @Override
	public void destroyItem(ViewGroup view, int position, Object object) {
    	view.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}
	
	@Override	 
	public int getCount() {
		return themes.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
