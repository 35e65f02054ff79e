package com.obnovel.util;

public final class PinyinConverter {

	private a.a.a.a.b_2 outputFormat = null;

	private String[] pinyinResult = null;

	public PinyinConverter() {
		outputFormat = new a.a.a.a.b_2();
		outputFormat.a(a.a.a.a.c.b);
		outputFormat.a(a.a.a.a.d.c);

		pinyinResult = null;
	}

	/**
	 * Returns only the first of the readings, or null when the lookup gives none.
	 */
	private String charToPinyin(char c) {

		try {
			pinyinResult = a.a.a.f.a(c, outputFormat);
		} catch (a.a.a.a.a.a_2 e) {
			e.printStackTrace();
		}

		if (pinyinResult == null) {
			return null;
		}

		String pinyin = pinyinResult[0];
		return pinyin;
	}

	/**
	 * Each converted char is followed by a space; other chars are copied as they are. A null
	 * argument throws NullPointerException.
	 */
	public final String convertToPinyin(String chinese) {
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < chinese.length(); ++i) {
			String pinyin = charToPinyin(chinese.charAt(i));
			if (pinyin == null) {
				result.append(chinese.charAt(i));
			} else {
				String p = pinyin + " ";
				result.append(p);
			}
		}
		return result.toString();
	}
}
