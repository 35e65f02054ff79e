/*
 * Lists recommended themes from JSON: each row shows a thumbnail, the theme name, member and topic
 * counts, and a mark whose selected state mirrors the item's isSeleted flag. Items are only
 * appended through addItems, and getItems returns the live list, so a change to an item's
 * isSeleted shows once the adapter is notified and redraws.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

import com.obnovel.R;

public final class RecommendedThemeAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  /**
   * Starts empty and only grows through addItems; each element must be a JSONObject.
   */
  private ArrayList items;
  
  public RecommendedThemeAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(this.context);
    this.items = new ArrayList();
  }
  
  public final ArrayList getItems()
  {
    return this.items;
  }
  
  public final void addItems(ArrayList paramArrayList)
  {
    this.items.addAll(paramArrayList);
    notifyDataSetChanged();
  }
  
  @Override
  public final int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    JSONObject localJSONObject = (JSONObject)this.items.get(paramInt);
    RecommendedThemeViewHolder localRecommendedThemeViewHolder;
    // New rows are inflated and their five child views cached in a holder; recycled rows reuse it
    // from the tag.
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.recommended_gang_list_item, null);
      localRecommendedThemeViewHolder = new RecommendedThemeViewHolder(this);
      localRecommendedThemeViewHolder.thumbnail = ((ImageView)paramView.findViewById(R.id.baby_show_details_user_portrait));
      localRecommendedThemeViewHolder.selectedMark = ((ImageView)paramView.findViewById(R.id.my_fv_icon));
      localRecommendedThemeViewHolder.titleText = ((TextView)paramView.findViewById(R.id.theme_title));
      localRecommendedThemeViewHolder.memberCountText = ((TextView)paramView.findViewById(R.id.theme_member_count));
      localRecommendedThemeViewHolder.topicCountText = ((TextView)paramView.findViewById(R.id.theme_topic_count));
      paramView.setTag(localRecommendedThemeViewHolder);
    }
    else
    {
      localRecommendedThemeViewHolder = (RecommendedThemeViewHolder)paramView.getTag();
    }
    localRecommendedThemeViewHolder.titleText.setText(localJSONObject.optString("themeName", ""));
    // Counts are read with optString, so they show exactly as sent, and empty when missing.
    localRecommendedThemeViewHolder.memberCountText.setText(localJSONObject.optString("memberNumber", ""));
    localRecommendedThemeViewHolder.topicCountText.setText(localJSONObject.optString("topicNumber", ""));
    // The thumbnail goes through the shared ImageLoader into the reused view.
    ImageLoader.getInstance().displayImage(localJSONObject.optString("themeImageUrl", ""), localRecommendedThemeViewHolder.thumbnail);
    // Both branches set the state, so a recycled row drops a previous row's selection; a missing
    // flag counts as false.
    if (localJSONObject.optBoolean("isSeleted", false)) {
      localRecommendedThemeViewHolder.selectedMark.setSelected(true);
    } else {
      localRecommendedThemeViewHolder.selectedMark.setSelected(false);
    }
    return paramView;
  }
}
