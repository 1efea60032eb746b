/*
 * Robolectric tests of the indoor-unit list on the home page. indoorUnits opens the list and
 * stores its ListView in units once two rows are loaded. The tests then switch, delete and
 * register units, checking the preferences and the backend "indoorunits" table.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.weldevel.mjsq.view.CommonHintDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The indoor units of the home page: pick the current one, delete one, register one by its MAC. */
public class IndoorUnitTest extends DoorCase {

	private ListView units;

	private Activity indoorUnits() throws Exception {
		Activity screen = open(R.id.home_indoor, false);
		units = (ListView) screen.findViewById(R.id.message_listView1);
		// Both tests start from the two units the server lists, so any other count leaves this
		// wait unmet.
		waitFor(() -> units.getAdapter() != null && units.getAdapter().getCount() == 2);
		return screen;
	}

	/**
	 * Types the MAC into the first child of the dialog's custom view, presses the positive button
	 * and settles; an empty MAC stops at the check toast.
	 */
	private void register(Activity screen, String mac) throws Exception {
		click(screen, R.id.add_housing);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(mac);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	@Test
	public void pickedUnitBecomesTheCurrentOne() throws Exception {
		Activity screen = indoorUnits();
		assertEquals("室内机MAC：00:11:22:33:44:66", text(row(units, 1), R.id.tv_indoor_mac));
		tap(units, 1);
		settle();
		assertEquals("切换成功", toast());
		assertEquals("00:11:22:33:44:66", pref("MAC"));
		assertEquals("2", pref("INDOORUNITID"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void unitsAreDeletedAndRegistered() throws Exception {
		Activity screen = indoorUnits();
		units.getOnItemLongClickListener().onItemLongClick(units, row(units, 1), 1, 1);
		// The delete is confirmed through a CommonHintDialog rather than an AlertDialog, so its
		// tv_ok view is clicked.
		CommonHintDialog confirm = (CommonHintDialog) ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_ok).performClick();
		waitFor(() -> units.getAdapter().getCount() == 1);
		assertEquals("删除成功", toast());
		assertEquals(1, backend.table("indoorunits").size());

		register(screen, "");
		assertEquals("室内主机的mac不能为空！", toast());
		register(screen, "00:11:22:33:44:77");
		waitFor(() -> units.getAdapter().getCount() == 2);
		Map<String, Object> added = backend.table("indoorunits").get(1);
		assertEquals("00:11:22:33:44:77", added.get("MAC"));
		assertEquals(added.get("RID"), added.get("INDOORUNITID"));

		// Clearing the table and refreshing empties the list instead of keeping the old rows.
		backend.table("indoorunits").clear();
		refresh(screen.getWindow().getDecorView());
		waitFor(() -> units.getAdapter().getCount() == 0);
	}
}
