package com.obnovel.activity.mine.info;

import android.content.DialogInterface;

/**
 * Sets area to the province and the tapped city joined by one space, e.g. "A B", and shows it.
 */
final class CityClickListener
    implements DialogInterface.OnClickListener
{
    final InfoEditActivity activity;
    private final String cityNames[];
    private final String province;

    CityClickListener(InfoEditActivity infoeditactivity, String as[], String s)
    {
        activity = infoeditactivity;
        cityNames = as;
        province = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.area = (new StringBuilder(String.valueOf(province))).append(" ").append(cityNames[i]).toString();
        activity.areaText.setText(activity.area);
    }
}
