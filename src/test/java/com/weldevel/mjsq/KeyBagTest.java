package com.weldevel.mjsq;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.intelligoo.sdk.LibDevModel;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.popuwindow.Main_UnLockPopuWindow;
import com.yzx.api.UCSService;
import com.yzxtcp.CloudPeers;
import com.yzxtcp.UCSManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The door tests' common steps: the device stand-ins reset, the screens reached from the home page or the me tab. */
abstract class DoorCase extends AppCase {

	// before and after, so no lock in range or cloud connection is left to the other tests of the JVM
	@Before
	@After
	public void resetDevices() {
		LibDevModel.reset();
		CloudPeers.reset();
		UCSManager.disconnect();
	}

	/** Signs in, taps the entry on the home page (or, with meTab, on the me tab) and shows the screen it starts. */
	protected Activity open(int entry, boolean meTab) throws Exception {
		// Every call signs in again and uses the shell that sign-in returns.
		Start_Main shell = signIn();
		if (meTab) {
			click(shell, R.id.start_main_linearLayout4);
		}
		settle();
		click(shell, entry);
		return next(shell);
	}

	/**
	 * A null convertView makes the adapter build a new row, which is not the view shown in the
	 * list.
	 */
	protected static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	protected static void tap(AdapterView<?> list, int position) {
		// The position doubles as the row id.
		list.performItemClick(row(list, position), position, position);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}

public class KeyBagTest extends DoorCase {

	/**
	 * Returns the last unlock window among the shown dialogs, or null if none was shown.
	 */
	private static Main_UnLockPopuWindow latestBag() {
		Main_UnLockPopuWindow bag = null;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			bag = dialog instanceof Main_UnLockPopuWindow ? (Main_UnLockPopuWindow) dialog : bag;
		}
		return bag;
	}

	private Main_UnLockPopuWindow keyBag(Start_Main shell) throws Exception {
		// Clearing first means the wait below sees only this opening's ad request.
		backend.requested().clear();
		click(shell, R.id.lin_lock);
		Main_UnLockPopuWindow bag = latestBag();
		waitFor(() -> backend.requested().contains("/hxcloud/appcity/getAdByPosition.do"));
		settle();
		return bag;
	}

	private Object opened(int lock) {
		return backend.table("locks").get(lock).get("OPENED");
	}

	@Test
	public void onlineKeyOpensTheDoorStationOverTheCloud() throws Exception {
		CloudPeers.setOnline("AABBCC000001", true);
		Main_UnLockPopuWindow bag = keyBag(signIn());
		GridView keys = (GridView) bag.findViewById(R.id.unlock_gridview);
		assertEquals(3, keys.getAdapter().getCount());
		assertEquals("1栋门口机", text(row(keys, 0), R.id.unlock_key));
		// Only AABBCC000001 is set online, so only the first key reads 在线.
		assertEquals("在线", text(row(keys, 0), R.id.state));
		assertEquals("不在线", text(row(keys, 1), R.id.state));
		waitFor(() -> ((ImageView) bag.findViewById(R.id.linearLayout01)).getDrawable() != null);
		assertTrue(UCSService.isConnected());

		tap(keys, 0);
		// The bag closes on the tap, before the door opens.
		assertFalse(bag.isShowing());
		pass(500);
		assertEquals("开门成功", toast());
		assertEquals(1, CloudPeers.openCount("AABBCC000001"));
		pass(2000);
		settle();
		// The door answered the cloud message, so even after 2 s no request goes to the server.
		assertFalse(backend.requested().contains("/hxcloud/appcity/openDoorByAliyun.do"));
	}

	@Test
	public void otherKeysGoThroughTheServer() throws Exception {
		Start_Main shell = signIn();
		Main_UnLockPopuWindow bag = keyBag(shell);
		GridView keys = (GridView) bag.findViewById(R.id.unlock_gridview);
		tap(keys, 1);
		// An offline key is refused on the spot.
		assertEquals("请稍后，当前设备不在线", toast());
		tap(keys, 2);
		waitFor(() -> opened(2) != null && !bag.isShowing());
		assertEquals("开门成功", toast());

		// the door station does not answer the cloud message: the server opens it after 1.5 s
		keys = (GridView) keyBag(shell).findViewById(R.id.unlock_gridview);
		tap(keys, 0);
		// 1.6 s is past the 1.5 s wait, so the server is asked to open.
		pass(1600);
		waitFor(() -> opened(0) != null);

		// no cloud connection: it connects and the server opens the door at once
		backend.table("locks").get(0).remove("OPENED");
		UCSManager.disconnect();
		Main_UnLockPopuWindow fresh = keyBag(shell);
		keys = (GridView) fresh.findViewById(R.id.unlock_gridview);
		tap(keys, 0);
		waitFor(() -> opened(0) != null);
		assertTrue(UCSService.isConnected());
		// its key is signed with the lock it asks for
		C2BHttpRequest http = ReflectionHelpers.getField(fresh, "c2BHttpRequest");
		Uri sent = Uri.parse(ReflectionHelpers.getField(http, "url"));
		// FKEY must equal getKey over the LOCKMAC and TIMESTAMP sent in the same URL.
		assertEquals(http.getKey(sent.getQueryParameter("LOCKMAC"), sent.getQueryParameter("TIMESTAMP")), sent.getQueryParameter("FKEY"));

		// the server cannot open it: no success is shown
		UCSManager.disconnect();
		keys = (GridView) keyBag(shell).findViewById(R.id.unlock_gridview);
		// The lock is removed after the bag has loaded, so the server cannot find it.
		backend.table("locks").remove(0);
		tap(keys, 0);
		waitFor(() -> "开门失败".equals(toast()));
	}

	@Test
	public void keyBagSaysWhenThereAreNoKeys() throws Exception {
		Start_Main shell = signIn();
		// Removing the three locks leaves the user with no keys.
		backend.table("locks").subList(0, 3).clear();
		Main_UnLockPopuWindow bag = keyBag(shell);
		assertEquals("当前没有钥匙", text(bag.getWindow().getDecorView(), R.id.tv_status));
		// With the server stopped, opening the bag again shows 网络异常 in its status line.
		backend.stop();
		click(shell, R.id.lin_lock);
		Main_UnLockPopuWindow failed = latestBag();
		waitFor(() -> "网络异常".equals(text(failed.getWindow().getDecorView(), R.id.tv_status)));
	}
}
