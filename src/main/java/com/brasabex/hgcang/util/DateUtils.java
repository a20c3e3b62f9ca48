/*
 * Date parsing and formatting helpers plus relative-time text. FULL_FORMAT and COMPACT_FORMAT are
 * used only inside static synchronized methods, which share the class lock. Methods that take a
 * caller pattern build a fresh SimpleDateFormat on each call. friendlyTime and isToday take "now"
 * from TimeManager rather than the device clock, and friendlyTime builds on getTimeDiff.
 */
package com.brasabex.hgcang.util;

import com.brasabex.hgcang.common.log.TimeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	private static SimpleDateFormat FULL_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private static SimpleDateFormat COMPACT_FORMAT = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
	private static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

	/**
	 * yyyy-MM-dd HH:mm:ss 转为Date类型
	 * 
	 * @param date
	 * @return
	 */
	public static synchronized Date parseDateTime(String date) {
		Date result = null;
		try {
			// On a ParseException the trace is printed and result stays null, so callers must
			// check for null.
			result = FULL_FORMAT.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 压缩型时间格式化.
	 * 
	 * @param time
	 * @return
	 */
	public static synchronized String formatCompact(long time) {
		// format(Object) accepts the long as a Number of epoch milliseconds and gives 12 digits,
		// from year down to minute.
		return COMPACT_FORMAT.format(time);
	}

	public static synchronized String formatDateTime(long date) {
		return FULL_FORMAT.format(date);
	}

	public static String formatDate(String format, Date date) {
		try {
			// This pattern uses the default locale, unlike the Locale.CHINA fields. An invalid
			// pattern throws IllegalArgumentException, which is caught so the method falls through
			// to its final return. A null date formats the device's current time.
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			if (date != null) {
				return sdf.format(date);
			}
			return sdf.format(new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String formatMillis(String format, long millis) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			return sdf.format(new Date(millis));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 根据不同的时间表示，返回对应的时间差
	 * 
	 * @param fromDate
	 * @param toDate
	 * @param n
	 *            计算差值的选项. {1：天; 2：小时; 3：分钟 ； 4：秒钟; 5：毫秒；其他：返回天}
	 * @return long
	 */
	public static long getTimeDiff(Date fromDate, Date toDate, int n) {

		// Integer division truncates toward zero, so a 90-minute diff gives 1 with n=2 and 0 with
		// n=1. If toDate is earlier, the negative result also truncates toward zero.
		long diff = toDate.getTime() - fromDate.getTime();
		long r = 0;
		if (n == 1) {
			r = (diff / (60 * 60 * 1000 * 24));
		} else if (n == 2) {
			r = (diff / (60 * 60 * 1000));
		} else if (n == 3) {
			r = (diff / (60 * 1000));
		} else if (n == 4) {
			r = (diff / 1000);
		} else if (n == 5) {
			r = diff;
		} else {
			r = (diff / (60 * 60 * 1000 * 24));
		}
		return r;
	}

	/**
	 * 返回时间的分钟表示方式
	 * 
	 * @param date
	 * @return
	 */
	public static String friendlyTime(Date date) {
		Date now = new Date(TimeManager.getInstance().getCurrentTime());
		// Example: 45 seconds ago truncates to 0 and gives "刚刚", as any future date does. 59
		// minutes gives "59分钟前". At 60 minutes or more only the HH:mm of date is shown, with no
		// day.
		long time = getTimeDiff(date, now, 3);
		String ftime = "";
		if (time <= 0) {
			ftime = "刚刚";
		} else if (time > 0 && time < 60) {
			ftime = time + "分钟前";
		} else {
			synchronized (FULL_FORMAT) {
				ftime = TIME_FORMAT.format(date);
			}
		}
		return ftime;
	}

	public static boolean isToday(Date time) {
		Date now = new Date(TimeManager.getInstance().getCurrentTime());
		return isSameDay(time, now);
	}

	/**
	 * 是否为同一天
	 * 
	 * @param time
	 * @param time2
	 * @return
	 */
	public static boolean isSameDay(Date time, Date time2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(time);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(time2);
		// The fields are read in the default time zone, so two instants five minutes apart across
		// local midnight are different days.
		boolean same = c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
		return same;
	}

	/**
	 * 格式化输出相对时间: "n秒前"、"n分钟前"、"n小时前"，超过24小时返回 yyyy-MM-dd HH:mm:ss 格式的now；
	 * 差值不足1秒或1分钟时返回空串，date不晚于now时返回rtime
	 * 
	 * @param date
	 * @param now
	 * @param rtime
	 * @return
	 */
	public static String formatRelative(Date date, Date now, String rtime) {

		// l is positive only when date is after now. Example: 90,000 ms gives n=90 and m=1, so
		// "1分钟前". 150 minutes gives h=2, so "2小时前". Exactly 60 minutes stays in the minute branch
		// as "60分钟前". 25 hours or more returns now formatted in full. Under 1000 ms gives n=0 and
		// the empty-string branch. l<=0 returns rtime.
		long l = date.getTime() - now.getTime();
		if (l > 0) {
			int n = (int) (l / (1000));
			if (n <= 0) {
				return "";
			} else if (n < 60) {
				return n + "秒前";
			} else {
				int m = (int) ((l / 1000) / 60);
				if (m <= 0) {
					return "";
				} else if (m > 60) {
					int h = m / 60;
					if (h > 24) {
						return DateUtils.formatDateTime(now.getTime());
					} else {
						return h + "小时前";
					}
				} else {
					return m + "分钟前";
				}
			}
		} else {
			return rtime;
		}
	}

}
