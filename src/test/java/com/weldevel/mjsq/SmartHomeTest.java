/*
 * Exercises the smart-home screens against the fake backend tables and IndoorUnit, which holds
 * device states, scenes and linkage changes sent by the app. freshUnit resets the unit and creates
 * MainService before each test. hub() then signs in, waits for INDOORUNITID to be "1" and opens
 * SmartSetActivity, whose scene and area fragments and alarm list most tests start from. open and
 * tap call lastStarted and ignore its result before acting, then build the started screen with
 * next and settle. row finds backend rows by comparing values as strings.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.homeunit.IndoorUnit;
import com.weldevel.mjsq.adapter.SmartChangjingSetAdapter;
import com.weldevel.mjsq.fragment.SmartHomeSceneFragment;
import com.weldevel.mjsq.popuwindow.SelectPopuWindow;
import com.weldevel.mjsq.service.MainService;
import com.weldevel.mjsq.vo.SceneList;
import com.weldevel.mjsq.vo.SmartControl;
import com.weldevel.util.DataPaser;
import com.yzxtcp.UCSManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The smart home over the indoor unit, reached from the home page's smart-home entry and the me tab. */
public class SmartHomeTest extends AppCase {

	@Before
	public void freshUnit() {
		// IndoorUnit is reached statically, so its states, scenes and online flag are reset for
		// each test.
		IndoorUnit.reset();
		Robolectric.buildService(MainService.class).create();
	}

	/** Signs in, waits for the indoor unit and opens the smart-home hub from the home page. */
	private SmartSetActivity hub() throws Exception {
		Start_Main shell = signIn();
		waitFor(() -> "1".equals(pref("INDOORUNITID")));
		click(shell, R.id.home_smart);
		SmartSetActivity hub = (SmartSetActivity) next(shell);
		settle();
		return hub;
	}

	/** Clicks the view and builds the screen it starts. */
	private static Activity open(Activity from, int id) throws Exception {
		lastStarted(from);
		click(from, id);
		Activity next = next(from);
		settle();
		return next;
	}

	private static AdapterView<?> list(Activity a) {
		return (AdapterView<?>) a.findViewById(R.id.message_listView1);
	}

	/** Taps row n of the list and builds the screen it starts. */
	private static Activity tap(Activity from, AdapterView<?> list, int n) throws Exception {
		lastStarted(from);
		// The built row view is passed with the position as id, as in PropertyServicesTest.tap.
		list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
		Activity next = next(from);
		settle();
		return next;
	}

	private static void longPress(AdapterView<?> list, int n) {
		// The registered long-click listener is called directly, with a null view and the position
		// as id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, n, n);
	}

	private static String text(AdapterView<?> list, int n, int id) {
		return ((TextView) list.getAdapter().getView(n, null, list).findViewById(id)).getText().toString();
	}

	private static void clickIn(Dialog d, int id) {
		d.findViewById(id).performClick();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** How many receivers are registered for the action. */
	private static long receivers(String action) {
		// Counts registered receivers whose filter lists the action, which lets tests check that a
		// screen or fragment unregisters on teardown.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(r -> r.getIntentFilter().hasAction(action)).count();
	}

	private Map<String, Object> row(String table, String column, Object value) {
		for (Map<String, Object> r : backend.table(table)) {
			// Both sides go through String.valueOf, so the number 2 matches a stored 2 or "2". The
			// first match is returned, or null when no row matches.
			if (String.valueOf(value).equals(String.valueOf(r.get(column)))) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void hubShowsScenesAreasAlarmsAndOpensItsScreens() throws Exception {
		SmartSetActivity hub = hub();
		AdapterView<?> scenes = (AdapterView<?>) hub.getSupportFragmentManager().findFragmentById(R.id.smart_set_scene).getView().findViewById(R.id.message_listView1);
		assertEquals("回家", text(scenes, 0, R.id.tv_title));
		AdapterView<?> areas = (AdapterView<?>) hub.getSupportFragmentManager().findFragmentById(R.id.smart_set_area).getView().findViewById(R.id.message_listView1);
		assertEquals("客厅", text(areas, 0, R.id.tv_title));
		AdapterView<?> alarms = (AdapterView<?>) hub.findViewById(R.id.lv_smart_security);
		assertEquals("门磁报警", text(alarms, 0, R.id.tv_content));
		// entries[i] must start screens[i]: areas, scenes, linkages, home-scene choice and
		// transponders.
		int[] entries = {R.id.tongzhi, R.id.weixiu, R.id.tusu, R.id.lianxi, R.id.hongwai};
		Class<?>[] screens = {SmartHomeQuYuActivity.class, SmartHomeChangjingActivity.class, SmartLinkageMainActivity.class,
				SmartHomeChangjingSetActivity.class, SmartHomeHongwaiActivity.class};
		for (int i = 0; i < entries.length; i++) {
			click(hub, entries[i]);
			assertEquals(screens[i].getName(), startedClass(hub));
		}
	}

	@Test
	public void meTabOpensTheAlarmRecords() throws Exception {
		Start_Main shell = signIn();
		waitFor(() -> "1".equals(pref("INDOORUNITID")));
		click(shell, R.id.start_main_linearLayout4);
		settle();
		Activity records = open(shell, R.id.re_bjrecord);
		AdapterView<?> lv = (AdapterView<?>) records.findViewById(R.id.lv_record);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("大门", text(lv, 0, R.id.tv_name));
		assertEquals("门磁报警", text(lv, 0, R.id.tv_content));
	}

	@Test
	public void areasAreAddedEditedDeletedAndOpenTheirDevices() throws Exception {
		Activity areas = open(hub(), R.id.tongzhi);
		assertEquals("客厅", text(list(areas), 0, R.id.tv_name));
		click(areas, R.id.add);
		View add = popup().getContentView();
		((EditText) add.findViewById(R.id.et_name)).setText("书房");
		((AdapterView<?>) add.findViewById(R.id.gv_icon)).performItemClick(null, 2, 2);
		add.findViewById(R.id.tv_sure).performClick();
		// The icon picked at grid position 2 is stored as ICONURL "2".
		waitFor(() -> list(areas).getAdapter().getCount() == 2);
		assertEquals("2", row("scenes", "SCENENAME", "书房").get("ICONURL"));

		longPress(list(areas), 1);
		// A long press opens a dialog with edit and delete, and edit reopens the add popup with
		// the current name.
		clickIn(ShadowDialog.getLatestDialog(), R.id.tv_edit);
		View edit = popup().getContentView();
		assertEquals("书房", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
		((EditText) edit.findViewById(R.id.et_name)).setText("卧室");
		edit.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> "卧室".equals(text(list(areas), 1, R.id.tv_name)));
		// Renaming the area keeps its ICONURL.
		assertEquals("2", row("scenes", "SCENENAME", "卧室").get("ICONURL"));

		longPress(list(areas), 1);
		clickIn(ShadowDialog.getLatestDialog(), R.id.tv_del);
		waitFor(() -> list(areas).getAdapter().getCount() == 1);
		assertNull(row("scenes", "SCENENAME", "卧室"));

		Activity devices = tap(areas, list(areas), 0);
		assertTrue(devices instanceof SmartHomeControlActivity);
		assertEquals("客厅", ((TextView) devices.findViewById(R.id.title)).getText().toString());
	}

	/** The area's devices as the area screen lists them (the unit answered the refresh). */
	private Activity livingRoom() throws Exception {
		Activity areas = open(hub(), R.id.tongzhi);
		Activity devices = tap(areas, list(areas), 0);
		// The area screen shows three devices only after the unit has answered its refresh.
		waitFor(() -> list(devices).getAdapter().getCount() == 3);
		return devices;
	}

	@Test
	public void areaDevicesOpenTheirScreensAndASwitchGoesThroughTheUnit() throws Exception {
		Activity devices = livingRoom();
		assertEquals("客厅灯", text(list(devices), 0, R.id.tv_name));
		// Door sensor 102 is reported open before its screen opens, so the screen shows 门已打开.
		IndoorUnit.get().report("102", "1", null);
		Activity door = tap(devices, list(devices), 1);
		assertTrue(door instanceof SensorDoorActivity);
		assertEquals("门已打开", ((TextView) door.findViewById(R.id.tv_state)).getText().toString());
		Activity sw = tap(devices, list(devices), 0);
		TextView state = (TextView) sw.findViewById(R.id.tv_state);
		assertEquals("关", state.getText().toString());
		click(sw, R.id.bt_switch);
		settle();
		assertEquals("开", state.getText().toString());
		// Switching 101 sets its state in the unit to "1" and, after a wait, the backend
		// DEVICESTATE too.
		assertEquals("1", IndoorUnit.get().state("101", "0"));
		waitFor(() -> "1".equals(row("cells", "UID", "101").get("DEVICESTATE")));
	}

	@Test
	public void aSceneSwitchIsBoundToAScene() throws Exception {
		Activity devices = livingRoom();
		lastStarted(devices);
		// Item 2 of the living room is the scene switch; its panel is built from the intent the
		// click started.
		list(devices).performItemClick(null, 2, 2);
		org.robolectric.android.controller.ActivityController<SmartSceneSwichActivity> panel =
				Robolectric.buildActivity(SmartSceneSwichActivity.class, lastStarted(devices)).setup();
		pass(2000);
		settle();
		// Before a scene is bound, no addCellOnOff request has been sent.
		assertTrue(!backend.requested().contains("/hxcloud/appIndoorUnit/addCellOnOff.do"));
		panel.get().bind(null);
		Activity choose = next(panel.get());
		settle();
		AdapterView<?> scenes = (AdapterView<?>) choose.findViewById(R.id.lv_sence);
		scenes.getAdapter().getView(0, null, scenes).findViewById(R.id.bt_2).performClick();
		// senceInfos is a static list on the panel class, filled once a scene is chosen on the
		// pick screen.
		waitFor(() -> SmartSceneSwichActivity.senceInfos.size() == 1);
		// After the panel is paused and resumed and time passes, a cellonoff row for 103 with
		// scene 回家 is expected, and the panel lists one scene.
		panel.pause().resume();
		pass(2000);
		waitFor(() -> row("cellonoff", "UID", "103") != null);
		assertEquals("回家", ((Map<?, ?>) ((java.util.List<?>) row("cellonoff", "UID", "103").get("detail")).get(0)).get("SCENENAME"));
		assertEquals(1, ((AdapterView<?>) panel.get().findViewById(R.id.lv_sence)).getAdapter().getCount());
	}

	@Test
	public void areaTileSwitchesThroughTheUnit() throws Exception {
		// Cell 101 starts with no DEVICESTATE, so the tap has to set it from nothing.
		row("cells", "UID", "101").remove("DEVICESTATE");
		SmartSetActivity hub = hub();
		AdapterView<?> areas = (AdapterView<?>) hub.getSupportFragmentManager().findFragmentById(R.id.smart_set_area).getView().findViewById(R.id.message_listView1);
		Activity tiles = tap(hub, areas, 0);
		AdapterView<?> grid = list(tiles);
		grid.performItemClick(null, 0, 0);
		settle();
		assertEquals("1", ((SmartControl) grid.getAdapter().getItem(0)).getDEVICESTATE());
		ImageView icon = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.image);
		// The tile's icon switches to the selected drawable for device type 0.
		assertEquals(SelectPopuWindow.shebeiPathsSelect[0], shadowOf(icon.getBackground()).getCreatedFromResId());
		assertEquals("1", IndoorUnit.get().state("101", "0"));
		// With the unit offline, a second tap on the tile is expected not to raise the offline
		// toast.
		IndoorUnit.get().setOnline(false);
		grid.performItemClick(null, 0, 0);
		Thread.sleep(1500);
		settle();
		assertTrue(!"操作失败，请检查设备是否在线".equals(toast()));
	}

	@Test
	public void anOfflineUnitLeavesTheDevicesUnrefreshed() throws Exception {
		// The unit goes offline before the hub opens, so the area's device refresh ends with the
		// offline toast.
		IndoorUnit.get().setOnline(false);
		Activity areas = open(hub(), R.id.tongzhi);
		tap(areas, list(areas), 0);
		waitFor(() -> "操作失败，请检查设备是否在线".equals(toast()));
	}

	@Test
	public void aDeviceIsRenamedKeepingItsIcon() throws Exception {
		Activity devices = livingRoom();
		lastStarted(devices);
		longPress(list(devices), 0);
		Activity edit = next(devices);
		settle();
		EditText name = (EditText) edit.findViewById(R.id.et_name);
		// An empty name is refused before anything is sent.
		name.setText("");
		click(edit, R.id.add);
		assertEquals("设备名字不能为空", toast());
		name.setText("吊灯");
		click(edit, R.id.add);
		waitFor(edit::isFinishing);
		assertEquals("设置成功", toast());
		Map<String, Object> cell = row("cells", "UID", "101");
		assertEquals("吊灯", cell.get("NAME"));
		// The rename keeps ICON "0" and AREANAME 客厅.
		assertEquals("0", cell.get("ICON"));
		assertEquals("客厅", cell.get("AREANAME"));

		Activity linkage = Robolectric.buildActivity(SmartLinkageAddActivity.class).setup().get();
		settle();
		click(linkage, R.id.add);
		// A new linkage lists the renamed device as area_name, 客厅_吊灯, and scene 回家 at target
		// position 4.
		assertEquals("客厅_吊灯", ((AdapterView<?>) linkage.findViewById(R.id.equipment1)).getItemAtPosition(0));
		assertEquals("回家", ((AdapterView<?>) linkage.findViewById(R.id.equipment2)).getItemAtPosition(4));

		// After cell 201 is also given area 客厅, the add-device screen reports that no device is
		// left to choose.
		row("cells", "UID", "201").put("AREANAME", "客厅");
		Activity add = Robolectric.buildActivity(SmartHomeControlAddActivity.class).setup().get();
		settle();
		((EditText) add.findViewById(R.id.et_name)).setText("新设备");
		click(add, R.id.add);
		assertEquals("当前没有设备可以选择", toast());
	}

	private static AdapterView<?> grid(SmartSetActivity hub, int fragment) {
		return (AdapterView<?>) hub.getSupportFragmentManager().findFragmentById(fragment).getView().findViewById(R.id.message_listView1);
	}

	@Test
	public void scenesAreAddedEditedAndDeleted() throws Exception {
		Activity scenes = open(hub(), R.id.weixiu);
		assertEquals("回家", text(list(scenes), 0, R.id.tv_name));
		Activity add = open(scenes, R.id.add);
		// The scene name can be typed on a new scene. On an existing scene it stays disabled until
		// the first sure press.
		assertTrue(add.findViewById(R.id.linkage_name).isEnabled());
		click(add, R.id.sure);
		assertEquals("当前没有情景信息保存", toast());
		((EditText) add.findViewById(R.id.linkage_name)).setText("观影");
		click(add, R.id.add);
		click(add, R.id.sure);
		waitFor(add::isFinishing);
		assertEquals("设置成功", toast());
		// runScene returns the device states stored for the scene, keyed by UID; 观影 switches 101
		// on.
		assertEquals("1", IndoorUnit.get().runScene("观影").get("101"));
		assertEquals("A", row("scenes", "SCENENAME", "观影").get("ISUSED"));
		// A fresh scene screen is built from the same intent so its list reloads, and row 1 then
		// carries the new scene with device 101.
		Activity reopened = Robolectric.buildActivity(scenes.getClass(), scenes.getIntent()).setup().get();
		settle();
		SceneList added = (SceneList) tap(reopened, list(reopened), 1).getIntent().getSerializableExtra("deviceInfo");
		assertEquals("观影", added.getMaster().getSCENENAME());
		assertEquals("101", added.getDetail().get(0).getUID());

		Activity edit = tap(scenes, list(scenes), 0);
		View name = edit.findViewById(R.id.linkage_name);
		assertTrue(!name.isEnabled());
		click(edit, R.id.sure);
		assertTrue(name.isEnabled());
		click(edit, R.id.sure);
		waitFor(edit::isFinishing);
		assertEquals("1", IndoorUnit.get().runScene("回家").get("101"));

		longPress(list(scenes), 0);
		clickIn(ShadowDialog.getLatestDialog(), R.id.tv_ok);
		waitFor(() -> "删除成功".equals(toast()));
		assertNull(row("scenes", "SCENENAME", "回家"));
	}

	@Test
	public void anArmingSceneIsEditedKeepingItsSensorStates() throws Exception {
		// Row 1 of scenes serves as a template for a third scene, 布防, with only door sensor 102 at
		// state "0".
		Map<String, Object> arm = new HashMap<>(backend.table("scenes").get(1));
		arm.put("RID", 3);
		arm.put("SCENENAME", "布防");
		arm.put("POSITION", "0");
		Map<String, Object> door = new HashMap<>();
		door.put("UID", "102");
		door.put("STATE", "0");
		arm.put("detail", Collections.singletonList(door));
		backend.table("scenes").add(arm);
		Activity scenes = open(hub(), R.id.weixiu);
		Activity edit = tap(scenes, list(scenes), 1);
		click(edit, R.id.sure);
		settle();
		click(edit, R.id.sure);
		waitFor(edit::isFinishing);
		// Saving the edit unchanged must keep the sensor's state "0" as the scene's only entry.
		assertEquals(Collections.singletonMap("102", "0"), IndoorUnit.get().runScene("布防"));
	}

	@Test
	public void homeScenesTakeAtMostFour() throws Exception {
		for (int i = 0; i < 4; i++) {
			// Three extra scenes go on the home page and one does not. With the seeded home scene
			// at row 0, four are expected ticked, so ticking row 4, RID 13, is refused until row 0
			// is unticked.
			Map<String, Object> scene = new java.util.HashMap<>(backend.table("scenes").get(1));
			scene.put("RID", 10 + i);
			scene.put("SCENENAME", "情景" + i);
			scene.put("POSITION", i < 3 ? "1" : "0");
			backend.table("scenes").add(scene);
		}
		Activity set = open(hub(), R.id.lianxi);
		list(set).performItemClick(null, 4, 4);
		assertEquals("最多只能选择4个场景", toast());
		list(set).performItemClick(null, 0, 0);
		list(set).performItemClick(null, 4, 4);
		click(set, R.id.sure);
		waitFor(set::isFinishing);
		assertEquals("0", row("scenes", "RID", 2).get("POSITION"));
		assertEquals("1", row("scenes", "RID", 13).get("POSITION"));
	}

	@Test
	public void homeSceneTicksFollowTheListGiven() {
		SceneList on = DataPaser.json2Bean("{\"master\":{\"SCENENAME\":\"回家\",\"POSITION\":\"1\"}}", SceneList.class);
		SceneList off = DataPaser.json2Bean("{\"master\":{\"SCENENAME\":\"离家\",\"POSITION\":\"0\"}}", SceneList.class);
		// Four ticked scenes make row 0 show checkbox_true.
		SmartChangjingSetAdapter adapter = new SmartChangjingSetAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(on, on, on, on));
		ImageView check = (ImageView) adapter.getView(0, null, null).findViewById(R.id.check);
		assertEquals(R.drawable.checkbox_true, shadowOf(check.getBackground()).getCreatedFromResId());
		adapter.setDeviceInfos(Collections.singletonList(off));
		// After the list is swapped for one unticked scene, setIndex(0) records that row as ticked
		// in the map.
		adapter.setIndex(0);
		assertEquals(Collections.singletonMap(0, true), adapter.getMap());
	}

	@Test
	public void theSceneGridRunsAScenesThroughTheUnit() throws Exception {
		SmartSetActivity hub = hub();
		grid(hub, R.id.smart_set_scene).performItemClick(null, 0, 0);
		waitFor(() -> "设置成功".equals(toast()));
		assertEquals("1", IndoorUnit.get().state("101", "0"));
		waitFor(() -> "1".equals(row("cells", "UID", "101").get("DEVICESTATE")));
		// After UCSManager.disconnect, running the scene ends in 操作异常.
		UCSManager.disconnect();
		grid(hub, R.id.smart_set_scene).performItemClick(null, 0, 0);
		assertEquals("操作异常", toast());
		// Removing the scene fragment must unregister its UPDATE_STATE receiver, leaving none.
		hub.getSupportFragmentManager().beginTransaction()
				.remove(hub.getSupportFragmentManager().findFragmentById(R.id.smart_set_scene)).commitNow();
		assertEquals(0, receivers(SmartHomeSceneFragment.UPDATE_STATE));
	}

	@Test
	public void linkagesAreAddedEditedAndDeleted() throws Exception {
		Activity linkages = open(hub(), R.id.tusu);
		assertEquals("开门亮灯", text(list(linkages), 0, R.id.tv_name));
		Activity add = open(linkages, R.id.add);
		click(add, R.id.sure);
		assertEquals("当前没有联动信息保存", toast());
		((EditText) add.findViewById(R.id.linkage_name)).setText("回家开灯");
		click(add, R.id.add);
		click(add, R.id.sure);
		waitFor(add::isFinishing);
		assertEquals("添加成功", toast());
		// The unit counts one linkage change for the added linkage, which is saved with master
		// TYPE "A" and source cell 101.
		assertEquals(1, IndoorUnit.get().getLinkageChanges());
		Map<String, Object> added = row("linkages", "NAME", "回家开灯");
		assertEquals("A", ((Map<?, ?>) added.get("master")).get("TYPE"));
		assertEquals("101", ((Map<?, ?>) ((java.util.List<?>) added.get("detail")).get(0)).get("SRCCELLID"));

		Activity edit = tap(linkages, list(linkages), 0);
		click(edit, R.id.sure);
		click(edit, R.id.sure);
		waitFor(edit::isFinishing);
		// Saving an existing linkage sends editLinkage.do, and its source cell is expected to be
		// 102.
		assertTrue(backend.requested().contains("/hxcloud/appIndoorUnit/editLinkage.do"));
		assertEquals("102", ((Map<?, ?>) ((java.util.List<?>) row("linkages", "NAME", "开门亮灯").get("detail")).get(0)).get("SRCCELLID"));

		longPress(list(linkages), 0);
		clickIn(ShadowDialog.getLatestDialog(), R.id.tv_ok);
		waitFor(() -> row("linkages", "NAME", "开门亮灯") == null);
	}

	/** The remotes of the seeded transponder. */
	private Activity remotes() throws Exception {
		Activity transponders = open(hub(), R.id.hongwai);
		Activity remotes = tap(transponders, list(transponders), 0);
		waitFor(() -> list(remotes).getAdapter().getCount() == 2);
		return remotes;
	}

	@Test
	public void remotesAreAddedRenamedAndDeleted() throws Exception {
		Activity remotes = remotes();
		click(remotes, R.id.add);
		// The add popup offers remote types in a grid, and type 6 is stored as TYPE "D".
		AdapterView<?> types = (AdapterView<?>) popup().getContentView().findViewById(R.id.gv_ir);
		Activity name = tap(remotes, types, 6);
		((EditText) name.findViewById(R.id.et_irname)).setText("卧室电视");
		click(name, R.id.tv_finsh);
		waitFor(name::isFinishing);
		assertEquals("D", row("ets", "NAME", "卧室电视").get("TYPE"));

		longPress(list(remotes), 1);
		// lastStarted is called before the dialog's positive button so that next returns the
		// rename screen.
		lastStarted(remotes);
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		settle();
		Activity rename = next(remotes);
		click(rename, R.id.tv_finsh);
		assertEquals("设备名称不能为空", toast());
		((EditText) rename.findViewById(R.id.et_irname)).setText("大电视 & 1");
		click(rename, R.id.tv_finsh);
		waitFor(rename::isFinishing);
		assertEquals("D", row("ets", "NAME", "大电视 & 1").get("TYPE"));

		longPress(list(remotes), 0);
		// The negative button deletes remote 301.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
		settle();
		waitFor(() -> row("ets", "UID", "301") == null);
	}

	@Test
	public void remotesSendTheirKeysThroughTheUnit() throws Exception {
		Activity remotes = remotes();
		Activity air = tap(remotes, list(remotes), 0);
		click(air, R.id.text_fragment_step_know_air_tempadd);
		settle();
		assertEquals("操作成功", toast());
		// One temperature step shows 26 and reports 操作成功.
		assertEquals("26", ((TextView) air.findViewById(R.id.text_fragment_step_know_air_temp)).getText().toString());
		long listening = receivers(DeviceKnowTVActivity.UPDATE_STATE);
		Robolectric.buildActivity(DeviceKnowAirActivity.class, air.getIntent()).setup().destroy();
		// Building and destroying a second air screen must leave the count of UPDATE_STATE
		// receivers as it was.
		assertEquals(listening, receivers(DeviceKnowTVActivity.UPDATE_STATE));
		Activity tv = tap(remotes, list(remotes), 1);
		click(tv, R.id.tv_power);
		settle();
		// The power key on the television remote leaves the state line at channel 1, volume 20.
		assertEquals("频道 1  音量 20", ((TextView) tv.findViewById(R.id.tv_state)).getText().toString());
	}
}
