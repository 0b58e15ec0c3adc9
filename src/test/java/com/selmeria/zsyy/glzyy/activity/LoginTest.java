/*
 * Tests the account screens against the test server: login and where it leads, registration with a
 * texted code, password recovery, and saving the profile. Checks read server.log, which records
 * each operation the app sends and each text message. Login results are read from the shared
 * Config.phUsers, which login() or a finished LoginActivity fills.
 */
package com.selmeria.zsyy.glzyy.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.google.gson.JsonObject;
import com.selmeria.zsyy.glzyy.Config;
import com.selmeria.zsyy.glzyy.R;
import com.selmeria.zsyy.glzyy.ServerTest;
import com.selmeria.zsyy.glzyy.service.PreferencesService;
import com.selmeria.zsyy.glzyy.utils.EncryptUtil;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// Log in, register, recover a password and complete the profile, through the screens and the stand-in.
public class LoginTest extends ServerTest {
	// LoginActivity opened with the intent, the pair typed and 登录 tapped
	private static LoginActivity logIn(Intent intent, String user, String pwd) {
		// Every login in this file goes through this helper, and the server call starts on the
		// click, so callers wait for the outcome.
		LoginActivity a = open(LoginActivity.class, intent);
		type(a, R.id.et_login_username, user);
		type(a, R.id.et_login_password, pwd);
		a.findViewById(R.id.bt_login).performClick();
		return a;
	}

	// ---- login
	@Test
	public void loginGoesWhereTheLogintypeSends() {
		// With logintype grzx a successful login ends on the personal centre hub.
		LoginActivity a = logIn(new Intent().putExtra("logintype", "grzx"), "13800138000", "123456");
		waitFor(a::isFinishing);
		assertEquals(MyServerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("u1", Config.phUsers.getId());
		assertNotNull(Config.phUsers.getFavorateList());
		// The operation logged as op 48 runs after the login finishes, so it is awaited before the
		// other two entries are checked.
		waitFor(() -> server.log.contains("op 48"));
		assertTrue(server.log.contains("op 6") && server.log.contains("op 313"));
		// the password is not kept: the form comes back with the name alone
		assertEquals("", new PreferencesService(a).getLoginInfo().get("pwd"));
		LoginActivity again = open(LoginActivity.class, null);
		assertEquals("13800138000", text(again, R.id.et_login_username));
		assertEquals("", text(again, R.id.et_login_password));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		LoginActivity a = logIn(new Intent(), "13800138000", "654321");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves Config.phUsers unset and the screen open.
		assertNull(Config.phUsers);
		assertFalse(a.isFinishing());
	}

	@Test
	public void emptyFieldShowsItsToast() {
		logIn(new Intent(), "13800138000", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// The empty password is rejected before any call, so no login operation reaches the server
		// log.
		assertFalse(server.log.contains("op 6"));
	}

	// ---- registration
	@Test
	public void register() {
		RegisertActivity r = open(RegisertActivity.class, null);
		type(r, R.id.et_regist_phone, "13912345678");
		type(r, R.id.et_regist_username, "王芳");
		// The trailing blank is typed on purpose, and the stored id_Card further down has no
		// blank, so registration must trim the number.
		type(r, R.id.et_id_card, "320102198001011238 "); // a blank typed after the number
		type(r, R.id.et_regist_password, "abcdef");
		type(r, R.id.et_regist_repwd, "abcdeg");
		r.findViewById(R.id.bt_regist).performClick();
		assertEquals("两次密码输入不一致,请重新输入", ShadowToast.getTextOfLatestToast());
		type(r, R.id.et_regist_repwd, "abcdef");
		// no code, or one other than the texted code, is refused
		r.findViewById(R.id.bt_regist).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		r.findViewById(R.id.ll_get_yangzhenma).performClick();
		// The wait ends once the server has logged a text carrying a four-digit code to the phone
		// number.
		waitFor(() -> server.log.stream().anyMatch(l -> l.matches("SMS 13912345678 您的验证码为：\\d{4}\\(天翼健康\\)")));
		String sms = server.log.stream().filter(l -> l.startsWith("SMS 13912345678")).findFirst().get();
		// The code sits between the full-width colon and the opening parenthesis of the text.
		String code = sms.substring(sms.indexOf('：') + 1, sms.indexOf('('));
		// A wrong code is made by choosing 0000, or 1111 when the texted code is itself 0000, so
		// the value typed can never match.
		type(r, R.id.et_regist_yanzhengma, code.equals("0000") ? "1111" : "0000");
		r.findViewById(R.id.bt_regist).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// No account is created while the code is wrong, so op 10 is never logged.
		assertFalse(server.log.contains("op 10"));

		type(r, R.id.et_regist_yanzhengma, code);
		r.findViewById(R.id.bt_regist).performClick();
		waitFor(r::isFinishing);
		JsonObject u = server.find("users", "user_Account", "13912345678");
		assertEquals("王芳", u.get("name").getAsString());
		assertEquals("320102198001011238", u.get("id_Card").getAsString());
		// The server stores the MD5 of the password, not the password itself.
		assertEquals(EncryptUtil.md5("abcdef"), u.get("pwd").getAsString());
		assertEquals(u.get("id").getAsString(), Config.phUsers.getId());
		Intent next = shadowOf(r).getNextStartedActivity();
		assertEquals(EditPersonInfoActivity.class.getName(), next.getComponent().getClassName());
		// A new account goes on to the profile screen marked as first entry.
		assertTrue(next.getBooleanExtra("isFirst", false));
	}

	// ---- find password
	@Test
	public void findPasswordTextsANewOne() {
		FindPasswordActivity f = open(FindPasswordActivity.class, null);
		type(f, R.id.et_phone_number, "13800138000");
		f.findViewById(R.id.bt_submit).performClick();
		waitFor(f::isFinishing);
		String sms = server.log.stream().filter(l -> l.startsWith("SMS 13800138000 您的新密码为：")).findFirst().get();
		// The new password is cut from the text the same way as the registration code and is then
		// used for a real login.
		String pwd = sms.substring(sms.indexOf('：') + 1, sms.indexOf('('));
		LoginActivity a = logIn(new Intent().putExtra("flag_where", 0), "13800138000", pwd);
		waitFor(a::isFinishing);
		assertEquals("u1", Config.phUsers.getId());
	}

	@Test
	public void findPasswordOfAnUnregisteredNumber() {
		FindPasswordActivity f = open(FindPasswordActivity.class, null);
		type(f, R.id.et_phone_number, "13911112222");
		f.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> "您输入的手机号码没有注册,请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(f.isFinishing());
	}

	// ---- profile
	@Test
	public void profileShowsAndSaves() {
		// The logged-in user's record holds the 18-digit number 450302198506122312. Its digits 7
		// to 14 give the birthday, 1985-06-12, and its 17th digit, 1, is odd, which gives 男.
		login();
		EditPersonInfoActivity e = open(EditPersonInfoActivity.class, null);
		assertEquals("张伟", text(e, R.id.tv_person_name));
		assertEquals("450302198506122312", text(e, R.id.et_person_idcard));
		assertEquals("1985-06-12", text(e, R.id.tv_person_birthday));
		assertEquals("男", text(e, R.id.tv_person_sex));
		assertEquals("李娜", text(e, R.id.et_person_contactname));
		assertEquals("200001", text(e, R.id.et_human_card));
		type(e, R.id.et_person_address, "城北路88号");
		type(e, R.id.et_person_contactphone, "13600136000");
		e.findViewById(R.id.bt_save).performClick();
		waitFor(e::isFinishing);
		assertEquals(Config.EditPersonInfoResultCode, shadowOf(e).getResultCode());
		assertTrue(server.log.contains("op 11"));

		// Clearing the user and logging in again forces a fresh read from the server, which proves
		// the address and contact phone were saved there.
		Config.phUsers = null;
		LoginActivity a = logIn(new Intent().putExtra("flag_where", 0), "13800138000", "123456");
		waitFor(a::isFinishing);
		assertEquals("城北路88号", Config.phUsers.getUser_add());
		assertEquals("13600136000", Config.phUsers.getContact_person_phone());
	}

	@Test
	public void profileWithA15DigitIdNumberSaves() {
		// The stored number is swapped for a 15-digit one before logging in. Its digits 7 to 12,
		// 491231, are read as 1949-12-31, and its last digit, 2, is even, which gives 女.
		server.find("users", "id", "u1").addProperty("id_Card", "110105491231002");
		login();
		EditPersonInfoActivity e = open(EditPersonInfoActivity.class, null);
		assertEquals("1949-12-31", text(e, R.id.tv_person_birthday));
		assertEquals("女", text(e, R.id.tv_person_sex));
		// one digit short: refused on its length
		type(e, R.id.et_person_idcard, "11010549123100");
		e.findViewById(R.id.bt_save).performClick();
		assertEquals("身份证号码长度应该为15位或18位。", ShadowToast.getTextOfLatestToast());
		assertFalse(e.isFinishing());
		type(e, R.id.et_person_idcard, "110105491231002");
		e.findViewById(R.id.bt_save).performClick();
		waitFor(e::isFinishing);
		assertEquals(Config.EditPersonInfoResultCode, shadowOf(e).getResultCode());
		assertTrue(server.log.contains("op 11"));
	}
}
