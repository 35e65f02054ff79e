package com.obnovel.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.obnovel.util.DisplayUtil;

/* package */final class EmojiImageGetter implements Html.ImageGetter {
	private Context context;
	public EmojiImageGetter(Context context) {
		this.context = context;
	}
	
	/**
	 * source is the emoji name taken from an img tag. An unknown name gives no drawable. The
	 * image is drawn as a 20dp square.
	 */
	@Override
	public Drawable getDrawable(String source) {
		int resourceId = Emoji.findByName(source) == null ? 0 : Emoji
				.findByName(source).resourceId;
		if (resourceId == 0) {
			return null;
		}
		Drawable d = context.getResources().getDrawable(resourceId);
		d.setBounds(0, 0, DisplayUtil.dipToPx(context, 20.0F),
				DisplayUtil.dipToPx(context, 20.0F));

		return d;
	}
}
