// Stand-in for the pinyin u-umlaut type under the name PinyinConverter calls (a.a.a.a.d); c is pinyin4j's WITH_U_UNICODE.
package a.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public final class d {

    public static final d c = new d(HanyuPinyinVCharType.WITH_U_UNICODE);

    final HanyuPinyinVCharType type;

    private d(HanyuPinyinVCharType type) {
        this.type = type;
    }
}
