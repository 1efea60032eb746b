package com.weldevel.mjsq;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.BackendStandIn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in, seeded from stubs/server/seed.json. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected BackendStandIn backend;

	@Before
	public void startBackend() throws Exception {
		String seed = new String(Files.readAllBytes(new File(BackendStandIn.HOME + "seed.json").toPath()), StandardCharsets.UTF_8);
		backend = BackendStandIn.startWithSeed(seed);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Lets the main looper run what is due, while requests to the stand-in come back. */
	protected static void settle() throws InterruptedException {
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
		for (int i = 0; i < 250; i++) {
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		fail("condition not reached");
	}

	/** Builds and shows the activity that the given one started last. */
	protected static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	protected static String startedClass(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
