package com.selmeria.zsyy.glzyy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证号码 (GB 11643) 与手机号码校验
 */
public class IDCardUtil {
	private static final String AREAS = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * "" for a valid 15- or 18-digit number, else the reason. The screens widen a 15-digit number
	 * to 17 characters ("19" after the area code) before they call this, so that form passes too.
	 */
	public static String IDCardValidate(String id) throws ParseException {
		String body;
		if (id.length() == 18) {
			body = id.substring(0, 17);
		} else if (id.length() == 15) {
			body = widen(id);
		} else if (id.length() == 17 && id.startsWith("19", 6)) {
			body = id;
		} else {
			return "身份证号码长度应该为15位或18位。";
		}
		if (!body.matches("\\d{17}")) {
			return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		Date birthday;
		try {
			birthday = f.parse(body.substring(6, 14));
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		Calendar oldest = Calendar.getInstance();
		oldest.add(Calendar.YEAR, -150);
		if (birthday.after(new Date()) || birthday.before(oldest.getTime())) {
			return "身份证生日不在有效范围。";
		}
		if (!AREAS.contains("," + body.substring(0, 2) + ",")) {
			return "身份证地区编码错误。";
		}
		if (id.length() == 18 && Character.toUpperCase(id.charAt(17)) != checkCode(body)) {
			return "身份证无效，不是合法的身份证号码";
		}
		return "";
	}

	/** The birthday as yyyy-MM-dd, "" when the number is too short to hold one. */
	public static String getBirthdayByIdCard(String id) {
		String widened = widen(id);
		if (widened.length() < 14) {
			return "";
		}
		return widened.substring(6, 10) + "-" + widened.substring(10, 12) + "-" + widened.substring(12, 14);
	}

	/** 男 for an odd 17th digit (15th of a 15-digit number), 女 for an even one, else "". */
	public static String getSexByIdCard(String id) {
		String widened = widen(id);
		if (widened.length() < 17 || !Character.isDigit(widened.charAt(16))) {
			return "";
		}
		return (widened.charAt(16) - '0') % 2 == 1 ? "男" : "女";
	}

	/** 11 digits starting 13 to 19. */
	public static boolean isMobileNO(String mobile) {
		return mobile.matches("1[3-9]\\d{9}");
	}

	private static String widen(String id) {
		if (id == null) {
			return "";
		}
		return id.length() == 15 ? id.substring(0, 6) + "19" + id.substring(6) : id;
	}

	private static char checkCode(String body) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (body.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11);
	}
}
