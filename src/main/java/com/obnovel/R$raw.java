/*
 * Holds integer identifiers for raw resources, which the platform returns as unparsed streams
 * through Resources.openRawResource. All of them share the prefix 0x7f05, with the lower half
 * counting from 0x0000 to 0x001b.
 */
package com.obnovel;

public final class R$raw {
    /**
     * The number in each emoji name equals its index in decimal, so emoji_10 is 0x0a and emoji_24
     * is 0x18.
     */
    public static final int emoji_00 = 0x7f050000;
    public static final int emoji_01 = 0x7f050001;
    public static final int emoji_02 = 0x7f050002;
    public static final int emoji_03 = 0x7f050003;
    public static final int emoji_04 = 0x7f050004;
    public static final int emoji_05 = 0x7f050005;
    public static final int emoji_06 = 0x7f050006;
    public static final int emoji_07 = 0x7f050007;
    public static final int emoji_08 = 0x7f050008;
    public static final int emoji_09 = 0x7f050009;
    public static final int emoji_10 = 0x7f05000a;
    public static final int emoji_11 = 0x7f05000b;
    public static final int emoji_12 = 0x7f05000c;
    public static final int emoji_13 = 0x7f05000d;
    public static final int emoji_14 = 0x7f05000e;
    public static final int emoji_15 = 0x7f05000f;
    public static final int emoji_16 = 0x7f050010;
    public static final int emoji_17 = 0x7f050011;
    public static final int emoji_18 = 0x7f050012;
    public static final int emoji_19 = 0x7f050013;
    public static final int emoji_20 = 0x7f050014;
    public static final int emoji_21 = 0x7f050015;
    public static final int emoji_22 = 0x7f050016;
    public static final int emoji_23 = 0x7f050017;
    public static final int emoji_24 = 0x7f050018;
    /**
     * The three non-emoji entries continue the count from 0x19 to 0x1b, after the 25 emoji
     * constants.
     */
    public static final int image = 0x7f050019;
    public static final int refined = 0x7f05001a;
    public static final int top = 0x7f05001b;
}
