/*
 * Robolectric tests of the household intercom pad, reached from item 1 of the more grid. dial
 * clicks the digit buttons, and called waits for the Intent of the call screen. The tests check
 * that Intent's extras and the CALL_TYPE_HUHU preference before opening the call screen.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.weldevel.chad4.AudioConverseActivity;
import com.weldevel.chad4.VideoConverseActivity;
import com.yzx.api.UCSCall;
import com.yzxtcp.CloudPeers;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The household intercom of the more grid: the number pad, its checks and the call screens. */
public class IntercomTest extends DoorCase {

	/**
	 * Indexed by digit value, so DIGITS['7' - '0'] is btn_7.
	 */
	private static final int[] DIGITS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5,
			R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

	private Activity keypad() throws Exception {
		Activity more = open(R.id.home_more, false);
		GridView grid = (GridView) more.findViewById(R.id.id_wyfw_gv);
		tap(grid, 1);
		return next(more);
	}

	/**
	 * Clears the field first so each number starts from empty; any character other than a digit or
	 * '*' gives an index outside DIGITS.
	 */
	private static void dial(Activity pad, String number) {
		((EditText) pad.findViewById(R.id.edtNumber)).setText("");
		for (char c : number.toCharArray()) {
			click(pad, c == '*' ? R.id.btn_xin : DIGITS[c - '0']);
		}
	}

	private static Intent called(Activity pad) throws Exception {
		// peekNextStartedActivity leaves the Intent in place, so a later next(pad) still finds it.
		waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null);
		return shadowOf(pad).peekNextStartedActivity();
	}

	@Test
	public void callRingsTheFlatsPhonesInTurn() throws Exception {
		CloudPeers.setOnline("13800000003", true);
		Activity pad = keypad();
		dial(pad, "01010102");
		click(pad, R.id.huhubohao);
		Intent call = called(pad);
		assertEquals(AudioConverseActivity.class.getName(), call.getComponent().getClassName());
		// The number "01010102" comes back as building 1, unit 1, room 0102.
		assertEquals("1栋1单元0102室", call.getStringExtra("userName"));
		assertEquals("13800000002", call.getStringExtra("userId"));
		assertEquals("美家花园1栋1单元101室", call.getStringExtra("HOUSINGINFO"));
		assertEquals("1", pref("CALL_TYPE_HUHU"));

		Activity converse = next(pad);
		// The Intent names 13800000002, but only 13800000003 is online; after the two passes the
		// call is with 13800000003 and CALL_HUHU_COUNT reads "1".
		pass(3100);
		pass(1100);
		assertEquals("通话中", text(converse.getWindow().getDecorView(), R.id.tv_converse_state));
		assertEquals("13800000003", UCSCall.currentCallee());
		assertEquals("1", pref("CALL_HUHU_COUNT"));
		click(converse, R.id.iv_hangup);
		assertTrue(converse.isFinishing());
		assertNull(UCSCall.currentCallee());
	}

	@Test
	public void numberPadChecksTheNumber() throws Exception {
		// With UNITNO "0101", the number "01010101" is the resident's own.
		backend.table("housing").get(0).put("UNITNO", "0101");
		Activity pad = keypad();
		click(pad, R.id.huhubohao);
		assertEquals("呼叫号码不能为空", toast());
		dial(pad, "0101010*");
		click(pad, R.id.huhubohao);
		assertEquals("呼叫格式有误", toast());
		dial(pad, "01010101");
		click(pad, R.id.huhubohao);
		assertEquals("不能呼叫自己", toast());
		dial(pad, "01010199");
		click(pad, R.id.huhuvideo);
		waitFor(() -> "没有数据".equals(toast()));
		dial(pad, "01010102");
		click(pad, R.id.huhuvideo);
		assertEquals(VideoConverseActivity.class.getName(), called(pad).getComponent().getClassName());
		// An audio call sets CALL_TYPE_HUHU to "1" and a video call sets it to "2".
		assertEquals("2", pref("CALL_TYPE_HUHU"));

		// Even with CELLNO null, "01000101" is refused as the resident's own number.
		backend.table("housing").get(0).put("CELLNO", null);
		Activity noCell = keypad();
		dial(noCell, "01000101");
		click(noCell, R.id.huhubohao);
		assertEquals("不能呼叫自己", toast());
	}
}
