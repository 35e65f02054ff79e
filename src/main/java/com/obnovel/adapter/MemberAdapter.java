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

/**
 * Member list of JSON objects. Each row shows a thumbnail, a title, a fixed type label and a play
 * count.
 */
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
    // Returns the live list. Edits made through it need notifyDataSetChanged before they show.
    return this.items;
  }
  
  public final void addItems(ArrayList paramArrayList)
  {
    this.items.addAll(paramArrayList);
    notifyDataSetChanged();
  }
  
  public final void setItems(ArrayList paramArrayList)
  {
    // Keeps the caller's list itself, so later addItems calls append into it.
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
    MemberViewHolder2 localMemberViewHolder2;
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.story_list_item, null);
      localMemberViewHolder2 = new MemberViewHolder2(this);
      localMemberViewHolder2.thumbnail = ((ImageView)paramView.findViewById(R.id.baby_show_details_user_portrait));
      localMemberViewHolder2.titleText = ((TextView)paramView.findViewById(R.id.title));
      localMemberViewHolder2.typeText = ((TextView)paramView.findViewById(R.id.member_type_tv));
      localMemberViewHolder2.playCountText = ((TextView)paramView.findViewById(R.id.play_number_tv));
      paramView.setTag(localMemberViewHolder2);
    }
    else
    {
      localMemberViewHolder2 = (MemberViewHolder2)paramView.getTag();
    }
    // Every row gets the same type label, taken from one string resource.
    localMemberViewHolder2.typeText.setText(context.getString(R.string.read));
    localMemberViewHolder2.titleText.setText(localJSONObject.optString("memberTitle", ""));
    // A playNumber of 7 shows "7". A missing one shows "0".
    localMemberViewHolder2.playCountText.setText(new StringBuilder(String.valueOf(localJSONObject.optInt("playNumber", 0))).toString());
    // A missing memberImageUrl is passed to ImageLoader as an empty string.
    ImageLoader.getInstance().displayImage(localJSONObject.optString("memberImageUrl", ""), localMemberViewHolder2.thumbnail);
    return paramView;
  }
}
