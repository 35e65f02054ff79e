/*
 * Transliterates Chinese text to toneless pinyin, one character at a time, through pinyin4j. Each
 * instance holds its output format and a field that keeps the last lookup result between calls.
 */
package com.obnovel.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinConverter {

	private HanyuPinyinOutputFormat outputFormat = null;

	private String[] pinyinResult = null;

	public PinyinConverter() {
		outputFormat = new HanyuPinyinOutputFormat();
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// Tone marks are dropped, and ü is kept as the Unicode character rather than a letter
		// substitute.
		outputFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);

		pinyinResult = null;
	}

	/**
	 * Only the first reading is used for characters with several readings. Null means no pinyin
	 * was found, as for Latin letters or digits.
	 */
	private String charToPinyin(char c) {

		try {
			pinyinResult = PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}

		if (pinyinResult == null || pinyinResult.length == 0) {
			return null;
		}

		return pinyinResult[0];
	}

	public final String convertToPinyin(String chinese) {
		StringBuilder result = new StringBuilder();

		// Converted characters get a trailing space, and unconverted ones are copied as is. "中a"
		// gives "zhong a".
		for (int i = 0; i < chinese.length(); ++i) {
			String pinyin = charToPinyin(chinese.charAt(i));
			if (pinyin == null) {
				result.append(chinese.charAt(i));
			} else {
				result.append(pinyin + " ");
			}
		}
		return result.toString();
	}
}
