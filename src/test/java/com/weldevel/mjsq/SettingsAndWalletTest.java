/*
 * Covers the password change and sign-out from settings, the points screen and the wallet with its
 * top-up and record lists, each reached from the me tab through fromMeTab. Sign-out is confirmed
 * by building a fresh Login_Activity afterwards. With state "0" it starts nothing and shows the
 * last phone.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.base.HttpListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Settings, points and the wallet. */
public class SettingsAndWalletTest extends AccountCase {

	@Test
	public void passwordIsChangedFromTheSettings() throws Exception {
		// rel_layout3 on the me tab opens settings.
		Activity settings = fromMeTab(R.id.rel_layout3);
		click(settings, R.id.rel_set_pwd);
		Activity pwd = next(settings);
		type(pwd, R.id.et_old_pwd, "123456");
		type(pwd, R.id.et_new_pwd, "abcdef");
		type(pwd, R.id.et_new_pwd2, "abcdef");
		click(pwd, R.id.tv_submit);
		waitFor(pwd::isFinishing);
		assertEquals("密码修改成功", toast());
		assertEquals("abcdef", user(0).get("PASSWORD"));
	}

	@Test
	public void signingOutClearsTheSignInSoSignInRunsAgain() throws Exception {
		Activity settings = fromMeTab(R.id.rel_layout3);
		click(settings, R.id.tv_logout);
		assertEquals(Login_Activity.class.getName(), startedClass(settings));
		assertEquals("0", pref("state"));
		Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
		// A null started class means the fresh login screen did not move on by itself.
		assertNull(startedClass(login));
		assertEquals("13800000001", text(login, R.id.login_editText1));
	}

	@Test
	public void pointsShowTheBackendTotal() throws Exception {
		Activity points = fromMeTab(R.id.rel_layout_jifen);
		// The total is shown as a decimal, so 120 points read 120.0.
		waitFor(() -> "您的积分为：120.0".equals(text(points, R.id.jifen_tv)));
		backend.table("points").clear();
		Activity none = Robolectric.buildActivity(JifenListActivity.class).setup().get();
		settle();
		// With the points table emptied, the label of a fresh points screen stays empty.
		assertEquals("", text(none, R.id.jifen_tv));
	}

	@Test
	public void walletShowsTheBalanceTopsUpAndListsTheRecords() throws Exception {
		// The balance is seeded before the wallet opens, since the screen reads it while loading.
		backend.table("wallets").get(0).put("BALANCE", 20.55);
		Activity wallet = fromMeTab(R.id.rel_wallet);
		waitFor(() -> "20.55".equals(text(wallet, R.id.tv_val)));
		((HttpListener) wallet).OnResponse("<html>502 Bad Gateway</html>", 1);
		// A gateway error page sent to the listener with code 1 leaves the shown balance as it
		// was.
		assertEquals("20.55", text(wallet, R.id.tv_val));
		click(wallet, R.id.tv_50);
		assertEquals("立即充值: 50元", text(wallet, R.id.tv_pay));
		click(wallet, R.id.tv_pay);
		Intent pay = lastStarted(wallet);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The 50 tile gives the payment screen index 4 and price "50".
		assertEquals(4, pay.getIntExtra("index", 0));
		assertEquals("50", pay.getStringExtra("price"));

		click(wallet, R.id.rel_record);
		ListView records = (ListView) next(wallet).findViewById(R.id.lv_record);
		waitFor(() -> records.getAdapter() != null);
		TextView money = (TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tv_money);
		// Amounts are shown with two decimals after 充值 or 消费.
		assertEquals("充值 50.00元", money.getText().toString());
		click(wallet, R.id.rel_consume_record);
		ListView consumed = (ListView) next(wallet).findViewById(R.id.lv_consume_record);
		waitFor(() -> consumed.getAdapter() != null);
		assertEquals(2, consumed.getCount());
		// Row 1 of the two consumption records is the one checked.
		View row = consumed.getAdapter().getView(1, null, consumed);
		assertEquals("消费 12.50元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
		assertEquals("2026-01-05 18:30:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
	}
}
