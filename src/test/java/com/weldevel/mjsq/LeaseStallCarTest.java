/*
 * Robolectric tests of leases, parking applications and cars, reusing PropertyServicesTest's
 * static list, row, tap and text helpers. Each test adds an entry through a form and then reads
 * the last row of the matching backend table.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static com.weldevel.mjsq.PropertyServicesTest.list;
import static com.weldevel.mjsq.PropertyServicesTest.row;
import static com.weldevel.mjsq.PropertyServicesTest.tap;
import static com.weldevel.mjsq.PropertyServicesTest.text;
import static org.junit.Assert.assertEquals;

public class LeaseStallCarTest extends AppCase {

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	/**
	 * Throws on an empty table, so callers read it only after a successful submit.
	 */
	private static Map<String, Object> last(List<Map<String, Object>> rows) {
		return rows.get(rows.size() - 1);
	}

	/** Submits the form, first empty to see the check, then with the given field filled. */
	private void submit(Activity form, int button, String check, int field, String value, String msg) throws Exception {
		// The first click hits the check because the field is still empty; the second click must
		// finish the form before its toast is read.
		click(form, button);
		assertEquals(check, toast());
		type(form, field, value);
		click(form, button);
		waitFor(form::isFinishing);
		assertEquals(msg, toast());
	}

	@Test
	public void leasesListedOpenedAndAdded() throws Exception {
		Activity leases = PropertyServicesTest.wuye(this, 3);
		ListView list = list(leases, R.id.message_listView1, 2);
		assertEquals("单间出租", row(list, 1, R.id.title));
		tap(list, 0);
		Activity detail = next(leases);
		assertEquals("两室一厅出租", text(detail, R.id.tv_title));
		assertEquals("2500", text(detail, R.id.tv_price));
		click(leases, R.id.add_lease);
		Activity add = next(leases);
		// The price is filled first, so the empty submit lacks only the title.
		type(add, R.id.et_price, "1800");
		submit(add, R.id.lv_sumbut, "请输入完整信息", R.id.et_title, "三室出租", "发布成功");
		Map<String, Object> added = last(backend.table("leases"));
		assertEquals("1800", added.get("PRICE"));
		// MOBILE is not typed in the form, yet it is stored with the new lease.
		assertEquals("13800000001", added.get("MOBILE"));
	}

	@Test
	public void myLeasesFromTheMeTab() throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.start_main_linearLayout4);
		settle();
		click(shell, R.id.rel_layout2);
		Activity mine = next(shell);
		ListView list = list(mine, R.id.message_listView1, 1);
		assertEquals("1栋1单元101室", row(list, 0, R.id.content));
		tap(list, 0);
		assertEquals("拎包入住", text(next(mine), R.id.tv_remark));
		// After the table is cleared and the screen refreshed, row 0 still opens the same detail,
		// so the detail does not depend on the cleared table.
		backend.table("leases").clear();
		refresh(mine.getWindow().getDecorView());
		tap(list, 0);
		assertEquals("拎包入住", text(next(mine), R.id.tv_remark));
	}

	@Test
	public void parkingApplicationsListedAndAdded() throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.home_stall);
		Activity applies = next(shell);
		ListView list = list(applies, R.id.message_listView1, 1);
		assertEquals("浙A12345", row(list, 0, R.id.title));
		assertEquals("审核中", row(list, 0, R.id.state));
		click(applies, R.id.add_maintain);
		Activity add = next(applies);
		submit(add, R.id.lv_sumbut, "请输入完整信息", R.id.et_carno, "浙A88888", "申请成功");
		assertEquals("浙A88888", last(backend.table("carapplies")).get("CARNO"));
	}

	@Test
	public void myCarsListedAndAddedToAPark() throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.home_car);
		Activity cars = next(shell);
		ListView list = list(cars, R.id.my_car_lv, 1);
		assertEquals("地下停车场", row(list, 0, R.id.tv_park));
		click(cars, R.id.add_car_iv);
		Activity add = next(cars);
		Spinner parks = (Spinner) add.findViewById(R.id.sp_park);
		// Waits for both parks to load before selecting index 1; the list above shows "地下停车场",
		// while the stored car gets "地面停车场".
		waitFor(() -> parks.getCount() == 2);
		parks.setSelection(1);
		submit(add, R.id.tv_submit, "请输入车牌号", R.id.et_carno, "浙B66666", "添加成功");
		assertEquals("地面停车场", last(backend.table("cars")).get("PARKNAME"));
	}
}
