// Stand-in for the pinyin output format under the name PinyinConverter calls (a.a.a.a.b_2); hands on to pinyin4j's HanyuPinyinOutputFormat.
package a.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public final class b_2 {

    public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public void a(c toneType) {
        format.setToneType(toneType.type);
    }

    public void a(d vCharType) {
        format.setVCharType(vCharType.type);
    }
}
