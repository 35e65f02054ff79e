/*
 * Feeds a photo list with one row per post JSON object: like count, poster name, a role or
 * baby-age label, a sex icon for babies and the sized photo loaded through the shared ImageLoader.
 * Callers fill the backing list with setItems, which swaps the list, or addItems, which appends to
 * it, and both notify the list so it redraws. Rows are recycled through a BabyShowPhotoViewHolder
 * kept in each row's tag, so child views are looked up only once per inflated row.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.customWidget.ScaleImageView;
import com.obnovel.customWidget.xListView.XListView;
import com.obnovel.util.AgeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public final class BabyShowPhotoAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private XListView listView;
  /**
   * Backing list of post JSONObjects; getView casts each element to JSONObject.
   */
  private ArrayList items;
  
  public BabyShowPhotoAdapter(Context paramContext, XListView paramXListView)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
    this.items = new ArrayList();
    this.listView = paramXListView;
  }
  
  /**
   * Returns the live list rather than a copy, so changes made through it show after the next
   * notifyDataSetChanged.
   */
  public final ArrayList getItems()
  {
    return this.items;
  }
  
  public final void addItems(ArrayList paramArrayList)
  {
    this.items.addAll(paramArrayList);
    notifyDataSetChanged();
  }
  
  public final void setItems(ArrayList paramArrayList)
  {
    // Keeps the caller's list object itself, so later addItems calls append into that same list.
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
    // Ids are positions: appending with addItems keeps existing ids, but setItems can give a
    // position a different item.
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    BabyShowPhotoViewHolder localBabyShowPhotoViewHolder;
    // Only a fresh row is inflated and its children looked up; a recycled row reuses the holder
    // stored in its tag.
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.infos_list, null);
      localBabyShowPhotoViewHolder = new BabyShowPhotoViewHolder(this);
      localBabyShowPhotoViewHolder.photo = ((ScaleImageView)paramView.findViewById(R.id.photo));
      localBabyShowPhotoViewHolder.overlay = ((ImageView)paramView.findViewById(R.id.baby_show_details_like_button));
      localBabyShowPhotoViewHolder.sexIcon = ((ImageView)paramView.findViewById(R.id.sex_icon));
      localBabyShowPhotoViewHolder.likeCountText = ((TextView)paramView.findViewById(R.id.innovation_like_number));
      localBabyShowPhotoViewHolder.nicknameText = ((TextView)paramView.findViewById(R.id.name_text));
      localBabyShowPhotoViewHolder.roleText = ((TextView)paramView.findViewById(R.id.desc_text));
      paramView.setTag(localBabyShowPhotoViewHolder);
    }
    else
    {
      localBabyShowPhotoViewHolder = (BabyShowPhotoViewHolder)paramView.getTag();
    }
    // The row's id is its item id, so a feed finds the row it opened again by the id.
    paramView.setId(paramInt);
    JSONObject localJSONObject = (JSONObject)items.get(paramInt);
    // A missing likeNumber shows as 0.
    localBabyShowPhotoViewHolder.likeCountText.setText(new StringBuilder(String.valueOf(localJSONObject.optInt("likeNumber", 0))).toString());
    // A missing userAttribute falls back to 3, which takes the user branch below and, being
    // neither 1 nor 2, ends on the other label.
    int i = localJSONObject.optJSONObject("userInfo").optInt("userAttribute", 3);
    // attribute 0 shows the baby's nickname, age and sex; other values show the user's nickname and role
    if (i != 0)
    {
      localBabyShowPhotoViewHolder.sexIcon.setVisibility(View.GONE);
      localBabyShowPhotoViewHolder.nicknameText.setText(localJSONObject.optJSONObject("userInfo").optString("userNickname", ""));
      // 1 and 2 select the expectant_mothers and pregnant strings, and any other non-zero value
      // selects other, each wrapped in parentheses.
      if (i == 1) {
        localBabyShowPhotoViewHolder.roleText.setText("(" + context.getString(R.string.expectant_mothers) + ")");
      } else if (localJSONObject.optJSONObject("userInfo").optInt("userAttribute", 3) == 2) {
        localBabyShowPhotoViewHolder.roleText.setText("(" + context.getString(R.string.pregnant) + ")");
      } else {
        localBabyShowPhotoViewHolder.roleText.setText("(" + context.getString(R.string.other) + ")");
      }
    }
    else
    {
      localBabyShowPhotoViewHolder.sexIcon.setVisibility(View.VISIBLE);
      localBabyShowPhotoViewHolder.nicknameText.setText(localJSONObject.optJSONObject("userInfo").optString("babyNickname", ""));
      localBabyShowPhotoViewHolder.roleText.setText("(" + AgeFormatter.formatAge(localJSONObject.optJSONObject("userInfo").optString("babyBirthday", "")) + ")");
      // babySex 0, or a missing value, shows the male icon; any other value shows the female one.
      if (localJSONObject.optJSONObject("userInfo").optInt("babySex", 0) == 0) {
        localBabyShowPhotoViewHolder.sexIcon.setBackgroundResource(R.drawable.baby_male_icon);
      } else {
        localBabyShowPhotoViewHolder.sexIcon.setBackgroundResource(R.drawable.baby_female_icon);
      }
    }
    // The image's own width and height, 100 each when missing, are set on the ScaleImageView
    // before the load is started.
    localBabyShowPhotoViewHolder.photo.setImageWidth(localJSONObject.optInt("imageWidth", 100));
    localBabyShowPhotoViewHolder.photo.setImageHeight(localJSONObject.optInt("imageHeight", 100));
    ImageLoader.getInstance().displayImage(localJSONObject.optString("imageUrl", ""), localBabyShowPhotoViewHolder.photo);
    return paramView;
  }
}
