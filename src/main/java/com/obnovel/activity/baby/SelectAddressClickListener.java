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
				// The caller receives the edited text under "address" with result code 200.
				activity.setResult(200, intent);
				activity.finish();
				break;
			case R.id.select_address_search_button:
				// initialAddress must be non-null and contain "市"; the city sent is everything
				// before its first "市".
				GeoCodeOption geocodeOption = new GeoCodeOption().city(activity.initialAddress.substring(0, activity.initialAddress.indexOf("市")))
						.address(activity.addressEdit.getText().toString());
				activity.geoCoder.geocode(geocodeOption);
				break;
		}
	}
}
