package com.obnovel.activity.mine.info;

import android.content.DialogInterface;

import org.json.JSONArray;

/**
 * Opens the city list for the tapped province. The names array and the JSON array share the same
 * index order.
 */
final class ProvinceClickListener
    implements DialogInterface.OnClickListener
{
    final InfoEditActivity activity;
    private final String provinceNames[];
    private final JSONArray provinceArray;

    ProvinceClickListener(InfoEditActivity infoeditactivity, String as[], JSONArray jsonarray)
    {
        activity = infoeditactivity;
        provinceNames = as;
        provinceArray = jsonarray;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String s = provinceNames[i];
        // The "provinceid" value selects that province's cities in AreaData.
        String s1 = provinceArray.optJSONObject(i).optString("provinceid", "");
        activity.showCityDialog(s, s1);
    }
}
