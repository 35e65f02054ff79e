/*
 * Feeds the crop-app chooser dialog, drawing one row per CropAppInfo with that app's icon and
 * label. It reads from the same list that CropAppClickListener indexes, so row position and click
 * index match.
 */
package com.obnovel.activity.mine.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.obnovel.R;

final class CropAppAdapter extends ArrayAdapter
{
    final InfoEditActivity activity;
    private ArrayList items;
    private LayoutInflater inflater;

    public CropAppAdapter(InfoEditActivity activity, Context context, ArrayList objects)
    {
        // The layout given to the superclass is the one inflated in getView, so both agree on the
        // row's structure.
        super(context, R.layout.crop_selector, objects);
        this.activity = activity;
        items = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        // A recycled row is reused and only its icon and label are reset.
        if (view == null)
        {
            view = inflater.inflate(R.layout.crop_selector, null);
        }
        // items is the same list passed to the superclass, so position matches the dialog's click
        // index.
        CropAppInfo info = (CropAppInfo)items.get(position);
        if (info != null)
        {
            ((ImageView)view.findViewById(R.id.baby_show_details_user_portrait)).setImageDrawable(info.icon);
            ((TextView)view.findViewById(R.id.name_text)).setText(info.label);
            return view;
        } else
        {
            return null;
        }
    }
}
