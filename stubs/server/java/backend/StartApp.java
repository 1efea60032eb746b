/*
 * The host's part of the start command: runs StartScreen (the app under Robolectric against the backend
 * stand-in) and exits with its outcome.
 */
package backend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartScreen.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
