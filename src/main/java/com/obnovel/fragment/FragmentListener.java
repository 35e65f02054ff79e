/*
 * Host activity callback; MineFragment's logout passes its tag to onTabSwitch.
 */
package com.obnovel.fragment;

public interface FragmentListener {

	public void onTabSwitch(String pageName);

}
