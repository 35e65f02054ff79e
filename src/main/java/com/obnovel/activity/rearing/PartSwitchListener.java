/*
 * Switches the comic reader to the previous or next part when the pager rests exactly on its first
 * or last page with no offset while its scroll state is 1. At the first or last part, a one-time
 * toast is shown instead. The new part's images come from the download cache directory when its
 * part number is listed as downloaded, and otherwise from its seeUrl array. A task posted 100 ms
 * later then jumps to the matching end of the new part and clears the guard flag.
 */
package com.obnovel.activity.rearing;

import android.widget.Toast;

import com.obnovel.R;
import com.obnovel.customWidget.ScrollCallback;
import com.obnovel.util.ExternalCacheUtils;
import com.obnovel.util.FileUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分集切换监听
 * */
final class PartSwitchListener implements ScrollCallback {

    final LookCaricatureActivity parent;

    PartSwitchListener(LookCaricatureActivity parent) {
        this.parent = parent;
    }

    @Override
    public final void onScrolled(int top, int offset) {
        if (top == 0) {
            if ((offset == 0)
                    && (parent.imagePager.getScrollState() == 1)
                    && !parent.isLoaded) {
                if (parent.partIndex == 0) {
                    // isPaused limits the no-previous-part toast to once; SwitchToLastPageTask
                    // resets it when partIndex is 0.
                    if (!parent.isPaused) {
                    	Toast.makeText(parent.context, "没有上一话", Toast.LENGTH_SHORT)
                                .show();
                        parent.isPaused = true;
                    }
                } else {
                    parent.isLoaded = true;
                    // CaricaturePageListener sets isShowing on the first page only when an earlier
                    // part exists.
                    if (parent.isShowing) {
                        parent.partIndex--;
                        JSONObject part = (JSONObject) parent.partList
                                .get(parent.partIndex);
                        parent.partNumber = part.optString("partNumber", "");
                        JSONArray jsonArray = part.optJSONArray("seeUrl");
                        // The old URLs are cleared before refilling; for a downloaded part the
                        // list object is replaced by the file paths instead.
                        parent.imageUrls.clear();
                        // Downloaded parts are read from the cache directory. For title "A" and
                        // part "3" the path is <cache>/ObnovelDownload/A3.
                        if(parent.downloadedList.contains(part.optString("partNumber", ""))){
                            String path = ExternalCacheUtils.getExternalCacheDirectory(parent.context).getPath() + "/ObnovelDownload/" + parent.memberTitle  + part.optString("partNumber", "");
                            parent.imageUrls = FileUtil.getFilePaths(new File(path));
                        }else if (null != jsonArray) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                parent.imageUrls.add(jsonArray.optString(i));
                            }
                        }
                        parent.imagePager.removeAllViews();
                        parent.imageAdapter.setImageUrls(parent.imageUrls);
                        parent.imagePager.postDelayed(
                                new SwitchToLastPageTask(this), 100);
                        // The image count is passed as the current page and the adapter count as
                        // the total, so a 15-image part shows page 15, matching the jump to its
                        // end.
                        String format = parent.getString(
                                R.string.viewpager_indicator, parent.imageUrls.size(),
                                parent.imagePager.getAdapter()
                                        .getCount());
                        parent.pageCounter.setText(format);
                    }
                }
            }
        } else if ((top == parent.imageUrls.size() - 1)
                && (offset == 0)
                && (parent.imagePager.getScrollState() == 1)
                && !parent.isCompleted) {
            if (parent.partIndex == parent.partList.size() - 1) {
                // isFinished limits the no-next-part toast to once; SwitchToFirstPageTask resets
                // it while the last part is showing.
                if (!parent.isFinished) {
                	Toast.makeText(parent.context, "没有下一话", Toast.LENGTH_SHORT).show();
                    parent.isFinished = true;
                }
            } else {
                parent.isCompleted = true;
                if (parent.isShowing) {
                    parent.partIndex++;
                    JSONObject part = (JSONObject) parent.partList
                            .get(parent.partIndex);
                    parent.partNumber = part.optString("partNumber", "");
                    JSONArray jsonArray = part.optJSONArray("seeUrl");
                    parent.imageUrls.clear();
                    if(parent.downloadedList.contains(part.optString("partNumber", ""))){
                        String path = ExternalCacheUtils.getExternalCacheDirectory(parent.context).getPath() + "/ObnovelDownload/" + parent.memberTitle  + part.optString("partNumber", "");
                        parent.imageUrls = FileUtil.getFilePaths(new File(path));
                    }else if (null != jsonArray) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            parent.imageUrls.add(jsonArray.optString(i));
                        }
                    }
                    parent.imagePager.removeAllViews();
                    parent.imageAdapter.setImageUrls(parent.imageUrls);
                    parent.imagePager.postDelayed(
                            new SwitchToFirstPageTask(this), 100);
                    // After moving forward, the counter starts at page 1 of the new part.
                    String format = parent.getString(R.string.viewpager_indicator, 1,
                            parent.imagePager
                                    .getAdapter().getCount());
                    parent.pageCounter.setText(format);
                }
            }
        }
    }
}
