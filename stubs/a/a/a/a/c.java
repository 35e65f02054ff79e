// Stand-in for the pinyin tone type under the name PinyinConverter calls (a.a.a.a.c); b is pinyin4j's WITHOUT_TONE.
package a.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public final class c {

    public static final c b = new c(HanyuPinyinToneType.WITHOUT_TONE);

    final HanyuPinyinToneType type;

    private c(HanyuPinyinToneType type) {
        this.type = type;
    }
}
