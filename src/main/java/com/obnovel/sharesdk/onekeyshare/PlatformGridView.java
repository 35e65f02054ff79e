package com.obnovel.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 九宫格: the share platforms and custom items, paged by PlatformPagerAdapter. Tapping a platform
 * shares to it through the builder that made the grid; custom items keep their own listeners.
 */
final class PlatformGridView extends LinearLayout implements View.OnClickListener {

    /**
     * 每行的列数
     */
    int columnCount = 4;

    /**
     * 每页的项目数
     */
    int pageSize = 8;

    Platform[] platforms;

    /**
     * Names of the platforms to leave out of the grid
     */
    HashMap<String, Integer> hiddenPlatforms;

    ArrayList<ShareItem> customItems;

    /**
     * 页导航, one per page
     */
    ImageView[] pageIndicators;

    Bitmap indicatorNormal;

    Bitmap indicatorSelected;

    final ShareBuilder parent;

    PlatformGridView(Context context, ShareBuilder parent) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.share((Platform) v.getTag());
    }
}
