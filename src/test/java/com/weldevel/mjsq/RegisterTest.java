/*
 * Runs the register, phone-binding, password-reset and agreement screens, each opened from the
 * sign-in screen, against the fake backend. The SMS flows ask for a code, read it back with
 * smsCode for the same phone, submit, and then check the user row returned by user(-1) for new
 * accounts or user(0) for the seeded one. registerChecksTheFormAndTheCode pins the order in which
 * the register screen validates: one message per press, each cleared by fixing one field.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering, binding a WeChat sign-in to a phone, resetting the password, the user agreement. */
public class RegisterTest extends AccountCase {

	/**
	 * A fresh Login_Activity is built for each call, so the entry is always clicked on a screen
	 * with no earlier starts.
	 */
	private static Activity fromSignIn(int entry) throws Exception {
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		click(login, entry);
		return next(login);
	}

	/**
	 * The three field ids shared by the register, binding and reset screens: phone, password and
	 * confirmation.
	 */
	private static void fill(Activity screen, String phone, String pwd, String pwd2) {
		type(screen, R.id.regis_putphone, phone);
		type(screen, R.id.login_editText2, pwd);
		type(screen, R.id.login_editText3, pwd2);
	}

	@Test
	public void newUserRegistersWithTheSmsCodeAndCanSignIn() throws Exception {
		Activity register = fromSignIn(R.id.login_textView02);
		fill(register, "13900000009", "abc123", "abc123");
		type(register, R.id.realname, "赵六");
		type(register, R.id.login_username, "zhaoliu");
		click(register, R.id.ctv_verify);
		type(register, R.id.et_verification_code, smsCode("13900000009"));
		click(register, R.id.regis_next);
		waitFor(register::isFinishing);
		assertEquals("注册成功", toast());
		// user(-1) is read as the last user row, the one the registration added.
		Map<String, Object> user = user(-1);
		assertEquals("13900000009", user.get("MOBILE"));
		assertEquals("赵六", user.get("REALNAME"));
		assertEquals("zhaoliu", user.get("USERNAME"));

		// Signing in with the new account from a fresh login screen must start Start_Main and set
		// the state preference to "1".
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		type(login, R.id.login_editText1, "13900000009");
		type(login, R.id.login_editText2, "abc123");
		click(login, R.id.login_textView04);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(Start_Main.class.getName(), startedClass(login));
		assertEquals("1", pref("state"));
	}

	@Test
	public void registerChecksTheFormAndTheCode() throws Exception {
		Activity register = fromSignIn(R.id.login_textView02);
		// With an empty phone, a three-character password and no confirmation, the length message
		// appears first, so the password length is checked before the phone.
		fill(register, "", "abc", "");
		click(register, R.id.regis_next);
		assertEquals("密码长度应为6-12位", toast());
		// The code button checks only the phone, which is still empty.
		click(register, R.id.ctv_verify);
		assertEquals("电话号码不能为空", toast());
		type(register, R.id.login_editText2, "abc123");
		click(register, R.id.regis_next);
		assertEquals("手机号码不能为空", toast());
		type(register, R.id.regis_putphone, "13800000001");
		click(register, R.id.regis_next);
		assertEquals("真实姓名不能为空", toast());
		type(register, R.id.realname, "王美");
		click(register, R.id.regis_next);
		assertEquals("确认密码不能为空", toast());
		type(register, R.id.login_editText3, "abc124");
		click(register, R.id.regis_next);
		assertEquals("两次密码输入不一样", toast());
		type(register, R.id.login_editText3, "abc123");
		click(register, R.id.regis_next);
		// Every field is valid now, so the only thing missing is a requested code.
		assertEquals("请先获取验证码", toast());
		click(register, R.id.ctv_verify);
		// A code other than the one sent is refused after a code has been requested.
		type(register, R.id.et_verification_code, "0000");
		click(register, R.id.regis_next);
		assertEquals("验证码错误", toast());
	}

	@Test
	public void weChatUserBindsAPhoneWithTheSmsCode() throws Exception {
		// The binding screen takes OPENID and USERNAME as extras, and both end up on the new user
		// row next to the typed phone.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXRegister_Activity.class)
				.putExtra("OPENID", "wx-open-1").putExtra("USERNAME", "微信小王");
		Activity bind = Robolectric.buildActivity(WXRegister_Activity.class, intent).setup().get();
		fill(bind, "13900000008", "abc123", "abc123");
		type(bind, R.id.cet_realName, "王五");
		click(bind, R.id.regis_next);
		// Unlike register, submitting before asking for a code gives 请获取验证码. After asking, an
		// empty code gives 验证码不能为空.
		assertEquals("请获取验证码", toast());
		click(bind, R.id.ctv_verify);
		click(bind, R.id.regis_next);
		assertEquals("验证码不能为空", toast());
		type(bind, R.id.et_verification_code, smsCode("13900000008"));
		click(bind, R.id.regis_next);
		waitFor(bind::isFinishing);
		assertEquals("绑定成功!", toast());
		Map<String, Object> user = user(-1);
		assertEquals("wx-open-1", user.get("OPENID"));
		assertEquals("微信小王", user.get("USERNAME"));
		assertEquals("13900000008", user.get("MOBILE"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
		Activity reset = fromSignIn(R.id.login_textView03);
		fill(reset, "13800000001", "newpw1", "newpw1");
		click(reset, R.id.ctv_verify);
		type(reset, R.id.et_verification_code, smsCode("13800000001"));
		click(reset, R.id.regis_next);
		waitFor(reset::isFinishing);
		assertEquals("密码已重置", toast());
		// The reset writes the new password straight onto the seeded user row.
		assertEquals("newpw1", user(0).get("PASSWORD"));
	}

	@Test
	public void agreementShowsThePageShippedWithTheApp() throws Exception {
		Activity deal = fromSignIn(R.id.user_deal);
		assertEquals("用户协议", text(deal, R.id.base_title));
		assertEquals("file:///android_asset/user_deal.html",
				shadowOf((WebView) deal.findViewById(R.id.web_view)).getLastLoadedUrl());
		// The \A delimiter makes Scanner return the whole asset as one token, so the check covers
		// the entire page.
		assertTrue(new Scanner(deal.getAssets().open("user_deal.html"), "UTF-8").useDelimiter("\\A").next().contains("协议"));
	}
}
