/*
 * Stores the city picked in the city dialog as the activity's area text and shows it.
 */
package com.obnovel.activity.mine.info;

import android.content.DialogInterface;

final class CityClickListener
    implements DialogInterface.OnClickListener
{
    final InfoEditActivity activity;
    private final String cityNames[];
    private final String province;

    CityClickListener(InfoEditActivity activity, String cityNames[], String province)
    {
        this.activity = activity;
        this.cityNames = cityNames;
        this.province = province;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The index which points into cityNames in dialog order. For example, province P with city
        // C gives "P C", which validateInput then accepts as a non-empty area.
        activity.area = (new StringBuilder(String.valueOf(province))).append(" ").append(cityNames[which]).toString();
        activity.areaText.setText(activity.area);
    }
}
