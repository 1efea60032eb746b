/*
 * Drives the main shell activity under Robolectric and checks where each tap sends the resident.
 * Most tests store a "state" preference before building the shell, and that value decides whether
 * a tap opens the login screen, the housing list, a toast or a popup. The other tests sign in
 * through the AppCase helpers first. After each click the test reads the started activity, the
 * latest toast, or the shown dialog or popup, so each assertion must come right after the click
 * that caused it.
 */
package com.weldevel.mjsq;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.weldevel.mjsq.popuwindow.HelpPopuWindow;
import com.weldevel.mjsq.popuwindow.Main_UnLockPopuWindow;
import com.weldevel.mjsq.popuwindow.SignInPopuWindow;
import com.weldevel.util.PrefrenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainShellTest extends AppCase {

	/**
	 * The state is written before buildActivity because setup() takes the activity through create,
	 * start and resume before returning it, so the shell can see the value from its first pass.
	 */
	private static Start_Main shellWithState(String state) {
		PrefrenceUtils.saveUser("state", state, RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(Start_Main.class).setup().get();
	}

	@Test
	public void shellChecksForUpdatesAndStoresTheIndoorUnit() throws Exception {
		// Raising the first upgrade row's VERSIONNUMBER to "2" and giving it a MEMO lets the
		// update check find a newer version; the dialog text asserted below is the update prompt,
		// a newline, then this MEMO.
		Map<String, Object> upgrade = backend.table("upgrade").get(0);
		upgrade.put("VERSIONNUMBER", "2");
		upgrade.put("MEMO", "修复问题");
		signIn();
		// The indoor unit is only stored some time after sign-in returns, so the test polls until
		// INDOORUNITID reads "1" before checking the MAC stored alongside it.
		waitFor(() -> "1".equals(pref("INDOORUNITID")));
		assertEquals("00:11:22:33:44:55", pref("MAC"));
		assertTrue(showing(AlertDialog.class));
		// Every shown AlertDialog is checked, so any second alert with other text would fail the
		// test.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog) {
				assertEquals("有新版本是否更新\n修复问题", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
			}
		}
	}

	@Test
	public void newsScreenKeepsOneFragmentWhenRecreated() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class).putExtra("type", "news");
		ActivityController<ShowActivity> news = Robolectric.buildActivity(ShowActivity.class, intent).setup();
		// recreate() destroys the activity and builds it again from its saved state; counting
		// fragments that carry the news_fragment id catches a second copy added on top of the
		// restored one, which would make the count 2.
		news.recreate();
		int shown = 0;
		for (Fragment fragment : news.get().getSupportFragmentManager().getFragments()) {
			shown += fragment.getId() == R.id.news_fragment ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	@Test
	public void tabsSwitchBetweenHomeMeAndCart() throws Exception {
		Start_Main shell = shellWithState("0");
		// Keeping this reference lets the later checks see that the same home instance is hidden
		// and shown again rather than replaced.
		Fragment home = shell.getSupportFragmentManager().findFragmentById(R.id.fragment);
		assertTrue(home instanceof MainActivity);
		// The me page is then found by type among all fragments, not by container id.
		click(shell, R.id.start_main_linearLayout4);
		settle();
		Me_Activity me = null;
		for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
			if (f instanceof Me_Activity) {
				me = (Me_Activity) f;
			}
		}
		assertTrue(me.isVisible() && home.isHidden());
		// The cart tab starts the cart activity instead of switching fragments, so home and me
		// keep their hidden and visible states until the home tab is tapped.
		click(shell, R.id.start_main_linearLayout3);
		assertEquals(ShoppingCarListActivity.class.getName(), startedClass(shell));
		click(shell, R.id.start_main_linearLayout1);
		settle();
		assertTrue(home.isVisible() && me.isHidden());

		// Pulls the me page, removes its fragment at once with commitNow, then lets 2000 ms pass,
		// so whatever the pull started carries on with the fragment already gone; the test only
		// needs nothing to throw.
		pull(me.getView());
		shell.getSupportFragmentManager().beginTransaction().remove(me).commitNow();
		pass(2000);
	}

	@Test
	public void keyBagGoesByTheStoredState() throws Exception {
		Start_Main shell = shellWithState("0");
		// A new shell is built for each state because the shell takes it from the preference set
		// in shellWithState: "0" leads to login, "1" and "2" lead to the housing list with
		// different toasts, and "3" opens the unlock popup.
		click(shell, R.id.lin_lock);
		assertEquals("请先登录", toast());
		assertEquals(Login_Activity.class.getName(), startedClass(shell));

		shell = shellWithState("1");
		click(shell, R.id.lin_lock);
		assertEquals("请先验证房屋", toast());
		assertEquals(HousingList.class.getName(), startedClass(shell));

		shell = shellWithState("2");
		click(shell, R.id.lin_lock);
		assertEquals("请先审核房屋", toast());
		assertEquals(HousingList.class.getName(), startedClass(shell));

		shell = shellWithState("3");
		click(shell, R.id.lin_lock);
		assertTrue(showing(Main_UnLockPopuWindow.class));
	}

	@Test
	public void homePageStartsItsScreensAndPopups() throws Exception {
		Start_Main shell = signIn();
		settle();
		// The title is the house that signIn stores for the resident.
		assertEquals("美家花园1栋1单元101室", ((TextView) shell.findViewById(R.id.tv_home_title)).getText().toString());
		click(shell, R.id.home_wuye);
		assertEquals(WuYeServiceActivity.class.getName(), startedClass(shell));
		click(shell, R.id.home_more);
		assertEquals(MoreActivity.class.getName(), startedClass(shell));
		click(shell, R.id.tv_help);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof HelpPopuWindow);
		click(shell, R.id.tv_sign);
		assertTrue(showing(SignInPopuWindow.class));

		// A shell in state "0" shows that the property-service tile is gated by login too, not
		// only the key bag.
		shell = shellWithState("0");
		click(shell, R.id.home_wuye);
		assertEquals("请先登录", toast());
		assertEquals(Login_Activity.class.getName(), startedClass(shell));
	}

	@Test
	public void meTabShowsTheHeaderAndChecksEachEntry() throws Exception {
		// State "1" gives a header inviting house verification, and the wallet row leads to the
		// housing list instead of the wallet.
		Start_Main shell = shellWithState("1");
		click(shell, R.id.start_main_linearLayout4);
		settle();
		TextView header = (TextView) shell.findViewById(R.id.textView12);
		assertEquals("您尚未认证（点击认证房屋）", header.getText().toString());
		click(shell, R.id.rel_wallet);
		assertEquals("请先认证房屋", toast());
		assertEquals(HousingList.class.getName(), startedClass(shell));
		click(shell, R.id.me_image);
		assertEquals(MemberInfoActivity.class.getName(), startedClass(shell));
		header.performClick();
		assertEquals(HousingAuthorityActivity.class.getName(), startedClass(shell));

		// After a full sign-in the header shows the house, and the wallet and settings rows open
		// their screens directly.
		shell = signIn();
		click(shell, R.id.start_main_linearLayout4);
		settle();
		assertEquals("美家花园1栋1单元101室", ((TextView) shell.findViewById(R.id.textView12)).getText().toString());
		click(shell, R.id.rel_wallet);
		assertEquals(WalletActivity.class.getName(), startedClass(shell));
		click(shell, R.id.rel_layout3);
		assertEquals(SetActivity.class.getName(), startedClass(shell));
	}
}
