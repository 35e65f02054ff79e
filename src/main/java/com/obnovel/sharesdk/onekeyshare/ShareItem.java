package com.obnovel.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义的分享项
 */
public final class ShareItem {

    /**
     * 分享项的文字标注
     */
    public String label;

    /**
     * 分享项的图标
     */
    public Bitmap icon;

    /**
     * 分享项的点击监听事件
     */
    public View.OnClickListener clickListener;

}
