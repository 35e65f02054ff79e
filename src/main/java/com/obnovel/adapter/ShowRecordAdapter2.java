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

/**
 * Record list shown in an XListView. Each row shows a photo, a like count and either the baby's or
 * the user's details.
 */
public final class ShowRecordAdapter2
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private XListView listView;
  private ArrayList items;
  
  public ShowRecordAdapter2(Context paramContext, XListView paramXListView)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
    this.items = new ArrayList();
    this.listView = paramXListView;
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
  
  public final void setItems(ArrayList paramArrayList)
  {
    // Keeps the caller's list itself, so a later addItems appends into that same list.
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
    ShowRecordViewHolder2 localShowRecordViewHolder2;
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.infos_list, null);
      localShowRecordViewHolder2 = new ShowRecordViewHolder2(this);
      localShowRecordViewHolder2.photo = ((ScaleImageView)paramView.findViewById(R.id.photo));
      localShowRecordViewHolder2.overlay = ((ImageView)paramView.findViewById(R.id.baby_show_details_like_button));
      localShowRecordViewHolder2.sexIcon = ((ImageView)paramView.findViewById(R.id.sex_icon));
      localShowRecordViewHolder2.likeCountText = ((TextView)paramView.findViewById(R.id.innovation_like_number));
      localShowRecordViewHolder2.nicknameText = ((TextView)paramView.findViewById(R.id.name_text));
      localShowRecordViewHolder2.roleText = ((TextView)paramView.findViewById(R.id.desc_text));
      paramView.setTag(localShowRecordViewHolder2);
    }
    else
    {
      localShowRecordViewHolder2 = (ShowRecordViewHolder2)paramView.getTag();
    }
    // The row's id is its item id, so a feed finds the row it opened again by the id.
    paramView.setId(paramInt);
    JSONObject localJSONObject = (JSONObject)items.get(paramInt);
    // A likeNumber of 12 becomes "12". A missing value shows "0".
    localShowRecordViewHolder2.likeCountText.setText(new StringBuilder(String.valueOf(localJSONObject.optInt("likeNumber", 0))).toString());
    // A missing userAttribute defaults to 3, which takes the non-baby path and the last role
    // label.
    int i = localJSONObject.optJSONObject("userInfo").optInt("userAttribute", 3);
    // attribute 0 shows the baby's nickname, age and sex; other values show the user's nickname and role
    if (i != 0)
    {
      // Hidden here and shown again in the baby branch, so a recycled row never keeps the wrong
      // icon state.
      localShowRecordViewHolder2.sexIcon.setVisibility(View.GONE);
      localShowRecordViewHolder2.nicknameText.setText(localJSONObject.optJSONObject("userInfo").optString("userNickname", ""));
      if (i == 1) {
        localShowRecordViewHolder2.roleText.setText("(" + context.getString(R.string.expectant_mothers) + ")");
      } else if (localJSONObject.optJSONObject("userInfo").optInt("userAttribute", 3) == 2) {
        localShowRecordViewHolder2.roleText.setText("(" + context.getString(R.string.pregnant) + ")");
      } else {
        localShowRecordViewHolder2.roleText.setText("(" + context.getString(R.string.other) + ")");
      }
    }
    else
    {
      localShowRecordViewHolder2.sexIcon.setVisibility(View.VISIBLE);
      localShowRecordViewHolder2.nicknameText.setText(localJSONObject.optJSONObject("userInfo").optString("babyNickname", ""));
      // The formatted age is wrapped in parentheses, like the role labels above.
      localShowRecordViewHolder2.roleText.setText("(" + AgeFormatter.formatAge(localJSONObject.optJSONObject("userInfo").optString("babyBirthday", "")) + ")");
      // A babySex of 0, or a missing one, picks the first icon. Any other value picks the second.
      if (localJSONObject.optJSONObject("userInfo").optInt("babySex", 0) == 0) {
        localShowRecordViewHolder2.sexIcon.setBackgroundResource(R.drawable.baby_male_icon);
      } else {
        localShowRecordViewHolder2.sexIcon.setBackgroundResource(R.drawable.baby_female_icon);
      }
    }
    // Missing sizes default to 100 by 100. Both are set before displayImage is called.
    localShowRecordViewHolder2.photo.setImageWidth(localJSONObject.optInt("imageWidth", 100));
    localShowRecordViewHolder2.photo.setImageHeight(localJSONObject.optInt("imageHeight", 100));
    ImageLoader.getInstance().displayImage(localJSONObject.optString("imageUrl", ""), localShowRecordViewHolder2.photo);
    return paramView;
  }
}
