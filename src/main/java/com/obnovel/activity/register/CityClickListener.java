/*
 * Handles the last step of the area picker. The tapped city is joined to the province chosen
 * earlier with one space between them, and the result is stored in area and shown in areaView.
 */
package com.obnovel.activity.register;

import android.content.DialogInterface;

final class CityClickListener implements DialogInterface.OnClickListener
{
    final RegisterCompleteInfoActivity activity;

    private final String[] cityNames;
    private final String provinceName;

    CityClickListener(RegisterCompleteInfoActivity activity, String[] cityNames, String provinceName)
    {
        this.activity = activity;
        this.cityNames = cityNames;
        this.provinceName = provinceName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichCity)
    {
        String cityName = cityNames[whichCity];

        activity.area = new StringBuilder(String.valueOf(provinceName)).append(" ").append(cityName).toString();
        activity.areaView.setText(activity.area);
    }
}
