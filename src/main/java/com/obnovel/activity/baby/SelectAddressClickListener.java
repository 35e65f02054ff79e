/*
 * Handles the address picker's buttons: back finishes, confirm returns the edited address, and
 * search geocodes the typed text within the city taken from initialAddress.
 */
package com.obnovel.activity.baby;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.obnovel.R;

final class SelectAddressClickListener implements View.OnClickListener {

	final SelectAddressActivity activity;

	SelectAddressClickListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layoutLeftButton:
				activity.finish();
				break;
			case R.id.select_address_confirm_button:
				Intent intent = new Intent();
				intent.putExtra("address", activity.addressEdit.getText().toString());
				// The address text goes back to the caller under the "address" key with result
				// code 200.
				activity.setResult(200, intent);
				activity.finish();
				break;
			case R.id.select_address_search_button:
				// The city sent is everything before the first "市" of initialAddress, or "" when
				// initialAddress is null or has no "市".
				String initialAddress = activity.initialAddress;
				// For example, an initialAddress of "A市B区" gives the city "A"; the result arrives
				// in SelectAddressGeoCodeListener.onGetGeoCodeResult.
				int cityEnd = initialAddress == null ? -1 : initialAddress.indexOf("市");
				GeoCodeOption geocodeOption = new GeoCodeOption().city(cityEnd < 0 ? "" : initialAddress.substring(0, cityEnd))
						.address(activity.addressEdit.getText().toString());
				activity.geoCoder.geocode(geocodeOption);
				break;
		}
	}
}
