/*
 * Orders member JSON objects by a sort type fixed at construction: 0 puts the newest createTime
 * first, 1 the highest playNumber first, 2 sorts by the pinyin of the title's first character, and
 * any other type treats all members as equal.
 */
package com.obnovel.activity.rearing;

import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

import com.obnovel.util.DateFormatter;
import com.obnovel.util.PinyinConverter;

/**
 * 成员排序方法
 * */
public final class MemberComparator implements Comparator {
	private int sortType;
	/**
	 * When DateFormatter returns null, this creation time stands in, so such members sort ahead of
	 * any member dated earlier.
	 */
	private final Date now = new Date();

	public MemberComparator(int sortType) {
		this.sortType = sortType;
	}

	@Override
	public final int compare(Object member1, Object member2) {
		JSONObject m1 = (JSONObject) member1;
		JSONObject m2 = (JSONObject) member2;
		// 根据排序类型进行排序
		if (sortType == 0) {
			String time1 = m1.optString("createTime", "");
			String time2 = m2.optString("createTime", "");
			Date date1 = DateFormatter.parseDateTime(time1);
			if(date1 == null) date1 = now;
			Date date2 = DateFormatter.parseDateTime(time2);
			if(date2 == null) date2 = now;
			long diff = date1.getTime() - date2.getTime();
			if (diff > 0) {
				return -1;
			} else if (diff == 0) {
				return 0;
			} else if (diff < 0) {
				return 1;
			}
		} else if (sortType == 1) {
			int playNumber1 = m1.optInt("playNumber", 0);
			int playNumber2 = m2.optInt("playNumber", 0);
			// Subtraction gives descending order: 5 and 9 plays yield 4, which puts the 9-play
			// member first.
			return playNumber2 - playNumber1;
		} else if (sortType == 2) {
			String memberTitle1 = m1.optString("memberTitle", "");
			String memberTitle2 = m2.optString("memberTitle", "");
			// Empty titles sort before non-empty ones, and two empty titles compare equal.
			if (memberTitle1.length() == 0 || memberTitle2.length() == 0) {
				return memberTitle2.length() == 0 ? (memberTitle1.length() == 0 ? 0 : 1) : -1;
			}
			String subMemberTitle1 = memberTitle1.substring(0, 1);
			String subMemberTitle2 = memberTitle2.substring(0, 1);
			PinyinConverter converter = new PinyinConverter();
			String pinyin1 = converter.convertToPinyin(subMemberTitle1);
			String pinyin2 = converter.convertToPinyin(subMemberTitle2);
			return pinyin1.compareTo(pinyin2);
		}
		return 0;
	}
}
