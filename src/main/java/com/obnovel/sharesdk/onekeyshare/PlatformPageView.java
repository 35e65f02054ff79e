/*
 * Builds one page of the share grid out of nested LinearLayouts. PlatformPagerAdapter creates a
 * page and then calls populate once with a row count and that page's items. populate stacks that
 * many horizontal rows vertically and fills each row with the grid's columnCount cells. A Platform
 * item gets an icon and a label looked up from its name, plus the page-wide click listener; a
 * ShareItem brings its own icon, label and listener. Each cell is tagged with its item, so a
 * listener shared by every cell can tell which one was tapped.
 */
package com.obnovel.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.utils.R;

/**
 * 分享平台的分页视图
 */
final class PlatformPageView extends LinearLayout {

    /**
     * 点击的监听事件
     */
    private OnClickListener clickListener;

    /**
     * 要显示的平台或自定义分享项
     */
    private Object[] items;

    /**
     * 包含的行数
     */
    private int columns;

    /**
     * 分享平台的分页显示的配置对象
     */
    private PlatformPagerAdapter adapter;

    /**
     * The context and the default click listener both come from the adapter, which sets that
     * listener to the grid before it builds any page.
     */
    public PlatformPageView(PlatformPagerAdapter adapter) {
        super(adapter.grid.getContext());
        this.adapter = adapter;
        this.clickListener = adapter.clickListener;
    }

    /**
     * 启动数据的填充动作
     * @param columns 指定要填充的行数
     * @param items 指定要填充的平台或自定义分享项
     */
    public final void populate(int columns, Object[] items) {
        // The columns field receives the row count passed in by the adapter. Each call appends new
        // rows, and the adapter calls this only once per page because it caches the page.
        this.columns = columns;
        this.items = items;

        int padding = R.dipToPx(getContext(), 5);
        setPadding(0, padding, 0, padding);
        setOrientation(LinearLayout.VERTICAL);

        //项目总数
        int count = (this.items == null ? 0 : this.items.length);

        //列数
        int spanCount = adapter.grid.columnCount;

        int itemWidth = -1;
        // Counts the rows that actually hold items, rounded up: 7 items with 4 columns give 7/4 =
        // 1, plus 1 for the remainder, so 2.
        int totalRows = count / spanCount;
        if (count % spanCount > 0) {
            totalRows += 1;
        }
        // One params object, with width -1 (MATCH_PARENT) and weight 1, is shared by every row,
        // blank and cell. Rows therefore split the page height evenly, and cells split each row's
        // width evenly.
        LayoutParams parentLL = new LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
        parentLL.weight = 1;

        // The loop runs to the requested row count, not to totalRows. With 3 rows requested and
        // only 2 filled, a third empty row is still added, so this page's rows match a fuller
        // first page in height.
        for (int row = 0; row < this.columns; row++) {
            LinearLayout centerLL = new LinearLayout(getContext());
            centerLL.setLayoutParams(parentLL);
            centerLL.setPadding(padding, 0, padding, 0);
            addView(centerLL);

            // 超出实际行数的行保持为空
            if (row < totalRows) {
                for (int col = 0; col < spanCount; col++) {
                    int i = row * spanCount + col;
                    // Past the last item, a blank weighted layout fills the cell so the other
                    // cells keep their widths. With 7 items and 4 columns, index 7 in row 1
                    // becomes a blank.
                    if (i >= count) {
                        LinearLayout ll = new LinearLayout(getContext());
                        ll.setLayoutParams(parentLL);
                        centerLL.addView(ll);
                    } else {
                        // 取得实际需要填充的值
                        Bitmap bitmap;
                        String text;
                        OnClickListener listener = this.clickListener;
                        Context context = getContext();
                        // Any item that is not a Platform is cast to ShareItem, matching the
                        // adapter's list of platforms followed by custom items.
                        if (this.items[i] instanceof Platform) {
                            Platform plat = (Platform) this.items[i];
                            if (null == plat) {
                                bitmap = null;
                            } else if (null == plat.getName()) {
                                bitmap = null;
                            } else {
                                // The icon is requested under the name "logo_" followed by the
                                // platform name.
                                int iconId = R.getBitmapRes(getContext(), "logo_" + plat.getName());
                                bitmap = BitmapFactory.decodeResource(getResources(), iconId);
                            }

                            plat = (Platform) this.items[i];
                            if (null == plat) {
                                text = "";
                            } else if (null == plat.getName()) {
                                text = "";
                            } else {
                                int resId = R.getStringRes(getContext(), plat.getName());
                                // A string id of 0 or less leaves the label text null.
                                if (resId > 0) {
                                    text = getContext().getString(resId);
                                } else {
                                    text = null;
                                }
                            }
                        } else {
                            bitmap = ((ShareItem) this.items[i]).icon;
                            text = ((ShareItem) this.items[i]).label;
                            // A custom item replaces the page-wide listener with its own, which
                            // may be unset.
                            listener = ((ShareItem) this.items[i]).clickListener;
                        }

                        // 上下排列的文章和图标
                        LinearLayout itemLL = new LinearLayout(context);
                        itemLL.setOrientation(LinearLayout.VERTICAL);

                        ImageView icon = new ImageView(context);
                        int wrap = R.dipToPx(context, 5);
                        icon.setPadding(wrap, wrap, wrap, wrap);
                        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                        LayoutParams iconLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        iconLp.setMargins(wrap, wrap, wrap, wrap);
                        iconLp.gravity = Gravity.CENTER_HORIZONTAL;
                        icon.setLayoutParams(iconLp);
                        icon.setImageBitmap(bitmap);
                        itemLL.addView(icon);

                        TextView nameView = new TextView(context);
                        nameView.setTextColor(getContext().getResources().getColor(com.obnovel.R.color.bright_red));
                        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        nameView.setSingleLine();
                        nameView.setIncludeFontPadding(false);
                        LayoutParams nameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        nameLp.gravity = Gravity.CENTER_HORIZONTAL;
                        // Weight 1 lets the label take whatever height remains in the cell below
                        // the icon.
                        nameLp.weight = 1;
                        nameLp.setMargins(wrap, 0, wrap, wrap);
                        nameView.setLayoutParams(nameLp);
                        nameView.setText(text);
                        itemLL.addView(nameView);

                        itemLL.setOnClickListener(listener);
                        // The grid, which listens for platform cells, receives this view on click
                        // and can read the item from its tag.
                        itemLL.setTag(this.items[i]);
                        itemLL.setLayoutParams(parentLL);
                        centerLL.addView(itemLL);
                    }
                }
            }
        }
    }

}
