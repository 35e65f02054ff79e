/*
 * Callback taking an integer result code and a string result.
 */
package com.obnovel.fragment;

public abstract interface ResultCallback{
	public abstract void onResult(int resultCode, String result);
}
