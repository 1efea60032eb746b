/*
 * Robolectric tests of house verification and the resident's house list, built on AccountCase.
 * They drive the four-level address picker of HousingAuthorityActivity through its ListViews and
 * search box and submit a room. They then read the backend "housing" table and the preferences to
 * see what was stored.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.weldevel.mjsq.base.HttpListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** House verification and the resident's houses. */
public class HouseVerifyTest extends AccountCase {

	/**
	 * Returns the list without waiting, unlike the door tests' helper, so callers settle or call
	 * waitFor first.
	 */
	private static ListView list(Activity screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	/**
	 * Clicks the item with a null view, then calls settle() before the next level is read.
	 */
	private static void pick(Activity screen, int id, int position) throws InterruptedException {
		list(screen, id).performItemClick(null, position, position);
		settle();
	}

	@Test
	public void unverifiedResidentAppliesForARoomThatThenShowsInTheHouses() throws Exception {
		// With the table empty the resident has no house, so the entry on the me tab opens the
		// picker.
		backend.table("housing").clear();
		Activity auth = fromMeTab(R.id.textView12);
		settle();
		assertEquals(2, list(auth, R.id.my_set_adresschoose_listview_1).getAdapter().getCount());
		list(auth, R.id.my_set_adresschoose_listview_1).performItemClick(null, 0, 0);
		auth.findViewById(R.id.search_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		pick(auth, R.id.my_set_adresschoose_listview_1, 0);
		type(auth, R.id.search_edit, "翠苑");
		click(auth, R.id.search_p_btn);
		assertEquals(1, list(auth, R.id.my_set_adresschoose_listview_2).getAdapter().getCount());
		type(auth, R.id.search_edit, "美家");
		click(auth, R.id.search_p_btn);
		assertEquals(1, list(auth, R.id.my_set_adresschoose_listview_2).getAdapter().getCount());
		// Cancel brings back the first panel with its two entries after the searches above.
		click(auth, R.id.cancel_btn);
		assertEquals(View.VISIBLE, auth.findViewById(R.id.my_set_adresschoose_1).getVisibility());
		assertEquals(2, list(auth, R.id.my_set_adresschoose_listview_1).getAdapter().getCount());

		pick(auth, R.id.my_set_adresschoose_listview_1, 0);
		auth.findViewById(R.id.search_edit).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		click(auth, R.id.my_set_adresschoose_sheng_2);
		assertEquals(2, list(auth, R.id.my_set_adresschoose_listview_1).getAdapter().getCount());

		pick(auth, R.id.my_set_adresschoose_listview_1, 0);
		pick(auth, R.id.my_set_adresschoose_listview_2, 0);
		pick(auth, R.id.my_set_adresschoose_listview_3, 0);
		pick(auth, R.id.my_set_adresschoose_listview_4, 0);
		// Level four lists rooms, and index 1 is "102室", the room picked next.
		assertEquals("102室", list(auth, R.id.my_set_adresschoose_listview_4).getAdapter().getItem(1));
		pick(auth, R.id.my_set_adresschoose_listview_4, 1);

		Activity details = next(auth);
		// The four picks end on building 1, unit 1, room 102, shown as "1栋1单元102室".
		assertEquals("1栋1单元102室", text(details, R.id.tv_house));
		click(details, R.id.tv_submit);
		waitFor(details::isFinishing);
		Map<String, Object> house = backend.table("housing").get(0);
		// The application is stored with STATE "P" and UNITID "2", and the state preference
		// becomes "2"; the house list then marks the room "（审核中）".
		assertEquals("P", house.get("STATE"));
		assertEquals("2", house.get("UNITID"));
		assertEquals("2", pref("state"));
		Activity houses = next(details);
		waitFor(() -> list(houses, R.id.lv_housing).getAdapter().getCount() == 1);
		assertEquals("美家花园1栋1单元102室（审核中）", list(houses, R.id.lv_housing).getAdapter().getItem(0));
	}

	@Test
	public void cityPanelBearsAFailedCityRequest() throws Exception {
		// Stops the server first so the screen's own requests fail; a reply with code 102 is then
		// fed straight into OnResponse with request id 1.
		backend.stop();
		Activity auth = Robolectric.buildActivity(HousingAuthorityActivity.class).setup().get();
		settle();
		click(auth, R.id.cancel_btn);
		((HttpListener) auth).OnResponse("{\"code\":\"102\",\"msg\":\"没有数据\"}", 1);
		assertEquals(0, list(auth, R.id.my_set_adresschoose_listview_1).getAdapter().getCount());
	}

	@Test
	public void housesListTheResidentsAndOneCanBeDeleted() throws Exception {
		Activity houses = fromMeTab(R.id.my_hous);
		ListView list = list(houses, R.id.lv_housing);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("美家花园1栋1单元101室（已认证）", list.getAdapter().getItem(0));
		// Calls the long-click listener directly with a null view; the dialog's positive button
		// then confirms the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("删除成功", toast());
		assertEquals(0, backend.table("housing").size());
		assertEquals(View.VISIBLE, houses.findViewById(R.id.tv_empty).getVisibility());
	}
}
