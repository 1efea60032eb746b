package com.weldevel.mjsq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import com.weldevel.util.PrefrenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in, seeded from stubs/server/seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected BackendStandIn backend;

	@Before
	public void startBackend() throws Exception {
		backend = BackendStandIn.start();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Lets the main looper run what is due, while requests to the stand-in come back. */
	protected static void settle() throws InterruptedException {
		// Fifteen rounds of 20 ms, about 300 ms of real time. Replies arrive on other threads, so
		// real time must pass before idling the looper runs their callbacks.
		for (int i = 0; i < 15; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Advances the clock by the given milliseconds, running the timers due. */
	protected static void pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
	}

	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 250 × 20 ms, about 5 s.
		for (int i = 0; i < 250; i++) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		fail("condition not reached");
	}

	/** The intent started last (the queue gives the newest first), all the started ones taken off the queue. */
	protected static Intent lastStarted(Activity from) {
		// The first intent taken is the newest. The loop then drains the rest so later checks only
		// see new starts.
		Intent last = shadowOf(from).getNextStartedActivity();
		while (shadowOf(from).getNextStartedActivity() != null) {
			continue;
		}
		return last;
	}

	/** Builds and shows the activity that was started last. */
	protected static Activity next(Activity from) throws Exception {
		Intent intent = lastStarted(from);
		assertNotNull("no activity started", intent);
		// setup() runs the create/start/resume sequence, so the returned screen is already
		// showing.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	protected static String startedClass(Activity from) {
		Intent intent = lastStarted(from);
		return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	/** Whether a dialog of the given type is showing. */
	protected static boolean showing(Class<? extends Dialog> type) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
	}

	/** Signs the seeded resident in through the sign-in screen and returns the main shell that opens. */
	protected Start_Main signIn() throws Exception {
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		((EditText) login.findViewById(R.id.login_editText1)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_editText2)).setText("123456");
		// Drains intents started while the sign-in screen was created, so the peek below only sees
		// the start the click causes.
		lastStarted(login);
		click(login, R.id.login_textView04);
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return (Start_Main) next(login);
	}

	/** Pulls the view's list (main_srl_view) down to refresh. */
	protected static void pull(View screen) {
		// The listener field is private, so it is read by reflection and called directly instead
		// of faking a drag.
		ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(screen.findViewById(R.id.main_srl_view), "mListener").onRefresh();
	}

	/** Pulls to refresh and lets the reload that follows the delay come back. */
	protected static void refresh(View screen) throws InterruptedException {
		pull(screen);
		// Covers the delay before the list reloads.
		pass(2000);
		settle();
	}

	protected static String pref(String key) {
		return PrefrenceUtils.getStringUser(key, RuntimeEnvironment.getApplication());
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
