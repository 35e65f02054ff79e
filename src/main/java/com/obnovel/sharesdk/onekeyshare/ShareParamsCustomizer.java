/*
 * Callback through which an implementation edits the share parameters chosen for one platform.
 */
package com.obnovel.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareParamsCustomizer {

    /**
     * 分享时的文本内容回调
     */
    void customize(Platform platform, Platform.ShareParams params);

}
