/*
 * Takes the province picked in the province dialog and opens the city dialog for it, passing the
 * name and its provinceid.
 */
package com.obnovel.activity.mine.info;

import android.content.DialogInterface;

import org.json.JSONArray;

final class ProvinceClickListener
    implements DialogInterface.OnClickListener
{
    final InfoEditActivity activity;
    private final String provinceNames[];
    private final JSONArray provinceArray;

    ProvinceClickListener(InfoEditActivity activity, String provinceNames[], JSONArray provinceArray)
    {
        this.activity = activity;
        this.provinceNames = provinceNames;
        this.provinceArray = provinceArray;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String province = provinceNames[which];
        // The same index reads the JSON array, so provinceNames must follow the array's order. A
        // missing provinceid passes an empty id on.
        String provinceId = provinceArray.optJSONObject(which).optString("provinceid", "");
        activity.showCityDialog(province, provinceId);
    }
}
