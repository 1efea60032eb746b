/*
 * Robolectric tests for the smart-home side: the phone check behind the shell's smart-home tab,
 * pairing through GatewayZigbeeSearchActivity, the device list's routing by category, and each
 * device control screen. Results are checked against the data points that TuyaHomeSdk's data
 * instance holds for a device. TuyaCloud supplies the cloud side of each test: it chooses which
 * products are in pairing mode, switches devices offline and hands out validation codes. It is
 * reset before every test so devices and codes do not carry over. Most tests sign in, mark the
 * phone as verified, pair devices and then rebuild the list activity to see them.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.standin.TuyaCloud;
import com.weldevel.mjsq.popuwindow.TuyaLoginPopuWindow;
import com.weldevel.mjsq.smart.*;
import com.weldevel.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TuyaDevicesTest extends AppCase {

	@Before
	public void freshCloud() {
		// Clears devices, homes and codes left by the previous test.
		TuyaCloud.reset();
	}

	/** Signs in with the phone already checked (see the first test) and opens the smart-home tab's device list. */
	private SmartDevicesListActivity deviceList() throws Exception {
		Start_Main shell = signIn();
		// A verified-phone flag of "1" skips the popup that the first test walks through, so the
		// tab opens the device list directly.
		PrefrenceUtils.saveUser("tuya_mobile_verify", "1", shell);
		click(shell, R.id.start_main_linearLayout2);
		settle();
		return (SmartDevicesListActivity) next(shell);
	}

	/** Pairs each device as the pairing screen does when the Wi-Fi form or the gateway choice opens it. */
	private static SmartDevicesListActivity pair(String type, String... products) throws Exception {
		// Each product is put into pairing mode on its own and paired by a separate search screen,
		// so devices join in argument order.
		for (String product : products) {
			TuyaCloud.get().setDevicesInPairingMode(product);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatewayZigbeeSearchActivity.class)
					.putExtra("type", type).putExtra("ssid", "home").putExtra("pw", "12345678")
					.putExtra("tuyaHomeId", pref("tuya_homeId"));
			// The extras match those the Wi-Fi form passes on, including the home id saved at
			// sign-in; the three seconds that follow let each pairing finish before the next
			// product starts.
			Robolectric.buildActivity(GatewayZigbeeSearchActivity.class, intent).setup();
			pass(3000);
		}
		// A new list screen is built so that its load sees every device paired above.
		SmartDevicesListActivity list = Robolectric.buildActivity(SmartDevicesListActivity.class).setup().get();
		settle();
		return list;
	}

	/**
	 * Looks up a device row by name, scanning the adapter in order and returning the first match.
	 * Names must be unique among the rows for tap and devId to reach the intended device, and a
	 * missing name fails the test with the name in the message.
	 */
	private static int row(Activity screen, String name) {
		ListView list = screen.findViewById(R.id.gateway_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((DeviceBean) list.getAdapter().getItem(i)).getName())) {
				return i;
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static String devId(Activity screen, String name) {
		ListView list = screen.findViewById(R.id.gateway_list);
		return ((DeviceBean) list.getAdapter().getItem(row(screen, name))).getDevId();
	}

	private static void tap(Activity screen, String name) {
		ListView list = screen.findViewById(R.id.gateway_list);
		// A null view and an id of 0 are passed because the list's listener only needs the row
		// position.
		list.performItemClick(null, row(screen, name), 0);
	}

	private static Activity open(Activity screen, String name) throws Exception {
		tap(screen, name);
		Activity opened = next(screen);
		settle();
		return opened;
	}

	/**
	 * Reads the current data-point map for a device from the SDK's local data cache.
	 */
	private static Map<String, Object> dps(String devId) {
		return TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * An activity's text is read through its decor view, so the same lookup also works on rows and
	 * dialog windows.
	 */
	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/**
	 * Clicks a button on the most recent dialog, which must be a support AlertDialog, then settles
	 * the resulting work.
	 */
	private static void press(int button) throws InterruptedException {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		settle();
	}

	/**
	 * A depth-first search in child order that returns the first EditText found, or null when the
	 * tree has none. It finds the rename dialog's input without relying on an id.
	 */
	private static EditText firstEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void smartHomeTabChecksThePhoneThenOpensTheDeviceList() throws Exception {
		// The first tab click opens the phone-check popup, filled in with the signed-in mobile
		// number. Requesting a code and submitting the one TuyaCloud issued closes the popup.
		Start_Main shell = signIn();
		click(shell, R.id.start_main_linearLayout2);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof TuyaLoginPopuWindow);
		assertEquals("13800000001", text(popup.getWindow().getDecorView(), R.id.regis_putphone));
		popup.findViewById(R.id.ctv_verify).performClick();
		settle();
		((EditText) popup.findViewById(R.id.et_verification_code)).setText(TuyaCloud.get().lastValidateCode("13800000001"));
		popup.findViewById(R.id.submit_code).performClick();
		settle();
		assertEquals("验证成功", toast());
		assertFalse(popup.isShowing());

		// Once verified, the same tab opens the device list and leaves no progress dialog showing.
		click(shell, R.id.start_main_linearLayout2);
		settle();
		assertEquals(SmartDevicesListActivity.class.getName(), startedClass(shell));
		assertFalse(showing(ProgressDialog.class));
	}

	@Test
	public void phoneCheckToastsAndTabFallsBackWhenTheHomeCannotBeLoaded() throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.start_main_linearLayout2);
		Dialog popup = ShadowDialog.getLatestDialog();
		// The popup checks, in order: an empty code, then a wrong code, then a changed phone
		// number that needs its own new code, and finally an empty phone number, which stops the
		// code request with a toast.
		popup.findViewById(R.id.submit_code).performClick();
		assertEquals("请输入完整信息", toast());
		((EditText) popup.findViewById(R.id.et_verification_code)).setText("000000");
		popup.findViewById(R.id.submit_code).performClick();
		settle();
		assertEquals("验证码错误", toast());
		((EditText) popup.findViewById(R.id.regis_putphone)).setText("13900000002");
		popup.findViewById(R.id.ctv_verify).performClick();
		settle();
		((EditText) popup.findViewById(R.id.et_verification_code)).setText(TuyaCloud.get().lastValidateCode("13900000002"));
		popup.findViewById(R.id.submit_code).performClick();
		settle();
		assertEquals("验证成功", toast());
		((EditText) popup.findViewById(R.id.regis_putphone)).setText("");
		popup.findViewById(R.id.ctv_verify).performClick();
		assertEquals("请输入手机号", toast());

		PrefrenceUtils.saveUser("tuya_mobile_verify", "1", shell);
		// The flag says verified but the cloud was just reset, so the home cannot be loaded. The
		// tab then falls back to the search screen, which shows a toast saying the home does not
		// exist and closes.
		TuyaCloud.reset();
		click(shell, R.id.start_main_linearLayout2);
		settle();
		Activity search = next(shell);
		assertTrue(search instanceof GatewayZigbeeSearchActivity);
		settle();
		assertEquals("家庭不存在", toast());
		assertTrue(search.isFinishing());

		// With no home id and no mobile number, a tab click must not leave a progress dialog
		// behind.
		PrefrenceUtils.saveUser("tuya_homeId", "", shell);
		PrefrenceUtils.saveUser("MOBILE", "", shell);
		click(shell, R.id.start_main_linearLayout2);
		settle();
		assertFalse(showing(ProgressDialog.class));
	}

	@Test
	public void deviceListOpensEachCategoryAndDeletesOnLongPress() throws Exception {
		deviceList();
		// One gateway is paired through zigbee and seven Wi-Fi products after it, which gives
		// eight rows.
		pair("zigbee", "gateway");
		SmartDevicesListActivity list = pair("wifi", "q7_lock", "switch_2", "light", "curtain", "smoke_alarm", "diffuser",
				"wifi_ble_lock");
		// Each pair is a row name and the activity that tapping the row must start.
		String[][] screens = {{"智能网关", GatewaySubDevicesListActivity.class.getName()},
				{"Q7智能门锁", Q7LockDetailActivity.class.getName()}, {"2路墙壁开关", MianBanSwitchActivity.class.getName()},
				{"智能灯", DengJuActivity.class.getName()}, {"智能窗帘", CurtainActivity.class.getName()},
				{"烟雾报警器", YanwuBaojingActivity.class.getName()}};
		for (String[] screen : screens) {
			tap(list, screen[0]);
			assertEquals(screen[1], startedClass(list));
		}
		// The diffuser and the BLE Wi-Fi lock are not routed; their toast names the product code
		// of each one.
		tap(list, "香薰机");
		assertEquals("暂时不支持该设备:xxj", toast());
		tap(list, "蓝牙WiFi门锁");
		assertEquals("暂时不支持该设备:ms", toast());

		// The offline flag only shows up after the list is rebuilt. The offline row then refuses
		// to open and starts nothing.
		TuyaCloud.get().setOnline(devId(list, "智能灯"), false);
		list = Robolectric.buildActivity(SmartDevicesListActivity.class).setup().get();
		settle();
		ListView rows = list.findViewById(R.id.gateway_list);
		assertEquals("离线", text(rows.getAdapter().getView(row(list, "智能灯"), null, rows), R.id.dev_online));
		assertEquals("在线", text(rows.getAdapter().getView(row(list, "智能窗帘"), null, rows), R.id.dev_online));
		tap(list, "智能灯");
		assertEquals("当前设备已离线，无法操作", toast());
		assertNull(startedClass(list));

		String curtain = devId(list, "智能窗帘");
		// A long-press followed by confirming the dialog removes the curtain from the SDK cache,
		// which leaves seven of the eight rows.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, row(list, "智能窗帘"), 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(curtain));
		assertEquals(7, rows.getAdapter().getCount());
	}

	@Test
	public void addDeviceCataloguePairsAWifiDeviceAndAGateway() throws Exception {
		// Both products are in pairing mode from the start, so each pass through the catalogue
		// pairs whichever kind it chose.
		TuyaCloud.get().setDevicesInPairingMode("light", "gateway");
		SmartDevicesListActivity list = deviceList();
		Activity search = null;
		for (String kind : new String[]{"wifi", "zigbee"}) {
			click(list, R.id.right_pic);
			Activity catalogue = next(list);
			settle();
			RecyclerView left = catalogue.findViewById(R.id.add_devices_left_rv);
			RecyclerView right = catalogue.findViewById(R.id.add_devices_right_rv);
			// The left category at position 3 leads to Wi-Fi lights and the one at position 0 to
			// gateways. The first item on the right must then name the matching device.
			left.findViewHolderForAdapterPosition(kind.equals("wifi") ? 3 : 0).itemView.performClick();
			settle();
			View item = right.findViewHolderForAdapterPosition(0).itemView;
			assertEquals(kind.equals("wifi") ? "智能灯" : "智能网关", text(item, R.id.add_devices_right_list_tv));
			item.performClick();
			Activity choice = next(catalogue);
			((CheckBox) choice.findViewById(kind.equals("wifi") ? R.id.wifi_check : R.id.zigbee_check)).setChecked(true);
			click(choice, R.id.confirm_btn);
			Activity form = next(choice);
			// Only the Wi-Fi path has a form. It first rejects empty fields, then moves on to the
			// search, whereas the zigbee choice goes straight to the search.
			if (kind.equals("wifi")) {
				click(form, R.id.next);
				assertEquals("请输入wifi名字和密码", toast());
				type(form, R.id.et_wifi_name, "home");
				type(form, R.id.et_wifi_pw, "12345678");
				click(form, R.id.next);
				form = next(form);
			}
			search = form;
			pass(3000);
			assertEquals(SmartDevicesListActivity.class.getName(), startedClass(search));
		}
		list = Robolectric.buildActivity(SmartDevicesListActivity.class).setup().get();
		settle();
		// The rows follow pairing order: the light first, then the gateway.
		assertEquals(0, row(list, "智能灯"));
		assertEquals(1, row(list, "智能网关"));
	}

	@Test
	public void gatewayListsAndPairsItsSubDevices() throws Exception {
		deviceList();
		SmartDevicesListActivity list = pair("zigbee", "gateway");
		click(list, R.id.add_sub_dev);
		// The list's add-sub-device button passes the gateway's device id as the gateway_dev_id
		// extra.
		assertEquals(devId(list, "智能网关"), lastStarted(list).getStringExtra("gateway_dev_id"));
		tap(list, "智能网关");
		// The started intent is built through a controller so that pause and resume can be driven
		// later to reload the sub-device list.
		ActivityController<GatewaySubDevicesListActivity> controller =
				Robolectric.buildActivity(GatewaySubDevicesListActivity.class, lastStarted(list)).setup();
		Activity gateway = controller.get();
		settle();
		TuyaCloud.get().setDevicesInPairingMode("dawenxi_lock");
		click(gateway, R.id.add_sub_dev);
		Activity adding = next(gateway);
		pass(3000);
		// The adding screen closes itself once the lock has paired.
		assertTrue(adding.isFinishing());
		controller.pause().resume();
		settle();
		Activity lock = open(gateway, "大文熙智能门锁");
		assertEquals(DawenxiLockDetailActivity.class.getName(), lock.getClass().getName());

		click(gateway, R.id.add_sub_dev);
		next(gateway);
		// A second search is left running for 101 seconds of clock time and ends with the
		// pairing-failure toast.
		pass(101000);
		assertEquals("配网失败", toast());

		click(lock, R.id.funtion_iv);
		click(next(lock), R.id.id_dev_del);
		press(DialogInterface.BUTTON_POSITIVE);
		// Deleting the lock from its settings screen and then resuming the gateway screen leaves
		// it with no sub-device rows.
		controller.pause().resume();
		settle();
		assertEquals(0, ((ListView) gateway.findViewById(R.id.gateway_list)).getAdapter().getCount());
	}

	@Test
	public void wifiPairingFailureShowsTheMessage() throws Exception {
		deviceList();
		// No product is in pairing mode, so after 101 seconds the Wi-Fi search times out, shows
		// its message and finishes.
		TuyaCloud.get().setDevicesInPairingMode();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GatewayZigbeeSearchActivity.class)
				.putExtra("type", "wifi").putExtra("ssid", "home").putExtra("pw", "12345678")
				.putExtra("tuyaHomeId", pref("tuya_homeId"));
		Activity search = Robolectric.buildActivity(GatewayZigbeeSearchActivity.class, intent).setup().get();
		pass(101000);
		assertEquals("配网超时，未发现设备", toast());
		assertTrue(search.isFinishing());
	}

	@Test
	public void wallSwitchTurnsKeysAndRenames() throws Exception {
		deviceList();
		SmartDevicesListActivity list = pair("wifi", "switch_2");
		String id = devId(list, "2路墙壁开关");
		Activity panel = open(list, "2路墙壁开关");
		// Key 1 of the switch writes data point "1", and each click flips it.
		click(panel, R.id.two_rl_switch1);
		settle();
		assertEquals(true, dps(id).get("1"));
		click(panel, R.id.two_rl_switch1);
		settle();
		assertEquals(false, dps(id).get("1"));

		click(panel, R.id.funtion_iv);
		// Confirming with an empty name is refused; a name typed into the dialog's field is saved
		// and becomes the screen title.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("请输入设备新的名字", toast());
		click(panel, R.id.funtion_iv);
		firstEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("客厅开关");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("修改成功", toast());
		assertEquals("客厅开关", text(panel, R.id.base_title));

		// Once the device is offline, the command for key 2 fails with a retry toast.
		TuyaCloud.get().setOnline(id, false);
		click(panel, R.id.two_rl_switch2);
		settle();
		assertEquals("打开失败，请重试", toast());
	}

	@Test
	public void lightSwitchesModeBrightnessSaturationAndColour() throws Exception {
		deviceList();
		SmartDevicesListActivity list = pair("wifi", "light");
		String id = devId(list, "智能灯");
		Activity light = open(list, "智能灯");
		// The first tap turns the light on. In its initial white mode the colour picker stays
		// hidden.
		click(light, R.id.id_dj_img);
		assertEquals(View.INVISIBLE, light.findViewById(R.id.color_picker).getVisibility());
		click(light, R.id.id_color_light_ll);
		SeekBar brightness = light.findViewById(R.id.seek2), saturation = light.findViewById(R.id.seek1);
		brightness.setProgress(40);
		// setProgress alone sends nothing; the change is written only when the stop-tracking
		// callback fires, so the test calls it by hand.
		shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
		saturation.setProgress(80);
		shadowOf(saturation).getOnSeekBarChangeListener().onStopTrackingTouch(saturation);
		settle();
		// A saturation bar value of 80 is written as "s":0.8, that is, 80 divided by 100, inside
		// data point "5".
		assertTrue(String.valueOf(dps(id).get("5")).contains("\"s\":0.8"));
		View picker = light.findViewById(R.id.color_picker);
		long now = SystemClock.uptimeMillis();
		// A touch-up at the picker's right edge, halfway down, picks a hue. This writes the values
		// asserted next, and data point "5" gains an "h" entry.
		picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, picker.getWidth(), picker.getHeight() / 2f, 0));
		settle();
		assertEquals(true, dps(id).get("1"));
		assertEquals("colour", dps(id).get("2"));
		assertEquals(100, dps(id).get("3"));
		assertTrue(String.valueOf(dps(id).get("5")).contains("\"h\""));

		click(light, R.id.id_white_light_ll);
		click(light, R.id.id_dj_img);
		settle();
		assertEquals("white", dps(id).get("2"));
		assertEquals(false, dps(id).get("1"));

		// The light screen is reopened from a new list, and the brightness bar comes back at 40
		// from the device state.
		light = open(Robolectric.buildActivity(SmartDevicesListActivity.class).setup().get(), "智能灯");
		assertEquals(40, ((SeekBar) light.findViewById(R.id.seek2)).getProgress());
		click(light, R.id.id_dj_img);
		assertEquals(View.INVISIBLE, light.findViewById(R.id.color_picker).getVisibility());
		// Each row pairs a mode button with the picker visibility expected after the light is
		// turned off and on again in that mode.
		int[][] modes = {{R.id.id_color_light_ll, View.VISIBLE}, {R.id.id_white_light_ll, View.INVISIBLE}};
		for (int[] mode : modes) {
			click(light, mode[0]);
			click(light, R.id.id_dj_img);
			click(light, R.id.id_dj_img);
			assertEquals(mode[1], light.findViewById(R.id.color_picker).getVisibility());
		}
	}

	@Test
	public void lightsOfTheOlderAndV2SchemasSwitchAndDim() throws Exception {
		deviceList();
		// The older schema uses data point "1" for power. The v2 schema takes brightness on data
		// point "22", where bar progress 40 is written as 400, ten times the bar value.
		SmartDevicesListActivity list = pair("wifi", "light_led", "light_v2");
		String older = devId(list, "吸顶灯"), v2 = devId(list, "智能灯带");
		click(open(list, "吸顶灯"), R.id.id_dj_img);
		settle();
		assertEquals(true, dps(older).get("1"));
		Activity light = open(list, "智能灯带");
		click(light, R.id.id_dj_img);
		settle();
		SeekBar brightness = light.findViewById(R.id.seek2);
		brightness.setProgress(40);
		shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
		settle();
		assertEquals(400, dps(v2).get("22"));
	}

	@Test
	public void curtainOpensStopsAndCloses() throws Exception {
		deviceList();
		SmartDevicesListActivity list = pair("wifi", "curtain");
		String id = devId(list, "智能窗帘");
		Activity curtain = open(list, "智能窗帘");
		// The curtain screen starts in the paused state. Each button then writes its word to data
		// point "1" and updates the status label.
		assertEquals("当前状态：暂停", text(curtain, R.id.id_curtain_state));
		int[] buttons = {R.id.id_curtain_open, R.id.id_curtain_stop, R.id.id_curtain_close};
		String[] states = {"open", "stop", "close"}, shown = {"打开", "暂停", "关闭"};
		for (int i = 0; i < 3; i++) {
			click(curtain, buttons[i]);
			settle();
			assertEquals(states[i], dps(id).get("1"));
			assertEquals("当前状态：" + shown[i], text(curtain, R.id.id_curtain_state));
		}
		// Once the curtain is offline, a command ends in the retry toast.
		TuyaCloud.get().setOnline(id, false);
		click(curtain, R.id.id_curtain_open);
		settle();
		assertEquals("操作失败，请重试", toast());
	}

	@Test
	public void smokeAlarmShowsItsName() throws Exception {
		deviceList();
		SmartDevicesListActivity list = pair("wifi", "smoke_alarm");
		assertEquals("烟雾报警器", text(open(list, "烟雾报警器"), R.id.base_title));
	}

	@Test
	public void q7LockUnlocksAndManagesVisitorPasswordsAndRecords() throws Exception {
		deviceList();
		SmartDevicesListActivity list = pair("wifi", "q7_lock");
		String id = devId(list, "Q7智能门锁");
		Activity lock = open(list, "Q7智能门锁");
		click(lock, R.id.smart_mid_bg);
		settle();
		assertEquals("远程开锁成功", toast());
		click(lock, R.id.funtion_iv);
		Activity settings = next(lock);
		click(settings, R.id.id_lock_vol);
		// The Q7 lock refuses volume changes when the picker's select button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_select).performClick();
		assertEquals("该锁暂不支持音量设置", toast());

		click(settings, R.id.id_temp_pw);
		ActivityController<SmartDevTempPwActivity> passwords =
				Robolectric.buildActivity(SmartDevTempPwActivity.class, lastStarted(settings)).setup();
		settle();
		click(passwords.get(), R.id.funtion_iv);
		Activity add = next(passwords.get());
		// The visitor password form checks, in order: a name, exactly seven digits, and a duration
		// in hours above zero.
		click(add, R.id.id_temp_pw_submit);
		assertEquals("请输入密码名称", toast());
		type(add, R.id.id_temp_pw_name, "保洁");
		type(add, R.id.id_temp_pw_value, "12345");
		click(add, R.id.id_temp_pw_submit);
		assertEquals("请输入7位数字密码", toast());
		type(add, R.id.id_temp_pw_value, "1234567");
		type(add, R.id.id_temp_pw_hours, "0");
		click(add, R.id.id_temp_pw_submit);
		assertEquals("请输入有效时长", toast());
		type(add, R.id.id_temp_pw_hours, "2");
		click(add, R.id.id_temp_pw_submit);
		settle();
		assertEquals("添加成功", toast());
		// The list only shows the new password after a pause and resume, and the new row is marked
		// as in use.
		passwords.pause().resume();
		settle();
		ListView rows = passwords.get().findViewById(R.id.id_temp_pw_lv);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("保洁", text(row, R.id.pw_title));
		assertEquals("使用中", text(row, R.id.status));

		click(settings, R.id.id_random_temp_pw);
		Activity dynamic = next(settings);
		click(dynamic, R.id.id_generat_pw);
		settle();
		// A generated dynamic password is eight digits long.
		assertTrue(text(dynamic, R.id.pwdEdit).matches("\\d{8}"));

		click(settings, R.id.id_lock_open_rec);
		Activity records = next(settings);
		settle();
		ListView recordRows = records.findViewById(R.id.message_listView1);
		// The remote unlock above appears as the newest record.
		assertEquals("App远程解锁", text(recordRows.getAdapter().getView(0, null, recordRows), R.id.title));

		click(settings, R.id.id_dev_del);
		press(DialogInterface.BUTTON_POSITIVE);
		// Deleting the lock finishes its detail screen and removes the device from the SDK cache.
		assertEquals("该设备已删除", toast());
		assertTrue(lock.isFinishing());
		assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(id));
	}

	@Test
	public void dawenxiLockUnlocksSetsItsVolumeAndRefusesVisitorPasswords() throws Exception {
		deviceList();
		SmartDevicesListActivity list = pair("zigbee", "gateway");
		TuyaCloud.get().setDevicesInPairingMode("dawenxi_lock");
		// The lock is paired as a sub-device through the list's add-sub-device button. The list is
		// then rebuilt so it shows the lock.
		click(list, R.id.add_sub_dev);
		next(list);
		pass(3000);
		list = Robolectric.buildActivity(SmartDevicesListActivity.class).setup().get();
		settle();
		String id = devId(list, "大文熙智能门锁");
		Activity lock = open(list, "大文熙智能门锁");
		click(lock, R.id.smart_mid_bg);
		settle();
		assertEquals("远程开锁成功", toast());
		click(lock, R.id.funtion_iv);
		Activity settings = next(lock);
		click(settings, R.id.id_lock_vol);
		// Pressing select with the picker unchanged sets data point "16" to high.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_select).performClick();
		settle();
		assertEquals("音量设置成功", toast());
		assertEquals("high", dps(id).get("16"));
		click(settings, R.id.id_temp_pw);
		Activity passwords = next(settings);
		click(passwords, R.id.funtion_iv);
		assertEquals("该锁暂不支持创建临时密码", toast());

		click(settings, R.id.id_dev_del);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(lock.isFinishing());
		assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(id));
	}

	/**
	 * Opens the shell's fourth tab and its smart-lock entry, then returns the screen it started.
	 */
	private Activity remoteUnlockScreen(Start_Main shell) throws Exception {
		click(shell, R.id.start_main_linearLayout4);
		settle();
		click(shell, R.id.rel_layout_smart_lock);
		Activity lock = next(shell);
		settle();
		return lock;
	}

	@Test
	public void meTabRemoteUnlockGoesThroughTheBackend() throws Exception {
		Activity lock = remoteUnlockScreen(signIn());
		// The unlock is only tapped once the cell lookup has been requested, so the screen knows
		// which lock to open.
		waitFor(() -> backend.requested().contains("/hxcloud/appcity/getCellIdByEquipment"));
		settle();
		click(lock, R.id.smart_mid_bg);
		waitFor(() -> "开锁成功".equals(toast()));
		// The backend records the signed-in mobile number as the last user to unlock.
		assertEquals("13800000001", backend.table("cell_locks").get(0).get("LASTUNLOCKBY"));
	}

	@Test
	public void remoteUnlockWithoutACellOrALock() throws Exception {
		// Setting state to "1" without signing in leaves no house chosen. The lock screen then
		// shows a dialog about the cell number and closes when it is confirmed.
		PrefrenceUtils.saveUser("state", "1", RuntimeEnvironment.getApplication());
		Activity lock = remoteUnlockScreen(Robolectric.buildActivity(Start_Main.class).setup().get());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("单元号有误,请返回主页左上角重新选择房屋", text(dialog.getWindow().getDecorView(), android.R.id.message));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(lock.isFinishing());

		// With no lock rows, the lookup reports that there is no data, and an unlock attempt
		// reports that the lock does not exist.
		backend.table("cell_locks").clear();
		lock = remoteUnlockScreen(signIn());
		waitFor(() -> "没有数据".equals(toast()));
		click(lock, R.id.smart_mid_bg);
		waitFor(() -> "门锁不存在".equals(toast()));
	}
}
