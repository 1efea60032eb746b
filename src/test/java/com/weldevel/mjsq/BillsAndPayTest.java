/*
 * Pays bills, wallet top-ups, and shop and supermarket orders through PayActivity by Alipay,
 * WeChat and UnionPay, checking toasts, screen finishing and backend tables.
 * PayTask.setNextResultStatus and WXAPIFactory.setNextPayErrCode set the outcome of the next
 * payment; without them, the first attempts here end in failure or cancellation.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldevel.mjsq.fragment.BillListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static com.weldevel.mjsq.PropertyServicesTest.row;
import static com.weldevel.mjsq.PropertyServicesTest.tap;
import static com.weldevel.mjsq.PropertyServicesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillsAndPayTest extends AppCase {

	/** A pay screen built with the extras its caller passes. */
	private static PayActivity pay(int index, String... extras) {
		// These tests use index 3 for a shop order, 4 for a wallet top-up and 7 for a supermarket
		// order.
		Intent intent = new Intent().putExtra("index", index);
		// Extras come as key, value pairs, so their count must be even; pay(4, "price", "50") adds
		// price = 50.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	/** Picks the pay mode (0 Alipay, 1 WeChat, 2 UnionPay) and confirms. */
	private static void payWith(PayActivity pay, int mode) throws Exception {
		// mode is the row in the pay mode list; login_textView04 is this screen's confirm button.
		tap((ListView) pay.findViewById(R.id.pay_mode_lv), mode);
		click(pay, R.id.login_textView04);
		settle();
	}

	private Map<String, Object> order(String number) {
		Map<String, Object> order = new HashMap<>();
		order.put("ORDERNUM", number);
		order.put("STATE", "WZF");
		// Adds an unpaid WZF row; the tests read STATE from the returned map after paying.
		backend.table("orders").add(order);
		return order;
	}

	@Test
	public void billsShowTotalsAndTabsAndTheUnpaidBillIsPaidByAlipay() throws Exception {
		BillList bills = (BillList) PropertyServicesTest.wuye(this, 0);
		waitFor(() -> "2".equals(text(bills, R.id.tv_count)));
		assertEquals("200.0元", text(bills, R.id.tv_price));
		ListView unpaid = null;
		for (Fragment f : bills.getSupportFragmentManager().getFragments()) {
			ListView lv = (ListView) f.getView().findViewById(R.id.bill_lv);
			// Of the two tab fragments, the unpaid one is the list holding a single 2024-05 row.
			if (lv.getCount() == 1 && "2024-05".equals(row(lv, 0, R.id.title))) {
				unpaid = lv;
			}
		}
		assertEquals("￥120.0", row(unpaid, 0, R.id.price));
		click(bills, R.id.tx_yjf);
		assertEquals(1, ((android.support.v4.view.ViewPager) bills.findViewById(R.id.pager)).getCurrentItem());

		unpaid.getAdapter().getView(0, null, unpaid).performClick();
		BillDetails details = (BillDetails) next(bills);
		waitFor(() -> ((ListView) details.findViewById(R.id.message_listView1)).getCount() == 1);
		ListView fees = (ListView) details.findViewById(R.id.message_listView1);
		assertEquals("物业费", row(fees, 0, R.id.name));
		assertEquals("80", row(fees, 0, R.id.count));
		assertEquals(View.VISIBLE, details.findViewById(R.id.tv_pay).getVisibility());
		click(details, R.id.tv_pay);
		PayActivity pay = (PayActivity) next(details);
		assertEquals("￥120.0", text(pay, R.id.bill_price));
		assertEquals("账单金额", text(pay, R.id.bill));

		payWith(pay, 0);
		// Without a set result the Alipay attempt fails: the bill stays N, yet a payorders row for
		// B202405 is already recorded.
		waitFor(() -> "支付失败，请重新支付".equals(toast()));
		assertEquals("N", backend.table("bills").get(0).get("BILLSTATE"));
		assertEquals("B202405", backend.table("payorders").get(0).get("ORDERNUM"));

		PayTask.setNextResultStatus("9000");
		payWith(pay, 0);
		waitFor(pay::isFinishing);
		assertEquals("P", backend.table("bills").get(0).get("BILLSTATE"));
		// A fresh details screen built from the same intent reloads the bill and hides the pay
		// button once the bill is P.
		BillDetails again = Robolectric.buildActivity(BillDetails.class, details.getIntent()).setup().get();
		waitFor(() -> again.findViewById(R.id.tv_pay).getVisibility() == View.GONE);

		// As in AppCase.pull, the refresh listener is read by reflection and called; pass(2000)
		// then lets the delayed reload run.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(bills.findViewById(R.id.main_srl_view))).onRefresh();
		pass(2000);
		settle();
		assertEquals(2, bills.getSupportFragmentManager().getFragments().size());
		for (Fragment f : bills.getSupportFragmentManager().getFragments()) {
			ListView lv = (ListView) f.getView().findViewById(R.id.bill_lv);
			// After the refresh, the BillListFragment list is empty and the other list shows both
			// bills.
			assertEquals(f instanceof BillListFragment ? 0 : 2, lv.getCount());
		}
	}

	@Test
	public void billListSaysWhenThereAreNoBillsOrTheAnswerFails() throws Exception {
		Robolectric.buildActivity(BillList.class).setup();
		waitFor(() -> "当前没有消息数据！".equals(toast()));
		File routes = Files.createTempDirectory("routes").toFile();
		// The backend is restarted with the same seed and images, plus a route file that answers
		// the bill request from a table named none.
		Files.write(new File(routes, "bills.json").toPath(), "{\"/hxcloud/appcity/getMyBill.do\": {\"action\": \"one\", \"table\": \"none\"}}".getBytes());
		backend.stop();
		backend = new BackendStandIn(new File(BackendStandIn.HOME + "seed"), routes, new File(BackendStandIn.HOME + "images"));
		backend.start(0);
		// The proxy port property is pointed at the restarted backend so the app's next request
		// reaches it.
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		Robolectric.buildActivity(BillList.class).setup();
		waitFor(() -> "沒有账单信息".equals(toast()));
	}

	@Test
	public void walletTopUpByWeChatIsCancelledThenCredited() throws Exception {
		signIn();
		PayActivity pay = pay(4, "price", "50");
		assertEquals("￥50", text(pay, R.id.bill_price));
		assertEquals("支付金额", text(pay, R.id.bill));
		payWith(pay, 1);
		// Builds the screen the payment started; the outcome then arrives as a toast on the pay
		// screen.
		next(pay);
		waitFor(() -> "取消支付".equals(toast()));
		// A cancelled top-up leaves the balance at its seeded 20.5.
		assertEquals(20.5, ((Number) backend.table("wallets").get(0).get("BALANCE")).doubleValue(), 0);

		WXAPIFactory.setNextPayErrCode(0);
		payWith(pay, 1);
		next(pay);
		waitFor(() -> "充值成功".equals(toast()));
		// The successful top-up adds the price: 20.5 + 50 = 70.5.
		assertEquals(70.5, ((Number) backend.table("wallets").get(0).get("BALANCE")).doubleValue(), 0);
		assertEquals(2, backend.table("wallet_records").size());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void shopOrderCancelledInUnionPayThenPaidByWeChat() throws Exception {
		signIn();
		Map<String, Object> order = order("S100");
		String[] extras = {"price", "35.5", "NAME", "美家超市", "SHOPID", "3", "STATE", "WZF",
				"ORDERNO", "S100", "data", "{\"master\":{},\"detail\":[{\"prodId\":7,\"count\":1}]}"};
		PayActivity pay = pay(3, extras);
		assertEquals("￥35.5", text(pay, R.id.tv_total_price));
		assertEquals("美家超市", text(pay, R.id.tv_shangjia));
		payWith(pay, 2);
		Intent cashier = lastStarted(pay);
		Activity union = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, cashier).setup().get();
		// The result code and intent of the UnionPay activity are handed back through
		// receiveResult, as on a real return.
		shadowOf(pay).receiveResult(cashier, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
		assertEquals(" 你已取消了本次订单的支付！", toast());
		assertTrue(pay.isFinishing());
		assertEquals("WZF", order.get("STATE"));
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
		// A PAYWINXIN broadcast with errCode 0, sent from another package's context, must leave
		// the order unpaid.
		RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0)
				.sendBroadcast(new Intent(PayActivity.PAYWINXIN).putExtra("errCode", 0));
		settle();
		assertEquals("WZF", order.get("STATE"));

		// A new pay screen for the same order, because the first one has finished.
		pay = pay(3, extras);
		WXAPIFactory.setNextPayErrCode(0);
		payWith(pay, 1);
		next(pay);
		PayActivity paid = pay;
		waitFor(paid::isFinishing);
		assertEquals("支付成功", toast());
		assertEquals("CFN", order.get("STATE"));
		// The second payorders row carries SHOPID 3 from the extras.
		assertEquals("3", backend.table("payorders").get(1).get("SHOPID"));
	}

	@Test
	public void supermarketOrderPaidByAlipay() throws Exception {
		signIn();
		Map<String, Object> order = order("M200");
		// This screen reads the amount from order_data and the order number from order_number.
		PayActivity pay = pay(7, "order_data", "18.0", "order_number", "M200", "SHOPID", "5");
		assertEquals("￥18.0", text(pay, R.id.tv_total_price));
		PayTask.setNextResultStatus("9000");
		payWith(pay, 0);
		waitFor(pay::isFinishing);
		assertEquals("CFN", order.get("STATE"));
		assertTrue(((String) backend.table("payorders").get(0).get("pay")).contains("\"outTradeNo\":\"M200\""));
		// The screen finishes with result code 2 for its caller.
		assertEquals(2, shadowOf(pay).getResultCode());
	}
}
