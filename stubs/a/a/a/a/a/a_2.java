// Stand-in for the pinyin bad-format exception under the name PinyinConverter catches (a.a.a.a.a.a_2); wraps pinyin4j's.
package a.a.a.a.a;

public final class a_2 extends Exception {

    public a_2(Throwable cause) {
        super(cause);
    }
}
