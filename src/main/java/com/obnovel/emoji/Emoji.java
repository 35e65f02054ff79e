/*
 * Maps emoji names to image resources through two parallel 48-entry arrays that share one index,
 * and converts text holding "[name]" tags for display. toSpanned joins lines with <br>,
 * tagsToImages swaps each known tag for an img tag whose src is the bare name, and Html.fromHtml
 * asks EmojiImageGetter for each source. getAt and findByName build a new Emoji per call.
 */
package com.obnovel.emoji;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.obnovel.R;

public final class Emoji {

	/**
	 * Entry i pairs with resourceIds[i], since getAt reads both arrays at the same index, so both
	 * must keep the same length and order.
	 */
	private static final String[] names = { "呵呵", "拜托", "不行", "鼓掌", "流汗", "嘿嘿",
			"抠鼻", "困", "泪奔", "你好", "拍地", "委屈", "思考", "撒花", "羡慕", "生气", "晕", "再见",
			"冷", "求", "拜年", "摇扇子", "红包拿来", "", "甩啊甩", "赞", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	// 每页第24个为删除键
	private static final int[] resourceIds = { R.raw.emoji_00, R.raw.emoji_01,
			R.raw.emoji_02, R.raw.emoji_03, R.raw.emoji_04, R.raw.emoji_05, R.raw.emoji_06,
			R.raw.emoji_07, R.raw.emoji_08, R.raw.emoji_09, R.raw.emoji_10, R.raw.emoji_11,
			R.raw.emoji_12, R.raw.emoji_13, R.raw.emoji_14, R.raw.emoji_15, R.raw.emoji_16,
			R.raw.emoji_17, R.raw.emoji_18, R.raw.emoji_19, R.raw.emoji_20, R.raw.emoji_21,
			R.raw.emoji_22, R.drawable.emoji_delete, R.raw.emoji_23, R.raw.emoji_24,
			0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0,
			R.drawable.emoji_delete };

	public int resourceId;
	public String name;

	private Emoji(int resourceId, String name) {
		this.resourceId = resourceId;
		this.name = name;
	}

	/**
	 * Counts every slot, delete keys and zero-resource blanks included: 48, which EmojiAdapter
	 * pages 24 at a time.
	 */
	public static int count() {
		return resourceIds.length;
	}

	/**
	 * Replaces emoji's text representation [名称] with images.
	 * 
	 * @param text
	 *            text representing emojis with [名称].
	 * @return the text containing images.
	 */
	public static Spanned toSpanned(String text, Context context) {
		String brStr = "";
		if (!TextUtils.isEmpty(text)) {
			// split drops trailing empty pieces, so "a\nb\n" becomes "a<br>b<br>" and then
			// "a<br>b" after the trim below.
			String[] brStr1 = text.split("\n");
			
			for (String s : brStr1) {
	                brStr = brStr + s+"<br>";
	            }
	            if(brStr.endsWith("<br>")) brStr = brStr.substring(0, brStr.length()-4); //去掉末尾多余的<br>
		}
		return Html.fromHtml(tagsToImages(brStr),
				new EmojiImageGetter(context), null);
	}

	public static Emoji getAt(int index) {
		return new Emoji(resourceIds[index], names[index]);
	}

	/**
	 * Finds emoji
	 */
	public static Emoji findByName(String name) {
		// Returns the first match; a null name matches nothing and yields null.
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name))
				return getAt(i);
		}

		return null;
	}

	/**
	 * The text without a known emoji's whole "[name]" tag at its end, or else without its last
	 * character.
	 */
	public static String deleteLast(String text) {
		// For "ab[赞]" start is 2 and 赞 is known, so "ab" is returned; for "ab[x]" the lookup fails
		// and only "]" is cut, giving "ab[x".
		int start = text.endsWith("]") ? text.lastIndexOf("[") : -1;
		if (start < 0 || findByName(text.substring(start + 1, text.length() - 1)) == null) {
			start = text.length() - 1;
		}
		return text.substring(0, start);
	}

	private static String tagsToImages(String text) {
		StringBuilder imagePath = new StringBuilder();
		StringBuilder outputText = new StringBuilder();

		boolean inTag = false;
		for (char c : text.toCharArray()) {
			if (c == '[') {
				inTag = true;

				outputText.append(imagePath);
				outputText.append(c);
				imagePath = new StringBuilder();
			} else if (inTag && c != ']') {
				imagePath.append(c);
			} else if (c == ']' && inTag) {
				inTag = false;

				//此处即为emoji的name
				String name = imagePath.toString();
				Emoji emoji = null;
				if (!TextUtils.isEmpty(name)) {
					emoji = findByName(name);
				}

				if (emoji != null) {
					String img = "<img src=\"" + imagePath.toString() + "\">";
					// Drops the '[' written when the tag opened; it is still the last character
					// because tag text went to imagePath, not outputText.
					outputText.deleteCharAt(outputText.length() - 1);
					outputText.append(img);
				} else {
					// Unknown or empty names are written back with their brackets, so "[x]" and
					// "[]" pass through as text.
					outputText.append(name + "]");
				}

				imagePath = new StringBuilder();
			} else {
				outputText.append(c);
			}
		}

		// An unclosed tag at the end, as in "a[bc", keeps its pending characters.
		if (inTag) {
			outputText.append(imagePath);
		}

		return outputText.toString();
	}
}
