/*
 * Fills a grid of part buttons from JSON items, one button per part number. Each cell shows a mark
 * icon for type 2 parts, a check icon driven by the item's isSeleted flag, and a selected button
 * background when its partNumber equals the string given to setSelectedPart. Both setSelectedPart
 * and setItems trigger a redraw, so the highlight follows the last selection.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONObject;

import com.obnovel.R;

public final class PartAdapter
  extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  private ArrayList items;
  /**
   * Part number to highlight; null or empty highlights none.
   */
  private String selectedPart;
  
  public PartAdapter(Context paramContext)
  {
    this.context = paramContext;
    this.inflater = LayoutInflater.from(this.context);
    this.items = new ArrayList();
  }
  
  public final void setSelectedPart(String paramString)
  {
    // Matching is by string, so "3" matches an item whose partNumber is "3" but not one with "03".
    this.selectedPart = paramString;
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
    PartViewHolder localPartViewHolder;
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.animation_diversity_gridview_item, null);
      localPartViewHolder = new PartViewHolder(this);
      localPartViewHolder.partButton = ((Button)paramView.findViewById(R.id.part_button));
      localPartViewHolder.markIcon = ((ImageView)paramView.findViewById(R.id.downloaded_mark));
      paramView.setTag(localPartViewHolder);
    }
    else
    {
      localPartViewHolder = (PartViewHolder)paramView.getTag();
    }
    // partNumber is read as a string, empty when missing, and is the same value compared with
    // selectedPart below.
    localPartViewHolder.partButton.setText(localJSONObject.optString("partNumber", ""));
    // Only type 2 shows the mark; a missing type counts as 0 and hides it.
    if (localJSONObject.optInt("type", 0) == 2) {
      localPartViewHolder.markIcon.setVisibility(View.VISIBLE);
    } else {
      localPartViewHolder.markIcon.setVisibility(View.GONE);
    }
    // The check icon follows the selection flag that the play screen sets and resets.
    paramView.findViewById(com.obnovel.R.id.check_icon).setVisibility(localJSONObject.optBoolean("isSeleted", false) ? 0 : 8);
    // Normal background unless selectedPart is non-empty and equals this partNumber; setting it on
    // every bind keeps a recycled cell from holding an old highlight.
    if ((TextUtils.isEmpty(this.selectedPart)) || (!this.selectedPart.equals(localJSONObject.optString("partNumber", "")))) {
      localPartViewHolder.partButton.setBackgroundResource(R.drawable.part_button_normal);
    } else {
      localPartViewHolder.partButton.setBackgroundResource(R.drawable.part_button_selected);
    }
    return paramView;
  }
}
