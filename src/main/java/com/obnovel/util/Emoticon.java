/*
 * Turns plain text into a Spanned in which newlines become line breaks and bracketed tags such as
 * "[!top]" become inline images. toSpanned builds the HTML, replaceEmoticonTags swaps the known
 * tags for img elements, and Html.fromHtml resolves each img source through EmoticonImageGetter.
 * That getter calls getByTag again to find the drawable.
 */
package com.obnovel.util;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.obnovel.R;

public final class Emoticon {

    /**
     * Parallel to emoticonResIds: the tag at index i maps to the resource at the same index, so
     * both arrays must stay the same length and order.
     */
    private static final String[] emoticonTags = {
            "!top", "!refined", "!image"
    };

    private static final int[] emoticonResIds = {
            R.raw.top, R.raw.refined, R.raw.image
    };

    public int resId;

    public String tag;

    private Emoticon(int resId, String tag) {
        this.resId = resId;
        this.tag = tag;
    }

    /**
     * Each line gets "<br>" appended and the final one is removed, so "a\nb" becomes "a<br>b".
     * Empty or null input yields an empty Spanned.
     */
    public static Spanned toSpanned(String str, Context context) {
        String html = "";
        if (!TextUtils.isEmpty(str)) {
            for (String line : str.split("\n"))
                html += line + "<br>";
            if (html.endsWith("<br>")) {
                html = html.substring(0, html.length() - 4);
            }
        }
        return Html.fromHtml(replaceEmoticonTags(html),
                new EmoticonImageGetter(context), null);
    }

    /**
     * Linear search that builds a new Emoticon on each match and returns null for unknown tags.
     */
    public static Emoticon getByTag(String tag) {
        Emoticon emoticon = null;
        for (int i = 0; i < emoticonTags.length; i++) {
            if (emoticonTags[i].equals(tag)) {
                emoticon = new Emoticon(emoticonResIds[i], emoticonTags[i]);
                break;
            }
        }
        return emoticon;
    }

    /**
     * One pass with a state flag: '[' starts collecting a tag, and ']' ends it. A known tag
     * becomes an img element, and any other text is restored with its brackets, so "[!top]x" gives
     * "<img src=\"!top\">x" while "[foo]" stays "[foo]".
     */
    private static String replaceEmoticonTags(String str) {
        StringBuilder tagSb = new StringBuilder();
        StringBuilder result = new StringBuilder();
        boolean startFlag = false;
        for (char c : str.toCharArray()) {
            if (c == '[') {
                startFlag = true;
                // A second '[' inside an open tag flushes the collected text as plain text.
                // "[a[!top]" becomes "[a" followed by the image.
                result.append(tagSb);
                result.append(c);
                tagSb = new StringBuilder();
                continue;
            }
            if (startFlag) {
                if (c == ']') {
                    String tag = tagSb.toString();
                    Emoticon emoticon = null;
                    if (!TextUtils.isEmpty(tag)) {
                        emoticon = Emoticon.getByTag(tag);
                    }
                    if (emoticon != null) {
                        String imgText = "<img src=\""
                                + tagSb.toString()
                                + "\">";
                        // Removes the '[' that was appended when the tag opened.
                        result.deleteCharAt(result.length() - 1);
                        result.append(imgText);
                    } else {
                        result.append(tag + "]");
                    }
                    tagSb = new StringBuilder();
                    startFlag = false;
                    continue;
                }
                tagSb.append(c);
                continue;
            }
            result.append(c);
        }
        // An unclosed tag at the end is kept as literal text, as in "[abc".
        if (startFlag) {
            result.append(tagSb);
        }
        return result.toString();
    }

}
