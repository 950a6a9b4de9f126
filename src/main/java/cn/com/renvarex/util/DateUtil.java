/*
 * Static helpers that format the current time, normalise date strings and convert
 * epoch-millisecond strings, all with SimpleDateFormat in the default time zone. getTimeDelSs
 * alone uses the shared static formatter; the others create their own. The getTimeDel methods
 * return null for null, empty, "null" or unparsable input. The timeConver methods and
 * timeCancleYear throw on bad input.
 */
package cn.com.renvarex.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	// "yyyy.MM.dd G 'at' hh:mm:ss z" ----> 2001.07.04 AD at 12:08:56 PDT
	// "EEE, MMM d, ''yy" ---->Wed, Jul 4, '01
	// "h:mm a" ---->12:08 PM
	// "hh 'o''clock' a, zzzz" ---->12 o'clock PM, Pacific Daylight Time
	// "K:mm a, z" ---->0:08 PM, PDT
	// "yyyyy.MMMMM.dd GGG hh:mm aaa" ---->02001.July.04 AD 12:08 PM
	// "EEE, d MMM yyyy HH:mm:ss Z" ---->Wed, 4 Jul 2001 12:08:56 -0700
	// "yyMMddHHmmssZ" ----> 010704120856-0700
	// "yyyy-MM-dd'T'HH:mm:ss.SSSZ" ---->2001-07-04T12:08:56.235-0700
	private static SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	public static String getSystemDateJson() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		// format never returns null, so str is returned as is on either branch.
		return str == null ? null : str;
	}

	public static String getSystemDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str == null ? null : str;
	}

	public static String getTimeDelSs(String Date) {
		String str = null;
		if (Date == null || Date.equals("") || Date.equals("null")) {
			return str;
		}
		try {
			// parse(String) reads only a leading "yyyy-MM-dd HH:mm" prefix and ignores trailing
			// text, so input ending in ":45" comes back without the seconds.
			Date strDate = formatter.parse(Date);
			str = formatter.format(strDate);
		} catch (ParseException e) {
			str = null;
		}
		return str == null ? null : str;
	}

	public static String getTimeDelsfm(String Date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String str = null;
		if (Date == null || Date.equals("") || Date.equals("null")) {
			return str;
		}
		try {
			// The same prefix parsing drops any time part after the date.
			Date strDate = formatter.parse(Date);
			str = formatter.format(strDate);
		} catch (ParseException e) {
			str = null;
		}
		return str == null ? null : str;
	}

	public static String timeConver(String date) {
		String beginDate = date;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Long.parseLong throws NumberFormatException for null or non-numeric text.
		String sd = sdf.format(new java.util.Date(Long.parseLong(beginDate)));
		return sd;
	}

	public static String timeConverfChina(String date) {
		String beginDate = date;
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy年MM月dd日 HH时mm分ss秒");
		String sd = sdf.format(new java.util.Date(Long.parseLong(beginDate)));
		return sd;
	}

	public static String timeConverDate(String date) {
		// Both formatters share one pattern, so the method only normalises. Any exception,
		// including from null input, is printed, and the method returns null.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
		Date d;
		String s = null;
		try {
			d = format2.parse(date);
			s = format1.format(d);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return s;
	}

	public static String timeCancleYear(String timeString) {
		// Drops the first five characters, turning a "yyyy-MM-dd" string into "MM-dd". Shorter
		// strings throw StringIndexOutOfBoundsException, and null throws NullPointerException.
		return timeString.substring(5, timeString.length());
	}
}
