/*
 * Html.ImageGetter that resolves an emoticon tag to its raw resource drawable. The drawable is
 * sized to a small inline box of 20 by 14 dp, with its top set 10 px above the line.
 */
package com.obnovel.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

final class EmoticonImageGetter implements Html.ImageGetter {

    private Context context;

    public EmoticonImageGetter(Context context) {
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        // An unknown source gives resource id 0, which is passed to getDrawable unchanged.
        int resId = Emoticon.getByTag(source) != null ? Emoticon
                .getByTag(source).resId : 0;
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, -10,
                DisplayUtil.dipToPx(context, 20),
                DisplayUtil.dipToPx(context, 14));
        return drawable;
    }
}
