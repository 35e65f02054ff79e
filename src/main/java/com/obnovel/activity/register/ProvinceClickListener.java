/*
 * Second stage of the area chooser. The tapped index selects both the province's display name and
 * its JSON entry, and the entry's provinceid is used to fetch that province's cities from
 * AreaData. The city names fill a new non-cancelable list whose CityClickListener receives the
 * province name to join with the chosen city.
 */
package com.obnovel.activity.register;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.obnovel.R;
import com.obnovel.data.AreaData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ProvinceClickListener implements DialogInterface.OnClickListener
{
    final RegisterCompleteInfoActivity activity;

    private final String[] provinceNames;
    private final JSONArray provinces;

    ProvinceClickListener(RegisterCompleteInfoActivity activity, String[] provinceNames, JSONArray provinces)
    {
        this.activity = activity;
        this.provinceNames = provinceNames;
        this.provinces = provinces;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which)
    {
        JSONArray cities;
        String[] cityNames;

        // which indexes provinceNames and provinces alike, since both were built in the same
        // order.
        final String name = provinceNames[which];
        JSONObject province = provinces.optJSONObject(which);
        // An entry without provinceid yields an empty string for the city lookup.
        String provinceID = province.optString("provinceid", "");

        cities = AreaData.getCities(provinceID);

        cityNames = new String[cities.length()];

        for (int cityCount = 0; cityCount < cities.length(); cityCount++)
        {
            try
            {
                // A city entry that fails to parse leaves a null at its index, which keeps
                // positions aligned with the dialog items.
                cityNames[cityCount] = cities.getJSONObject(cityCount).optString("city", "");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder provinceBuilder = new AlertDialog.Builder(activity.context);

        provinceBuilder.setTitle(activity.getString(R.string.txt_choose_city));
        provinceBuilder.setCancelable(false);
        provinceBuilder.setItems(cityNames, new CityClickListener(activity, cityNames, name));
        provinceBuilder.show();
    }
}
