/*
 * Shows a list of info items from JSON, each row with a title, a formatted creation time and the
 * content text. setItems swaps in a caller's list and addItems appends to the current one, each
 * followed by notifyDataSetChanged so the list redraws. Rows are inflated once and reused through
 * a holder in the view tag.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnovel.R;
import com.obnovel.util.TimeFormatter;

import java.util.ArrayList;

import org.json.JSONObject;

public final class InfoListAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private ArrayList items;
  
  public InfoListAdapter(Context paramContext)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
    this.items = new ArrayList();
  }
  
  public final void addItems(ArrayList paramArrayList)
  {
    this.items.addAll(paramArrayList);
    notifyDataSetChanged();
  }
  
  public final void setItems(ArrayList paramArrayList)
  {
    // The caller's list is kept as it is, so a later addItems appends into it.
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
    InfoViewHolder localInfoViewHolder;
    // Child lookups happen only for a newly inflated row; recycled rows take the holder from their
    // tag.
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.system_fragment_list_item, null);
      localInfoViewHolder = new InfoViewHolder(this);
      localInfoViewHolder.titleText = ((TextView)paramView.findViewById(R.id.title));
      localInfoViewHolder.timeText = ((TextView)paramView.findViewById(R.id.time_text));
      localInfoViewHolder.contentText = ((TextView)paramView.findViewById(R.id.content_text));
      paramView.setTag(localInfoViewHolder);
    }
    else
    {
      localInfoViewHolder = (InfoViewHolder)paramView.getTag();
    }
    // Missing keys show as empty text in each field.
    localInfoViewHolder.titleText.setText(localJSONObject.optString("infoTitle", ""));
    // createTime is formatted by TimeFormatter.formatRelativeTime with this context; a missing key
    // passes an empty string.
    localInfoViewHolder.timeText.setText(TimeFormatter.formatRelativeTime(localJSONObject.optString("createTime", ""), this.context));
    localInfoViewHolder.contentText.setText(localJSONObject.optString("content", ""));
    return paramView;
  }
}
