/*
 * Robolectric tests for the splash screen, the first-run guide, the sign-in form and two shared
 * pieces: the HTTP request helper and the base activity's toast. The splash tests choose their
 * path by setting the "is_first" preference and an OPERID user value before building
 * WelcomeActivity. The sign-in tests fill the form's two EditTexts, click the submit view, and
 * then read the saved user preferences through pref. Timing, clicks, the backend's request log and
 * the last toast all come through AppCase helpers.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.util.PrefrenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashAndSignInTest extends AppCase {

	@Test
	public void firstRunGoesThroughTheGuideToSignIn() throws Exception {
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// One second in, the countdown label must already end with the breakp string; the six
		// seconds that follow, seven in all, are enough for the splash to hand over.
		pass(1000);
		assertTrue(((TextView) splash.findViewById(R.id.tv_wl_time)).getText().toString().endsWith(splash.getString(R.string.breakp)));
		pass(6000);
		Activity guide = next(splash);
		assertTrue(guide instanceof Guide_Activity);
		click(guide, R.id.tv_start);
		assertEquals(Login_Activity.class.getName(), startedClass(guide));
		// The first-run path makes no backend call, so the ad list is never fetched.
		assertTrue(backend.requested().isEmpty());
	}

	@Test
	public void laterRunShowsTheAdAndTapSkipsToSignIn() throws Exception {
		// With is_first false and an OPERID saved, the splash takes the later-run path, which
		// loads an ad.
		PrefrenceUtils.put(RuntimeEnvironment.getApplication(), "is_first", false);
		PrefrenceUtils.saveUser("OPERID", "2", RuntimeEnvironment.getApplication());
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The ad image request shows the ad was loaded before the tap.
		waitFor(() -> backend.requested().contains("/images/ad_splash.png"));
		click(splash, R.id.ll_welcome);
		assertEquals(Login_Activity.class.getName(), startedClass(splash));
		// The splash also finishes, so Back from sign-in cannot return to it.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashLeftWithBackOpensNothingLaterAndAnEmptyAdListIsNoCrash() throws Exception {
		PrefrenceUtils.put(RuntimeEnvironment.getApplication(), "is_first", false);
		// OPERID 5 is the case whose ad list comes back empty.
		PrefrenceUtils.saveUser("OPERID", "5", RuntimeEnvironment.getApplication());
		ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> backend.requested().contains("/hxcloud/appcity/getAdByPosition.do"));
		settle();
		// The splash is finished and destroyed before its timer runs out; the seven seconds passed
		// afterwards cover the full delay, and no activity may be started from the dead screen.
		splash.get().finish();
		splash.pause().stop().destroy();
		pass(7000);
		assertNull(startedClass(splash.get()));
	}

	@Test
	public void requestsOnOneInstanceKeepTheirOwnType() throws Exception {
		List<Integer> types = new ArrayList<>();
		// One instance sends both calls, and the callback records the type that each result
		// arrives with.
		C2BHttpRequest request = new C2BHttpRequest((result, type) -> types.add(type));
		request.setShow(false);
		request.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getAdByPosition.do?OPERID=2&COVERS=E", 1);
		request.getHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getAdByPosition.do?OPERID=5&COVERS=E", 2);
		waitFor(() -> types.size() == 2);
		// Replies can arrive in either order, so the list is sorted first. Each request must
		// report its own type rather than the type passed last.
		Collections.sort(types);
		assertEquals(Arrays.asList(1, 2), types);
	}

	@Test
	public void baseToastShowsFromAWorkerThreadAndTheMainThread() throws Exception {
		MBaseActivity screen = Robolectric.buildActivity(MBaseActivity.class).setup().get();
		// showToast is called off the main thread. The join and isAlive check show that the call
		// returned within two seconds, and settle then lets the main looper show the toast.
		Thread worker = new Thread(() -> screen.showToast("已提交"));
		worker.setDaemon(true);
		worker.start();
		worker.join(2000);
		assertFalse(worker.isAlive());
		settle();
		assertEquals("已提交", toast());
		// Called on the main thread, the toast is visible at once without a settle.
		screen.showToast("已保存");
		assertEquals("已保存", toast());
	}

	@Test
	public void signInChecksTheFormAndTheBackendAnswer() throws Exception {
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		EditText mobile = (EditText) login.findViewById(R.id.login_editText1);
		EditText password = (EditText) login.findViewById(R.id.login_editText2);
		// The form is checked field by field: first an empty user name, then an empty password,
		// and only then the backend answer.
		click(login, R.id.login_textView04);
		assertEquals("用户名不能为空！", toast());
		mobile.setText("13800000001");
		click(login, R.id.login_textView04);
		assertEquals("密码不能为空！", toast());
		password.setText("654321");
		click(login, R.id.login_textView04);
		waitFor(() -> "用户名或密码错误".equals(toast()));
		// A rejected sign-in leaves the state preference at "0".
		assertEquals("0", pref("state"));
	}

	@Test
	public void signInStoresTheUserAndHouseAndOpensTheShell() throws Exception {
		Start_Main shell = signIn();
		assertEquals("3", pref("state"));
		assertEquals("1", pref("userId"));
		assertEquals("1", pref("COMMUNITYID"));
		assertEquals("美家花园1栋1单元101室", pref("HOUSING"));
		assertEquals("13800000001", pref("MOBILE"));
		assertEquals("head1.png", pref("photo"));
		// This sign-in keeps no password in LOGIN_PWD, unlike the remember-me case below.
		assertEquals("", PrefrenceUtils.getStringUser_("LOGIN_PWD", shell));
		assertTrue(shell != null);
	}

	@Test
	public void storedSignInSkipsAndRememberMeRefillsTheForm() throws Exception {
		Login_Activity first = Robolectric.buildActivity(Login_Activity.class).setup().get();
		((EditText) first.findViewById(R.id.login_editText1)).setText("13800000001");
		((EditText) first.findViewById(R.id.login_editText2)).setText("123456");
		((CheckBox) first.findViewById(R.id.ck_rember_pwd)).setChecked(true);
		click(first, R.id.login_textView04);
		// Waiting for the next screen ensures the remember-me sign-in has finished saving before a
		// second login screen reads it.
		waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);

		// A fresh login screen starts Start_Main straight away from the stored sign-in and also
		// refills both fields and the checkbox.
		Login_Activity again = Robolectric.buildActivity(Login_Activity.class).setup().get();
		assertEquals(Start_Main.class.getName(), startedClass(again));
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.login_editText1)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.login_editText2)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.ck_rember_pwd)).isChecked());
	}
}
