/*
 * Renders each CropAppInfo in the crop app chooser as a row with the app's icon and label. It
 * inflates crop_appitem when no recycled view is given and otherwise reuses convertView.
 */
package com.obnovel.activity.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnovel.R;

import java.util.ArrayList;

final class CropAppAdapter extends ArrayAdapter
{
    final RegisterCompleteInfoActivity activity;
    private ArrayList apps;
    private LayoutInflater inflater;

    public CropAppAdapter(RegisterCompleteInfoActivity activity, Context context, ArrayList objects)
    {
        super(context, R.layout.crop_appitem, objects);
        this.activity = activity;

        // apps is the same list given to the ArrayAdapter, so positions in getView match the
        // indexes that CropAppClickListener uses.
        apps = objects;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        if (view == null)
        {
            view = inflater.inflate(R.layout.crop_appitem, null);
        }

        CropAppInfo info = (CropAppInfo) apps.get(position);

        if (info != null)
        {
            // The icon goes into the view with id avatarView inside the row layout.
            ImageView appIcon = (ImageView) view.findViewById(R.id.avatarView);
            appIcon.setImageDrawable(info.icon);

            TextView appLabel = (TextView) view.findViewById(R.id.appNameText);
            appLabel.setText(info.label);
        }
        else
        {
            view = null;
        }

        return view;
    }
}
