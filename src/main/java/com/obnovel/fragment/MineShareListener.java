/*
 * Callback for the QZone share started by MineFragment.showShare; it receives completion, error
 * and cancel and does nothing on any of them, so the user gets no feedback from it.
 */
package com.obnovel.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class MineShareListener implements PlatformActionListener{
	
	/**
	 * Fragment that started the share.
	 */
	final MineFragment fragment;
	
	/**
	 * Constructor.
	 */
	MineShareListener(MineFragment fragment){
		this.fragment = fragment;
	}
	
	public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		
	}
	
	public final void onError(Platform platform, int action, Throwable t) {
		
	}
	public final void onCancel(Platform platform, int action) {
	
	}
	
	

}
