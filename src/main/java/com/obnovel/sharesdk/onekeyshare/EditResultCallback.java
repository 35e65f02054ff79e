/*
 * Receives the share edit page's result map. A null map is ignored. An "editRes" entry is cast to
 * a map and passed to the grid's parent through applyEditResult, and other keys are ignored.
 */
package com.obnovel.sharesdk.onekeyshare;

import cn.sharesdk.framework.FakeActivity;

import java.util.HashMap;

/**
 * 编辑页面回调
 */
final class EditResultCallback extends FakeActivity {
    final PlatformGridView grid;

    EditResultCallback(PlatformGridView grid) {
        this.grid = grid;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onResult(HashMap<String, Object> data) {
        if (null == data) {
            return;
        }

        if (data.containsKey("editRes")) {
            HashMap<String, Object> res = (HashMap<String, Object>)data.get("editRes");
            grid.parent.applyEditResult(res);
        }
    }
}
