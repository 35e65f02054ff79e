/*
 * Binds a list of member JSON objects to rows showing a thumbnail, a title, a fixed read label and
 * a play count. Data arrives through setItems, which replaces the backing list, or addItems, which
 * appends, while getItems hands back the live list. Each row's views sit in a StoryItemViewHolder
 * stored in the row tag, so only new rows are inflated.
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

public final class MemberAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private ArrayList items;
  
  public MemberAdapter(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
    this.items = new ArrayList();
  }
  
  public final ArrayList getItems()
  {
    // Returns the backing list itself; edits to it show after the next notifyDataSetChanged.
    return this.items;
  }
  
  public final void addItems(ArrayList paramArrayList)
  {
    // Appends to the current list; after setItems that is the caller's own list.
    this.items.addAll(paramArrayList);
    notifyDataSetChanged();
  }
  
  public final void setItems(ArrayList paramArrayList)
  {
    this.items = paramArrayList;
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
    StoryItemViewHolder localStoryItemViewHolder;
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.story_list_item, null);
      localStoryItemViewHolder = new StoryItemViewHolder(this);
      localStoryItemViewHolder.thumbnail = ((ImageView)paramView.findViewById(R.id.baby_show_details_user_portrait));
      localStoryItemViewHolder.titleText = ((TextView)paramView.findViewById(R.id.title));
      localStoryItemViewHolder.typeText = ((TextView)paramView.findViewById(R.id.member_type_tv));
      localStoryItemViewHolder.playCountText = ((TextView)paramView.findViewById(R.id.play_number_tv));
      paramView.setTag(localStoryItemViewHolder);
    }
    else
    {
      localStoryItemViewHolder = (StoryItemViewHolder)paramView.getTag();
    }
    // The type label is the same read string for every row.
    localStoryItemViewHolder.typeText.setText(context.getString(R.string.read));
    localStoryItemViewHolder.titleText.setText(localJSONObject.optString("memberTitle", ""));
    // playNumber shows as a whole number; a missing or non-numeric value shows 0.
    localStoryItemViewHolder.playCountText.setText(new StringBuilder(String.valueOf(localJSONObject.optInt("playNumber", 0))).toString());
    // The thumbnail loads memberImageUrl through the shared ImageLoader instance into the reused
    // view.
    ImageLoader.getInstance().displayImage(localJSONObject.optString("memberImageUrl", ""), localStoryItemViewHolder.thumbnail);
    return paramView;
  }
}
