/*
 * Covers the property-services grid and the screens its five tiles open, plus the notice push and
 * guest passwords, all against the fake backend. The static helpers here, text, tap, row, list,
 * confirm and wuye, are also used by RepairsTest through static imports. tap and row build row
 * views through the adapter itself, so they work on lists that were never laid out. list waits
 * until an adapter is set and holds exactly the expected count before any row is read.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PropertyServicesTest extends AppCase {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The freshly built row view is passed along with the position as the id, so a listener
	 * reading either the view or the id sees that row.
	 */
	static void tap(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The text of a view in a row of a list. */
	static String row(ListView list, int position, int id) {
		// No convertView is passed, so the adapter builds a new row and the text is what it would
		// show for that position now.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static ListView list(Activity activity, int id, int rows) throws Exception {
		ListView list = (ListView) activity.findViewById(id);
		// The count must match exactly, so a list already holding more rows keeps the wait going.
		waitFor(() -> list.getAdapter() != null && list.getCount() == rows);
		return list;
	}

	/** Presses the positive button of the dialog shown last. */
	static void confirm() {
		// The latest dialog may be a platform AlertDialog or a support one; both expose the
		// positive button through getButton, so the cast is chosen at run time.
		Dialog dialog = ShadowDialog.getLatestDialog();
		(dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE)
				: ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE)).performClick();
		// Idling the main looper runs whatever the click posted before the caller checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in, opens the property services from the home page and taps the given tile. */
	static Activity wuye(AppCase test, int tile) throws Exception {
		// Tile positions follow the order checked in propertyGridTilesOpenTheirScreens: 0 bills, 1
		// maintenance, 2 feedback, 3 leases, 4 contacts.
		Start_Main shell = test.signIn();
		click(shell, R.id.home_wuye);
		Activity grid = next(shell);
		tap((AdapterView<?>) grid.findViewById(R.id.id_wyfw_gv), tile);
		return next(grid);
	}

	@Test
	public void propertyGridTilesOpenTheirScreens() throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.home_wuye);
		Activity grid = next(shell);
		AdapterView<?> tiles = (AdapterView<?>) grid.findViewById(R.id.id_wyfw_gv);
		// The index into this array is the tile position tapped, so the array order must match the
		// grid's order.
		Class<?>[] screens = {BillList.class, MaintainList.class, FeedbackList.class, HouseLeaseList.class, ContactPropertyList.class};
		for (int i = 0; i < screens.length; i++) {
			tap(tiles, i);
			Intent started = lastStarted(grid);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only the maintenance tile, position 1, is checked for the type extra "wuye".
			if (i == 1) {
				assertEquals("wuye", started.getStringExtra("type"));
			}
		}
		click(grid, R.id.iv_back);
		assertTrue(grid.isFinishing());
	}

	@Test
	public void contactRowConfirmedOpensTheDialerAndNoContactsSaySo() throws Exception {
		Activity contacts = wuye(this, 4);
		ListView list = list(contacts, R.id.message_listView1, 1);
		assertEquals("物业服务中心：0571-88880001", row(list, 0, R.id.title));
		tap(list, 0);
		confirm();
		Intent call = lastStarted(contacts);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88880001", call.getDataString());

		// After the contacts table is emptied, a second contacts screen shows the empty message.
		// The first screen, refreshed, still holds its old row and still dials the same number.
		backend.table("contacts").clear();
		Robolectric.buildActivity(ContactPropertyList.class).setup();
		waitFor(() -> "当前没有物业联系方式！".equals(toast()));
		refresh(contacts.getWindow().getDecorView());
		tap(list, 0);
		confirm();
		assertEquals("tel:0571-88880001", lastStarted(contacts).getDataString());
	}

	@Test
	public void noticePushOpensTheNotices() throws Exception {
		signIn();
		Activity push = Robolectric.buildActivity(PopupPushActivity.class,
				new Intent().putExtra("title", "通知").putExtra("ext", "{\"type\":\"13\"}")).setup().get();
		// A push whose ext type is "13" makes the push screen start the notices screen directly.
		Activity notices = next(push);
		ListView list = list(notices, R.id.message_listView1, 1);
		assertEquals("停水通知", row(list, 0, R.id.title));
		assertEquals("5月5日9点至12点停水", row(list, 0, R.id.content));
	}

	@Test
	public void feedbackListsMineAndAddsASuggestion() throws Exception {
		Activity feedback = wuye(this, 2);
		ListView list = list(feedback, R.id.message_listView1, 1);
		assertEquals("电梯噪音大", row(list, 0, R.id.title));
		assertEquals("投诉", row(list, 0, R.id.type));
		// An empty form is refused before anything is sent.
		click(feedback, R.id.lv_sumbut);
		assertEquals("请输入完整信息", toast());
		// Picking the suggestion button makes the new backend row, at index 1, carry TYPE_DSC 建议.
		click(feedback, R.id.rb_suggest);
		((EditText) feedback.findViewById(R.id.et_memo)).setText("增加快递柜");
		click(feedback, R.id.lv_sumbut);
		waitFor(() -> "提交成功".equals(toast()));
		list(feedback, R.id.message_listView1, 2);
		assertEquals("建议", backend.table("suggestions").get(1).get("TYPE_DSC"));
	}

	@Test
	public void guestPassListsCreatesAndRevokesPasswords() throws Exception {
		Start_Main shell = signIn();
		// The shell switches tabs first, and after settling the tab's rel_layout11 entry opens the
		// guest passes.
		click(shell, R.id.start_main_linearLayout4);
		settle();
		click(shell, R.id.rel_layout11);
		Activity guests = next(shell);
		ListView list = list(guests, R.id.lv_guest, 1);
		assertEquals("张三  密码：246810（有效）", row(list, 0, R.id.title));
		click(guests, R.id.tv_create);
		assertEquals("访客姓名不能为空", toast());
		((EditText) guests.findViewById(R.id.et_guest_name)).setText("李四");
		click(guests, R.id.tv_create);
		list(guests, R.id.lv_guest, 2);
		// The password is generated elsewhere, so it is read back from the new backend row rather
		// than predicted.
		String password = (String) backend.table("guests").get(1).get("PASSWORD");
		assertEquals("访客密码：" + password, text(guests, R.id.tv_password));
		// Confirming on the first pass revokes it. Its row then ends with （已作废） and its backend
		// STATUS becomes N.
		tap(list, 0);
		confirm();
		waitFor(() -> "已作废".equals(toast()));
		waitFor(() -> row(list, 0, R.id.title).endsWith("（已作废）"));
		assertEquals("N", backend.table("guests").get(0).get("STATUS"));
	}
}
