/*
 * Lists description strings taken from JSON objects, one text row per item with a divider between
 * rows. ArrayAdapter supplies the count and item lookup from the list passed to the constructor,
 * while getView reads the same list object kept in items.
 */
package com.obnovel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import com.obnovel.R;

public final class DescriptionListAdapter
  extends ArrayAdapter
{
  private Context context;
  private ArrayList items;
  private LayoutInflater inflater;
  
  public DescriptionListAdapter(Context paramContext, ArrayList paramArrayList)
  {
    // Resource id 0 is passed because getView inflates its own layout and does not call
    // ArrayAdapter's default view code.
    super(paramContext, 0, paramArrayList);
    this.context = paramContext;
    // The same list object goes to ArrayAdapter, so both read the same items.
    this.items = paramArrayList;
    this.inflater = LayoutInflater.from(paramContext);
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    JSONObject localJSONObject = (JSONObject)items.get(paramInt);
    DescriptionViewHolder localDescriptionViewHolder;
    if (paramView == null)
    {
      paramView = inflater.inflate(R.layout.pop_list_item, null);
      localDescriptionViewHolder = new DescriptionViewHolder(this);
      localDescriptionViewHolder.descText = ((TextView)paramView.findViewById(R.id.desc_text));
      localDescriptionViewHolder.divider = paramView.findViewById(R.id.divider);
      paramView.setTag(localDescriptionViewHolder);
    }
    else
    {
      localDescriptionViewHolder = (DescriptionViewHolder)paramView.getTag();
    }
    // the last row has no divider
    if (paramInt == items.size() - 1) {
      localDescriptionViewHolder.divider.setVisibility(View.GONE);
    } else {
      localDescriptionViewHolder.divider.setVisibility(View.VISIBLE);
    }
    // A missing desc key shows an empty row.
    localDescriptionViewHolder.descText.setText(localJSONObject.optString("desc", ""));
    return paramView;
  }
}
