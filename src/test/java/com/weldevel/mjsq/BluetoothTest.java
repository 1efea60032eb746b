/*
 * Robolectric tests of the BLE key list, using DoorCase's helpers and the static LibDevModel state
 * that putDeviceInRange fills and openCount and deviceSettings read back. bleKeys opens the list
 * and stores it in keys. name and longPress read keys, so each test that uses them calls bleKeys
 * first.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.intelligoo.sdk.LibDevModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The BLE keys of the home page, the lock's Wi-Fi settings, and the automatic opening of the shell. */
public class BluetoothTest extends DoorCase {

	private ListView keys;

	private Activity bleKeys() throws Exception {
		Activity screen = open(R.id.home_bluetooth, false);
		keys = (ListView) screen.findViewById(R.id.device_listview);
		// Polls until the list has an adapter; pass(300) follows before any row is read.
		waitFor(() -> keys.getAdapter() != null);
		pass(300);
		return screen;
	}

	private String name(int position) {
		return text(row(keys, position), R.id.item_text);
	}

	private void longPress(int position) {
		// Calls the long-click listener directly with the view built by row(), using the position
		// as the id as well.
		keys.getOnItemLongClickListener().onItemLongClick(keys, row(keys, position), position, position);
		pass(300);
	}

	// the locks are set weaker than -75 dBm, so the shell's automatic opening leaves them alone
	@Test
	public void scanMovesTheLockInRangeUpAndItOpens() throws Exception {
		LibDevModel.putDeviceInRange("SN0002", -80);
		bleKeys();
		// With SN0002 in range, its lock is row 0 and the other lock drops to row 1.
		assertEquals("2栋蓝牙门", name(0));
		assertEquals("1栋蓝牙门", name(1));
		// Bluetooth has to be on before the tap; lockOutOfReachDoesNotOpen shows the toast "请打开蓝牙"
		// when it is off.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		tap(keys, 0);
		pass(300);
		assertEquals("开门成功", toast());
		assertEquals(1, LibDevModel.openCount("SN0002"));
		longPress(0);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设备信息", shadowOf(info).getTitle().toString());
		assertEquals("开门时间:3\n控制方式:电锁\n已登记卡数量:0\n固件版本号:1\n最大容量数:1000", shadowOf(info).getMessage().toString());
	}

	@Test
	public void wifiSettingsGoToTheLock() throws Exception {
		LibDevModel.putDeviceInRange("SN0001", -80);
		// The server row's devType 2 must reach the Wi-Fi screen, where it is read from that
		// screen's private device field.
		backend.table("bluetooth").get(0).put("devType", 2);
		Activity screen = bleKeys();
		row(keys, 0).findViewById(R.id.set_wifi).performClick();
		Activity wifi = next(screen);
		assertEquals(2, ReflectionHelpers.<LibDevModel>getField(wifi, "device").devType);
		((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("");
		click(wifi, R.id.tv_set_wifi);
		assertEquals("WIFI名称不能为空", toast());
		((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("MeiJia-5G");
		((EditText) wifi.findViewById(R.id.et_wifi_pwd)).setText("12345678");
		click(wifi, R.id.tv_set_wifi);
		pass(300);
		assertEquals("WIFI设置成功", toast());
		Bundle kept = LibDevModel.deviceSettings("SN0001");
		assertEquals("MeiJia-5G", kept.getString(LibDevModel.AP_NAME));
		assertEquals("12345678", kept.getString(LibDevModel.AP_PASSWORD));
		// No IP address is typed in this form, yet one is stored along with the Wi-Fi name and
		// password.
		assertEquals("203.0.113.20", kept.getString(LibDevModel.IP_ADDRESS));
	}

	@Test
	public void lockOutOfReachDoesNotOpen() throws Exception {
		bleKeys();
		tap(keys, 0);
		// The first tap finds Bluetooth off; the second, with Bluetooth on and no lock in range,
		// ends in the timeout toast.
		assertEquals("请打开蓝牙", toast());
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		tap(keys, 0);
		pass(300);
		assertEquals("开门超时", toast());
		longPress(0);
		assertEquals("请检查设备是否在线", toast());

		// a reply that does not parse
		backend.table("bluetooth").get(0).put("devType", "一");
		// A fresh screen loads the list again and gets a devType that is not a number, which ends
		// in the toast "网络异常".
		Robolectric.buildActivity(BlueToothActivity.class).setup();
		waitFor(() -> "网络异常".equals(toast()));
	}

	@Test
	public void shellOpensAListedLockInRangeByItself() throws Exception {
		// -70 is stronger than the -75 dBm limit and -80 is weaker, so only SN0001 is opened.
		LibDevModel.putDeviceInRange("SN0001", -70);
		LibDevModel.putDeviceInRange("SN0002", -80);
		signIn();
		// Keeps calling pass(300) until the shell has opened SN0001 once, since nothing here taps
		// a key.
		waitFor(() -> {
			pass(300);
			return LibDevModel.openCount("SN0001") == 1;
		});
		assertEquals("蓝牙开门成功", toast());
		assertEquals(0, LibDevModel.openCount("SN0002"));
	}
}
