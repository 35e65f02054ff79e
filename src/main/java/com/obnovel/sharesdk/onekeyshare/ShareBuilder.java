package com.obnovel.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * One-key share: fills the share from the caller's title and text, lets the customizer add the
 * link and image for the platform, and hands it to that platform, which reports to the callback.
 */
public final class ShareBuilder {

    /**
     * 分享的标题和文字, by the names of the ShareParams fields they fill
     */
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    private String platform;

    private ShareParamsCustomizer customizer;

    private PlatformActionListener callback;

    private Context context;

    /**
     * Skip the edit page. No edit page is written, so every share goes out as it was built.
     */
    private boolean silent;

    /**
     * Show any page of the share as a dialog rather than full screen. With the platform set, no
     * page is shown.
     */
    private boolean dialogMode;

    /**
     * Authorize through the web page rather than the platform's own app. A share needs no
     * authorization here, so this only records the caller's choice.
     */
    private boolean ssoDisabled;

    public void setTitle(String title) {
        values.put("title", title);
    }

    public void setText(String text) {
        values.put("text", text);
    }

    public void setSilent() {
        silent = true;
    }

    public void setDialogMode() {
        dialogMode = true;
    }

    public void disableSsoWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setCustomizer(ShareParamsCustomizer customizer) {
        this.customizer = customizer;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        this.context = context;
        share(ShareSDK.getPlatform(context, platform));
    }

    /**
     * 编辑页面的结果: the edited values replace the builder's before the share goes out.
     */
    void applyEditResult(HashMap<String, Object> res) {
        values.putAll(res);
        share(ShareSDK.getPlatform(context, platform));
    }

    /**
     * Without a callback of the caller's, the user is told the outcome by ShareCallback.
     */
    void share(Platform target) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle((String) values.get("title"));
        params.setText((String) values.get("text"));
        if (customizer != null) {
            customizer.customize(target, params);
        }
        target.setPlatformActionListener(callback != null ? callback : new ShareCallback());
        target.share(params);
    }
}
