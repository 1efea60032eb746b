/*
 * Robolectric tests of the me-tab door screens. Each screen is opened through DoorCase.open with
 * meTab true and read through its row, tap and text helpers. The static list helper waits for rows
 * before a test reads them. Backend tables are changed in place to steer what a screen loads next.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.weldevel.chad4.VideoDoorActivity;
import com.yzx.api.UCSCall;
import com.yzxtcp.CloudPeers;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The door screens of the me tab: video doors, Bluetooth keys through the server, records, QR pass, fixed phone. */
public class DoorListsTest extends DoorCase {

	/**
	 * Waits until the adapter has at least one row, so it cannot serve a list that is meant to be
	 * empty; openRecordsShowTheirKinds checks its empty case through tv_empty instead.
	 */
	private static ListView list(Activity screen, int id) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void videoDoorRowCallsItsDoorStation() throws Exception {
		// Only this MAC is set online; it belongs to row 0's door, the one called below, while row
		// 1 shows "不在线".
		CloudPeers.setOnline("AABBCC000001", true);
		Activity doors = open(R.id.rel_door, true);
		ListView rows = list(doors, R.id.lv_mac_door);
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("1栋门口机", text(row(rows, 0), R.id.tv_mac_name));
		assertEquals("不在线", text(row(rows, 1), R.id.tv_mac_state));
		tap(rows, 0);
		Activity call = next(doors);
		assertTrue(call instanceof VideoDoorActivity);
		assertEquals("1栋门口机", text(call.getWindow().getDecorView(), R.id.tv_door_name));
		pass(1100);
		assertEquals("视频通话中", text(call.getWindow().getDecorView(), R.id.tv_door_state));
		assertEquals("AABBCC000001", UCSCall.currentCallee());
		click(call, R.id.iv_hangup);
		assertTrue(call.isFinishing());
		assertNull(UCSCall.currentCallee());
	}

	@Test
	public void bluetoothKeyOpensThroughTheServer() throws Exception {
		Activity keys = open(R.id.rel_blue_tooth, true);
		ListView rows = list(keys, R.id.lv_bluetooth);
		assertEquals("2栋蓝牙门", text(row(rows, 1), R.id.tv_title));
		tap(rows, 1);
		// The tap shows up on the server as row 1's OPENED field being set, and the toast follows.
		waitFor(() -> backend.table("bluetooth").get(1).get("OPENED") != null);
		waitFor(() -> "开门成功".equals(toast()));

		// a refresh finds no keys: a row still shown asks for its own lock
		backend.table("bluetooth").clear();
		refresh(keys.getWindow().getDecorView());
		settle();
		tap(rows, 1);
		waitFor(() -> "设备不存在".equals(toast()));
	}

	@Test
	public void openRecordsShowTheirKinds() throws Exception {
		Activity records = open(R.id.openrecord, true);
		ListView rows = list(records, R.id.lv_record);
		View first = row(rows, 0);
		assertEquals("手机", text(first, R.id.title));
		assertEquals("1栋门口机", text(first, R.id.tv_LockName));
		assertEquals("2024-05-01 08:00:00", text(first, R.id.time));
		assertEquals("人脸", text(row(rows, 1), R.id.title));
		// A face record carries no lock name, so its lock text is empty.
		assertEquals("", text(row(rows, 1), R.id.tv_LockName));

		backend.table("access").clear();
		// A fresh records screen over the cleared access table shows tv_empty instead of rows.
		Activity none = Robolectric.buildActivity(OpenDoorRecordActivity.class).setup().get();
		waitFor(() -> none.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void qrPassCarriesTheHouseWithThePhoto() throws Exception {
		Activity pass = open(R.id.rel_qrcode, true);
		View screen = pass.getWindow().getDecorView();
		assertEquals("小美", text(screen, R.id.tv_username));
		assertEquals("美家花园1栋1单元101室", text(screen, R.id.tv_address));
		ImageView qr = (ImageView) pass.findViewById(R.id.iv_qrcode);
		waitFor(() -> qr.getDrawable() != null);
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		// Reads every ARGB pixel into one array, row by row with the bitmap width as the stride,
		// in the layout RGBLuminanceSource takes.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		// Passing content as the message shows the decoded text if the prefix check fails.
		assertTrue(content, content.startsWith("10101101/示例智慧社区"));
		// the photo is drawn in the middle of the code
		assertFalse(bitmap.sameAs(QrCodeDoorActivity.Create2DCode(content, 600, 600)));
	}

	@Test
	public void fixedPhoneOpensFromTheMeTab() throws Exception {
		Activity phone = open(R.id.number_layout, true);
		assertTrue(phone instanceof FixedPhoneActivity);
		click(phone, R.id.iv_back);
		assertTrue(phone.isFinishing());
	}
}
