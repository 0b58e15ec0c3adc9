/*
 * Pins IDCardUtil down by example: IDCardValidate returns an empty string for an accepted number
 * and otherwise the message of the failed rule. The birthday, sex and mobile checks each get good
 * and broken inputs.
 */
package com.selmeria.zsyy.glzyy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The ID-number (GB 11643) and mobile-number rules the login, registration and profile screens rest on.
public class IDCardUtilTest {
	@Test
	public void eighteenDigitNumbers() throws Exception {
		assertEquals("", IDCardUtil.IDCardValidate("11010519491231002X"));
		assertEquals("", IDCardUtil.IDCardValidate("320102198001011238"));
		// Only the last character differs from the line above, so it is the check character that
		// fails.
		assertEquals("身份证无效，不是合法的身份证号码", IDCardUtil.IDCardValidate("320102198001011237"));
		assertEquals("身份证号码长度应该为15位或18位。", IDCardUtil.IDCardValidate("3201021980010112"));
		assertEquals("身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。", IDCardUtil.IDCardValidate("32010219800A011238"));
		assertEquals("身份证生日无效。", IDCardUtil.IDCardValidate("320102198002301238"));
		// A real calendar date in 2099 is still refused, as out of range.
		assertEquals("身份证生日不在有效范围。", IDCardUtil.IDCardValidate("320102209901011238"));
		assertEquals("身份证地区编码错误。", IDCardUtil.IDCardValidate("990102198001011238"));
	}

	@Test
	public void fifteenDigitNumbersAndTheScreensWidenedForm() throws Exception {
		assertEquals("", IDCardUtil.IDCardValidate("110105491231002"));
		// Seventeen characters pass here: the 15-digit number with 19 put in front of its
		// two-digit year.
		assertEquals("", IDCardUtil.IDCardValidate("11010519491231002"));
		assertEquals("身份证生日无效。", IDCardUtil.IDCardValidate("110105491331002"));
		// With 20 as the inserted century, the widened form is refused with the length message,
		// not a birthday one.
		assertEquals("身份证号码长度应该为15位或18位。", IDCardUtil.IDCardValidate("11010520491231002"));
	}

	@Test
	public void birthdayAndSex() {
		assertEquals("1949-12-31", IDCardUtil.getBirthdayByIdCard("11010519491231002X"));
		assertEquals("1949-12-31", IDCardUtil.getBirthdayByIdCard("110105491231002"));
		assertEquals("1980-01-01", IDCardUtil.getBirthdayByIdCard("32010219800101123"));
		// Sex follows the parity of the last sequence digit, the one before any check character:
		// 002 is even, so female; 123 is odd, so male.
		assertEquals("女", IDCardUtil.getSexByIdCard("11010519491231002X"));
		assertEquals("女", IDCardUtil.getSexByIdCard("110105491231002"));
		assertEquals("男", IDCardUtil.getSexByIdCard("320102198001011238"));
		// null gives an empty string rather than an exception.
		assertEquals("", IDCardUtil.getSexByIdCard(null));
	}

	@Test
	public void mobileNumbers() {
		assertTrue(IDCardUtil.isMobileNO("13812345678"));
		assertFalse(IDCardUtil.isMobileNO("12812345678"));
		assertFalse(IDCardUtil.isMobileNO("1381234567"));
		assertFalse(IDCardUtil.isMobileNO("1381234567a"));
	}
}
