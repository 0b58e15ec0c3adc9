package com.selmeria.zsyy.glzyy.utils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期与大小的格式化
 */
public class DataUtils {
	/** yyyy-MM-dd */
	public static String ConverToString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** Minutes from b to a, both yyyy-MM-dd HH:mm; 0 when either cannot be read. */
	public static int Timedifference(String a, String b) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			return (int) ((f.parse(a).getTime() - f.parse(b).getTime()) / 60000);
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 4096 -> "4KB", 1572864 -> "1.5MB". */
	public static String formatByte(long size) {
		String[] units = { "B", "KB", "MB", "GB" };
		double v = size;
		int i = 0;
		while (v >= 1024 && i < units.length - 1) {
			v /= 1024;
			i++;
		}
		return new DecimalFormat("#.##").format(v) + units[i];
	}

	public static String getCurrentDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** date re-written from pattern from to pattern to; unchanged when it does not match from. */
	public static String getDateStr(String date, String from, String to) {
		try {
			return new SimpleDateFormat(to).format(new SimpleDateFormat(from).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	/** The yyyy-MM-dd date moved by the given years, months and days. */
	public static String moveDate(String date, int years, int months, int days) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(f.parse(date));
		c.add(Calendar.YEAR, years);
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_MONTH, days);
		return f.format(c.getTime());
	}

	/** Today moved by days, in pattern. */
	public static String getNewData(String pattern, int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/** A yyyyMMdd date; null when it does not match. */
	public static Date getStrDate(String date) {
		try {
			return new SimpleDateFormat("yyyyMMdd").parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/** "" for a null date. */
	public static String getStringByFormat(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}
}
