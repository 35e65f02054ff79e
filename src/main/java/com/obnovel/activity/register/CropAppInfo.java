/*
 * Holds one crop-capable app for the chooser: its label and icon for display, and an intent aimed
 * at that app's activity.
 */
package com.obnovel.activity.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * 封装裁剪图片应用的信息，例如包名、应用名称、图标等
 * 
 */
public final class CropAppInfo 
{
    // 应用名称
    public CharSequence label;
    // 应用的启动图标
	public Drawable icon;
	// 用于启动该应用的intent
	public Intent intent;
	
	final RegisterCompleteInfoActivity activity;
	
	public CropAppInfo (RegisterCompleteInfoActivity activity)
	{
		this.activity= activity;
	}
	
}
