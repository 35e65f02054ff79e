/*
 * Fills share parameters for one platform from the title, link, text and content type given at
 * construction. customize reads the platform's name and writes into its ShareParams; which fields
 * it sets depends on that name.
 */
package com.obnovel.sharesdk.onekeyshare;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.obnovel.R;

import java.text.MessageFormat;

public final class ShareContentCustomizer implements ShareParamsCustomizer {

    private String title;

    private String text;

    private String url;

    private int contentType;

    /**
     * 分享时的文本内容回调对象
     */
    public ShareContentCustomizer(String title, String url, String text, int contentType) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.contentType = contentType;
    }

    @Override
    public final void customize(Platform platform, Platform.ShareParams params) {
        // QQ, QZone and both WeChat targets get text, title, link and image. SinaWeibo and
        // ShortMessage get the link appended to the text, and other platforms are left unchanged.
        if ("QQ".equals(platform.getName()) || "QZone".equals(platform.getName()) ||
                "Wechat".equals(platform.getName()) || "WechatMoments".equals(platform.getName())) {
            params.setText(text);

            // A null or empty title falls back to share_title_format filled with the music string
            // for contentType 1 or with the mv string for contentType 2. Any other contentType
            // leaves the title unset.
            if (TextUtils.isEmpty(title)) {
                if (contentType == 1) {
                    params.setTitle(MessageFormat.format(platform.getContext().getString(R.string.share_title_format),
                            platform.getContext().getString(R.string.music)));
                } else if (contentType == 2) {
                    params.setTitle(MessageFormat.format(platform.getContext().getString(R.string.share_title_format),
                            platform.getContext().getString(R.string.mv)));
                }
            } else {
                params.setTitle(title);
            }

            // WeChat targets share as a webpage with url, while QQ and QZone take the link as
            // title url.
            if ("Wechat".equals(platform.getName()) || "WechatMoments".equals(platform.getName())) {
                params.setShareType(Platform.SHARE_WEBPAGE);
                params.setUrl(url);
            } else {
                params.setTitleUrl(url);
            }

            // The image link is the url_share_image pattern with share_image_name as its first
            // argument, so it is the same whatever is being shared.
            params.setImageUrl(MessageFormat.format(platform.getContext().getString(R.string.url_share_image),
                    platform.getContext().getString(R.string.share_image_name)));
        } else if ("SinaWeibo".equals(platform.getName())) {
            // The link is placed into a formatted suffix, and that suffix is appended to the text,
            // because these platforms receive no separate URL field.
            params.setText(text + MessageFormat.format(platform.getContext().getString(R.string.share_content_format),
                    url));
        } else if ("ShortMessage".equals(platform.getName())) {
            params.setText(text + MessageFormat.format(platform.getContext().getString(R.string.share_content_short), url));
        }
    }
}
