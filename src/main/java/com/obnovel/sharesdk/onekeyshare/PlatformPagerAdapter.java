/*
 * Feeds the share grid's pager. It collects the grid's platforms, minus those whose names appear
 * in hiddenPlatforms, and then the custom ShareItems, and splits them into pages of pageSize
 * items. a() reports the page count, a(position) builds each PlatformPageView on first request and
 * caches it, and b(position) moves the selected page indicator. The grid supplies the data and
 * also serves as the click listener handed to every page.
 */
package com.obnovel.sharesdk.onekeyshare;

import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 分享平台的分页显示的配置对象
 */
final class PlatformPagerAdapter extends m.framework.ui.widget.viewpager.a_2 {
    /**
     * 需要显示出来的平台和自定义分享项
     */
    private List items;

    /**
     * 各页的视图
     */
    private PlatformPageView[] pages;

    /**
     * 用户点击分享平台的监听事件
     */
    View.OnClickListener clickListener;

    /**
     * 每个分页中包含的行数
     */
    private int rowCount;

    /**
     * 九宫格控件
     */
    PlatformGridView grid;

    public PlatformPagerAdapter(PlatformGridView grid) {
        super();
        this.grid = grid;
        this.items = new ArrayList();

        // 装配平台，并过滤掉隐藏的平台
        Platform[] platforms = grid.platforms;
        HashMap<String, Integer> invisblePlats = grid.hiddenPlatforms;
        if (platforms != null) {
            if (invisblePlats != null && invisblePlats.size() > 0) {
                ArrayList<Platform> visbleList = new ArrayList<Platform>();
                for (Platform p : platforms) {
                    // Platforms are hidden by name: any key in hiddenPlatforms that equals a
                    // platform name removes it, whatever its Integer value.
                    if (!invisblePlats.containsKey(p.getName())) {
                        visbleList.add(p);
                    }
                }
                platforms = new Platform[visbleList.size()];
                for (int i = 0; i < platforms.length; i++) {
                    platforms[i] = visbleList.get(i);
                }
            }
            this.items.addAll(Arrays.asList(platforms));
        }

        // 装配自定义按钮
        ArrayList<ShareItem> shareItems = grid.customItems;
        if (shareItems != null) {
            this.items.addAll(shareItems);
        }

        // 绑定事件监听器
        this.clickListener = grid;

        // 计算页数
        int pn = 0;
        if (this.items != null) {
            // The page count rounds up: 10 items with a pageSize of 8 give 10/8 = 1, plus 1 for
            // the remainder, so 2 pages; no items give 0 pages.
            int count = this.items.size();
            int sc = grid.pageSize;
            pn = count / sc;
            if (count % sc > 0) {
                pn += 1;
            }
        }
        // Every slot starts null and is filled on demand by a(position).
        this.pages = new PlatformPageView[pn];
    }

    /**
     * 算出分页中包含的页数
     * @return 九宫格中总的页数
     */
    @Override
    public final int a() {
        int len = 0;
        if (this.pages != null) {
            len += this.pages.length;
        }
        return len;
    }

    /**
     * 生成指定位置的页对象
     * @param position 要生成的页对象的位置
     * @return 指定位置的页视图
     */
    @Override
    public final View a(int position) {
        if (this.pages[position] == null) {
            int sc = grid.pageSize;
            int start = position * sc;

            // 计算当前页实际要放的元素数目
            int count = (items == null ? 0 : items.size());
            // The last page takes only what is left. For page 1 of 10 items with a pageSize of 8,
            // start is 8 and sc becomes 2.
            if (start + sc > count) {
                sc = count - start;
            }

            Object[] is = new Object[sc];
            for (int i = 0; i < sc; i++) {
                is[i] = items.get(start + i);
            }

            // rowCount is computed only while building page 0 and is reused for every later page,
            // so a short last page keeps page 0's row count. For example, 8 items in 4 columns
            // give 2 rows on every page. Page 0 must be built first; a page built before it gets a
            // row count of 0.
            if (position == 0) {
                int spanCount = grid.columnCount;
                this.rowCount = is.length / spanCount;
                if (is.length % spanCount > 0) {
                    this.rowCount += 1;
                }
            }

            pages[position] = new PlatformPageView(this);
            pages[position].populate(this.rowCount, is);
        }

        return pages[position];
    }

    /**
     * 切换到指定位置的页时更新页导航
     * @param position 当前页的位置
     */
    @Override
    public final void b(int position) {
        ImageView[] indicators = this.grid.pageIndicators;
        // Every indicator is reset before the current one is marked, so only one shows as
        // selected. pageIndicators needs an entry for every page position.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageBitmap(grid.indicatorNormal);
        }
        indicators[position].setImageBitmap(grid.indicatorSelected);
    }
}
