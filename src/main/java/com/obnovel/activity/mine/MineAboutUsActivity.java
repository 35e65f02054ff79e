/*
 * About screen that wires a back row to AboutUsClickListener and shows the app's version name,
 * prefixed with "V".
 */
package com.obnovel.activity.mine;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnovel.R;

public class MineAboutUsActivity extends Activity {

	private LinearLayout aboutLayout;
	private TextView versionText;

	/**
	 * Reads this package's own PackageInfo with no extra flags. On any exception it logs and
	 * returns null, which onCreate then shows as "Vnull".
	 */
	private String getVersionName() {
		String versionName = null;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_about_us);

		aboutLayout = (LinearLayout) findViewById(R.id.help_back_layout);
		AboutUsClickListener listener = new AboutUsClickListener(this);
		aboutLayout.setOnClickListener(listener);

		versionText = (TextView) findViewById(R.id.about_us_title);
		StringBuilder sb = new StringBuilder();
		sb.append("V").append(getVersionName());
		versionText.setText(sb.toString());
	}

}
