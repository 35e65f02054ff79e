// Stand-in for the pinyin helper under the name PinyinConverter calls (a.a.a.f); hands on to pinyin4j's PinyinHelper.
package a.a.a;

import a.a.a.a.b_2;
import a.a.a.a.a.a_2;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class f {

    /** The readings of one character, or null when it has none (pinyin4j gives an empty array then). */
    public static String[] a(char ch, b_2 format) throws a_2 {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, format.format);
            return readings == null || readings.length == 0 ? null : readings;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new a_2(e);
        }
    }
}
