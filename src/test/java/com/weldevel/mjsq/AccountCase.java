package com.weldevel.mjsq;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.smssdk.SMSSDK;

/** Helpers of the account screens' tests. */
public abstract class AccountCase extends AppCase {

	@Before
	public void forgetSmsState() {
		// SMS state is reset before each test so codes from an earlier test cannot be matched.
		SMSSDK.reset();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The code the SMS stand-in last "sent" to the phone, read from its log as the user reads the SMS. */
	static String smsCode(String phone) {
		String code = null;
		// All log lines are scanned and the last match wins, so the newest code is returned.
		// Returns null if none was sent to that phone.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
			Matcher m = Pattern.compile("验证码 (\\d+) 已发送到 \\+86 " + phone).matcher(item.msg);
			if (m.find()) {
				code = m.group(1);
			}
		}
		return code;
	}

	/** Signs the resident in, opens the me tab, clicks the entry and shows the screen it starts. */
	Activity fromMeTab(int entry) throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.start_main_linearLayout4);
		// Lets the tab switch finish before the entry inside it is clicked.
		settle();
		click(shell, entry);
		return next(shell);
	}

	Map<String, Object> user(int index) {
		List<Map<String, Object>> users = backend.table("users");
		// Negative indexes count from the end: -1 is the last row.
		return users.get(index < 0 ? users.size() + index : index);
	}
}
