/*
 * Covers the maintenance list with its report screen, and the fault report that also sends the
 * device location; MaintainListAdd plays both roles, chosen by its type extra. addPhotos puts two
 * pictures in the public pictures folder, picks grid items 1 and 2 in the image selector, and
 * hands the selector's result back to the report. LocationClient holds its location statically, so
 * noLocation clears it after every test.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static com.weldevel.mjsq.PropertyServicesTest.list;
import static com.weldevel.mjsq.PropertyServicesTest.row;
import static com.weldevel.mjsq.PropertyServicesTest.tap;
import static com.weldevel.mjsq.PropertyServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RepairsTest extends AppCase {

	@After
	public void noLocation() {
		// Without this reset, the location set by faultReportSendsTheLocation would be seen by
		// whichever test runs next.
		LocationClient.setLocation(null);
	}

	private static void fill(Activity report, String title, String content) {
		((EditText) report.findViewById(R.id.et_title)).setText(title);
		((EditText) report.findViewById(R.id.et_content)).setText(content);
	}

	@Test
	public void repairListAndReportWithAPhoto() throws Exception {
		// Tile 1 of the property grid is maintenance.
		Activity repairs = PropertyServicesTest.wuye(this, 1);
		ListView list = list(repairs, R.id.message_listView1, 1);
		assertEquals("水管漏水", row(list, 0, R.id.title));
		assertEquals("处理中", row(list, 0, R.id.state));
		click(repairs, R.id.add_maintain);
		Activity report = next(repairs);
		assertEquals("维修申报上报", text(report, R.id.regis_register));

		addPhotos(report);
		fill(report, "门锁损坏", "单元门锁打不开");
		click(report, R.id.lv_sumbut);
		waitFor(report::isFinishing);
		assertEquals("提交成功", toast());
		Map<String, Object> added = backend.table("troubles").get(1);
		assertEquals("门锁损坏", added.get("TROUBLETITLE"));
		// UNITID "1" is taken from the signed-in account, not from anything typed.
		assertEquals("1", added.get("UNITID"));
		// The file column holds both uploaded names joined by one comma, each of the form
		// upload<number>.jpg.
		assertTrue(String.valueOf(added.get("file")).matches("upload\\d+\\.jpg,upload\\d+\\.jpg"));
	}

	/** Picks two photos through the image selector. */
	private static void addPhotos(Activity report) throws Exception {
		for (String name : new String[] {"leak.png", "lamp.png"}) {
			File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
			picture.getParentFile().mkdirs();
			// Files.copy without options throws if the target already exists, so each test expects
			// a pictures folder without these names.
			Files.copy(new File("stubs/server/images/head1.png").toPath(), picture.toPath());
		}
		click(report, R.id.iv_add);
		Intent open = lastStarted(report);
		Activity selector = Robolectric.buildActivity(com.weldevel.cropimage.ImageSelectorActivity.class, open).setup().get();
		tap((GridView) selector.findViewById(R.id.gv_selector_images), 1);
		tap((GridView) selector.findViewById(R.id.gv_selector_images), 2);
		// Both picks are submitted together, so the report receives two images in one result.
		click(selector, R.id.tv_selector_submit);
		shadowOf(report).receiveResult(open, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
	}

	@Test
	public void reportChecksItsFields() throws Exception {
		// The type extra "wuye" makes this the maintenance report, built directly without signing
		// in.
		Activity report = Robolectric.buildActivity(MaintainListAdd.class, new Intent().putExtra("type", "wuye")).setup().get();
		fill(report, "门锁损坏", "");
		click(report, R.id.lv_sumbut);
		assertEquals("请输入完整信息", toast());
		EditText content = (EditText) report.findViewById(R.id.et_content);
		// Two hundred copies of 字 fill the content to its limit. Appending one more is refused
		// with a toast, and the length stays 200.
		content.setText(new String(new char[200]).replace('\0', '字'));
		content.setSelection(200);
		content.getText().append("多");
		assertEquals("你输入的字数已经超过了限制！", toast());
		assertEquals(200, content.length());

		// With type "report" the screen holds a location client in mLocationClient, and destroying
		// the screen must leave it stopped.
		ActivityController<MaintainListAdd> fault = Robolectric.buildActivity(MaintainListAdd.class, new Intent().putExtra("type", "report")).setup();
		LocationClient client = ReflectionHelpers.getField(fault.get(), "mLocationClient");
		fault.destroy();
		assertFalse(client.isStarted());
	}

	@Test
	public void faultReportSendsTheLocation() throws Exception {
		signIn();
		BDLocation here = new BDLocation();
		here.setCity("杭州市");
		here.setDistrict("西湖区");
		here.setStreet("文三路");
		here.setStreetNumber("1号");
		here.setLatitude(30.27);
		here.setLongitude(120.15);
		// These parts are expected to be joined in the order city, district, street and number
		// into ADDRESS, here 杭州市西湖区文三路1号.
		LocationClient.setLocation(here);
		Activity report = Robolectric.buildActivity(MaintainListAdd.class, new Intent().putExtra("type", "report")).setup().get();
		assertEquals("故障上报", text(report, R.id.regis_register));
		// Settling after setup lets the screen take the location before the photos and fields are
		// added.
		settle();
		addPhotos(report);
		fill(report, "路灯不亮", "小区门口路灯不亮");
		click(report, R.id.lv_sumbut);
		waitFor(report::isFinishing);
		assertEquals("上报成功", toast());
		Map<String, Object> sent = backend.table("newsreports").get(0);
		assertEquals("杭州市西湖区文三路1号", sent.get("ADDRESS"));
		// The latitude reaches the backend as the text "30.27".
		assertEquals("30.27", sent.get("LAT"));
		assertEquals("路灯不亮", sent.get("TITLE"));
		assertEquals(2, String.valueOf(sent.get("file")).split(",").length);
	}
}
