/*
 * Exercises the mall screens end to end. Each test signs in, reaches a screen by clicking from the
 * shell, and asserts on list contents, toasts, started intents and the backend rows its taps
 * change. Small helpers build list rows straight from adapters, lay views out at 480 by 2000 so
 * that pages and rows exist, and send touch drags. The local cart database is filled through
 * ShopsCartDao or raw SQL, so cart totals come from known rows.
 */
package com.weldevel.mjsq;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldevel.mjsq.base.db.DBOpenHelper;
import com.weldevel.mjsq.base.db.dao.ShopsCartDao;
import com.weldevel.mjsq.base.db.dao.ShopsDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop, cart, order, address and coupon screens, reached from the home page, the cart tab and the me tab. */
public class MallTest extends AppCase {

	/**
	 * Builds a fresh row with no recycled view, so assertions and clicks act on what getView binds
	 * for that position rather than on an on-screen child; listeners set inside getView are
	 * attached to this copy.
	 */
	private static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * The clicked view is a freshly built row, and the position doubles as the item id.
	 */
	private static void tap(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	/**
	 * Polls until the adapter is set and has at least one row, because these lists fill only after
	 * their data arrives.
	 */
	private static AdapterView<?> list(Activity activity, int id) throws Exception {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/**
	 * The id must name a TextView or a subclass, or the cast fails.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/**
	 * The root may be an Activity or a View; anything else fails the cast to View.
	 */
	private static void type(Object root, int id, String text) {
		View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
		((EditText) view).setText(text);
	}

	/** Lays a view out at a fixed size, so that its rows or pages exist. */
	private static <T extends View> T laidOut(View view) {
		// Exact specs force 480 by 2000 pixels whatever the layout params say, which gives a
		// RecyclerView or ViewPager room to create its first children before getChildAt is called.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 2000);
		// The cast is unchecked, so a wrong T only fails where the caller uses the result.
		@SuppressWarnings("unchecked") T laid = (T) view;
		return laid;
	}

	private static void clickBanner(Activity activity, int id) throws Exception {
		// The banner's pager is the first child of the container, and it is laid out only after
		// its adapter is set, since before that it has no pages to click.
		ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
		waitFor(() -> pager.getAdapter() != null);
		((ViewPager) laidOut(pager)).getChildAt(0).performClick();
	}

	/** Drags a finger over the view from one height to another. */
	private static void drag(View view, float from, float to) {
		// All events share one timestamp: a down at from, four moves each a quarter of the way
		// further, then an up at to. For 350 to 20 the moves fall at 267.5, 185, 102.5 and 20, an
		// upward swipe.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
	}

	private static Activity open(Activity from, int id) throws Exception {
		// After the click, next() returns the activity the click started, and settle() runs its
		// first load before the caller asserts.
		click(from, id);
		Activity next = next(from);
		settle();
		return next;
	}

	/**
	 * Reaches an entry on the me tab after a full sign-in, so these screens see a signed-in
	 * resident.
	 */
	private Activity meEntry(int id) throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.start_main_linearLayout4);
		settle();
		return open(shell, id);
	}

	/** What the shop pages store when the resident adds 2 bottles of water and an apple. */
	private static void fillCart(Context context) {
		// Shop 1 gets 2 × 2.00 and shop 2 gets 1 × 5.00, so the goods alone come to 9.00.
		ShopsCartDao cart = new ShopsCartDao(context);
		cart.update(1, 101, "矿泉水", "2.00", 2, 1, "6900001", "", "美家超市", "5", "50");
		cart.update(2, 201, "苹果", "5.00", 1, 1, "6900004", "", "鲜果坊", "3", "30");
	}

	/**
	 * Compares the string forms of both sides, so a stored Integer 2 matches the argument 2 or
	 * "2"; returns the first match, or null when there is none.
	 */
	private Map<String, Object> rowOf(String table, String column, Object value) {
		for (Map<String, Object> row : backend.table(table)) {
			if (String.valueOf(value).equals(String.valueOf(row.get(column)))) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void mallListsShopsByCategoryWithBadgesAdsAndSearch() throws Exception {
		Start_Main shell = signIn();
		// Three units of goods 101 for shop 1 in the local cart make the badge on the first shop
		// row read 3.
		new ShopsCartDao(shell).update(1, 101, "矿泉水", "2.00", 3, 1, "", "", "美家超市", "5", "50");
		Mall2Activity mall = (Mall2Activity) open(shell, R.id.home_mall);
		AdapterView<?> shops = list(mall, R.id.sale_listView1);
		assertEquals(2, list(mall, R.id.category_list).getAdapter().getCount());
		assertEquals("美家超市", text(row(shops, 0), R.id.sale_item_textView01));
		assertEquals("3", text(row(shops, 0), R.id.num));
		clickBanner(mall, R.id.sale_banner);
		HtmlLoad page = (HtmlLoad) next(mall);
		assertEquals("商圈促销", text(page, R.id.base_title));
		assertEquals("http://shop.example/sale", text(page, R.id.html_url_tv));

		// Tapping the second category empties the shop list at once and refills it with the other
		// category's shops; the wait checks both the count and the first name, so it cannot pass
		// on the old rows.
		tap(list(mall, R.id.category_list), 1);
		assertEquals(0, shops.getCount());
		waitFor(() -> shops.getAdapter().getCount() > 0 && "鲜果坊".equals(text(row(shops, 0), R.id.sale_item_textView01)));
		tap(shops, 0);
		assertEquals(2, lastStarted(mall).getIntExtra("SHOPID", 0));
		// Inserts and then deletes a shop record in the local shop table, to check that deleteAll
		// leaves no record with that id.
		ShopsDao shopsDao = new ShopsDao(mall);
		com.weldevel.mjsq.vo.SaleListVo.SaleVo shop = new com.weldevel.mjsq.vo.SaleListVo.SaleVo();
		shop.setRID(1);
		shopsDao.insert(shop);
		shopsDao.deleteAll();
		assertFalse(shopsDao.isExistShops(1));

		// An empty search is refused by the button and by the keyboard's search action, each with
		// its own toast.
		click(mall, R.id.search_p_btn);
		assertEquals("请输入搜索关键词", toast());
		((EditText) mall.findViewById(R.id.search_edit)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入您要搜索的商品", toast());
		type(mall, R.id.search_edit, "水");
		// With a keyword typed, the button opens the results screen, which lists the one good
		// whose name matches.
		SearchResActivity found = (SearchResActivity) open(mall, R.id.search_p_btn);
		assertEquals("商品信息", text(found, R.id.base_title));
		AdapterView<?> goods = list(found, R.id.search_res_lv);
		assertEquals(1, goods.getAdapter().getCount());
		assertEquals("矿泉水", text(row(goods, 0), R.id.sale_item_textView01));
	}

	@Test
	public void foodAndLifeServicesListShopsAndCallTheHotLine() throws Exception {
		Start_Main shell = signIn();
		CanyinmeishiActivity food = (CanyinmeishiActivity) open(shell, R.id.home_food);
		assertEquals("外卖送餐", text(food, R.id.base_title));
		AdapterView<?> shops = list(food, R.id.shop_recommend_lv);
		assertEquals(2, shops.getAdapter().getCount());
		// Picking the second entry of the horizontal category list narrows the recommended shops
		// from two to one.
		tap(list(food, R.id.hlv), 1);
		waitFor(() -> shops.getAdapter().getCount() == 1);
		tap(shops, 0);
		assertEquals(2, lastStarted(food).getIntExtra("SHOPID", 0));
		clickBanner(food, R.id.canyin_banner);
		// The food banner opens a shop's detail screen with SHOPID 1, unlike the mall banner,
		// which opens a web page.
		Intent shop = lastStarted(food);
		assertEquals(SaleDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(1, shop.getIntExtra("SHOPID", 0));

		LifeServicesActivity life = (LifeServicesActivity) open(shell, R.id.home_life);
		assertEquals("鲜果坊", ((com.weldevel.mjsq.vo.RecommondShopsVo.RecommondShop)
				list(life, R.id.shop_recommend_lv).getAdapter().getItem(1)).getShopName());
		click(life, R.id.iv_kefu);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("客服热线:0571-88880000", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Confirming the call before CALL_PHONE is granted starts nothing; once it is granted, the
		// same confirmation starts ACTION_CALL with a tel: URI built from the hotline number.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertNull(lastStarted(life));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		click(life, R.id.iv_kefu);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent call = lastStarted(life);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-88880000", call.getDataString());
	}

	@Test
	public void shopPageAddsGoodsToTheCartAndSearchesInside() throws Exception {
		Mall2Activity mall = (Mall2Activity) open(signIn(), R.id.home_mall);
		tap(list(mall, R.id.sale_listView1), 0);
		SaleDetailsActivity shop = (SaleDetailsActivity) next(mall);
		settle();
		AdapterView<?> goods = list(shop, R.id.goods_lv);
		assertEquals(2, list(shop, R.id.category_lv).getAdapter().getCount());
		// The add button on the second goods row is tapped three times; the third tap is refused
		// with a stock toast, leaving 2 in the cart bar.
		View cola = row(goods, 1);
		for (int i = 0; i < 3; i++) {
			cola.findViewById(R.id.add_car).performClick();
		}
		assertEquals("库存不够", toast());
		assertEquals("2", text(shop, R.id.car_num_tv));
		assertEquals("¥7.00", text(shop, R.id.car_total_tv));

		ShopGoodsSearch search = (ShopGoodsSearch) open(shop, R.id.shop_search_iv);
		type(search, R.id.search_content_et, "薯");
		click(search, R.id.search_iv);
		// Search results arrive later, so the test waits for exactly one item before laying the
		// recycler view out and clicking that item.
		waitFor(() -> ((RecyclerView) search.findViewById(R.id.item_rv)).getAdapter().getItemCount() == 1);
		((RecyclerView) laidOut(search.findViewById(R.id.item_rv))).getChildAt(0).performClick();
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		SaleDetailsGoodActivity good = (SaleDetailsGoodActivity) next(search);
		settle();
		assertEquals("薯片", text(good, R.id.good_name_tv));
		// One tap raises the detail count to 2 before adding; the cart then holds 2 of goods 103,
		// and the bar shows 4, the two earlier items plus these two.
		click(good, R.id.add_car);
		assertEquals("2", text(good, R.id.tv_num));
		click(good, R.id.add_to_car_tv);
		assertEquals("已加入购物车", toast());
		assertEquals(2, new ShopsCartDao(good).queryByGidAll(103));
		assertEquals("4", text(good, R.id.car_num_tv));
	}

	@Test
	public void cartGroupsGoodsByShopWithFeesAndSubmitsTheTicked() throws Exception {
		Start_Main shell = signIn();
		ShoppingCarListActivity cart = (ShoppingCarListActivity) open(shell, R.id.start_main_linearLayout3);
		// With the local cart empty, the empty-state text is visible.
		assertEquals(View.VISIBLE, cart.findViewById(R.id.shopping_car_empty_tv).getVisibility());

		SQLiteDatabase db = new DBOpenHelper(shell).getWritableDatabase();
		// A row stored under another community id must stay out of this cart; the direct query
		// shows fillCart left it at 5, and the totals below leave it out.
		db.execSQL("insert into shopsCart (sid, gid, num, communityid) values (1, 101, 5, 'other')");
		fillCart(shell);
		assertEquals(5, DatabaseUtils.longForQuery(db, "select num from shopsCart where communityid = 'other'", null));
		cart = (ShoppingCarListActivity) open(shell, R.id.start_main_linearLayout3);
		// ¥17.00 fits the 9.00 of goods plus 5 and 3 for the two shops.
		assertEquals("¥17.00", text(cart, R.id.shop_car_total_tv));
		RecyclerView shops = laidOut(cart.findViewById(R.id.list_rv));
		assertEquals(2, shops.getAdapter().getItemCount());
		// Unticking the second shop leaves 2 × 2.00 + 5 = ¥9.00 and sets that shop's fee line to
		// ¥0.
		shops.getChildAt(1).findViewById(R.id.shop_selected_rl).performClick();
		assertEquals("¥9.00", text(cart, R.id.shop_car_total_tv));
		// Laying the list out again rebinds its children, so the fee is read from an updated row.
		assertEquals("¥0", text(((RecyclerView) laidOut(shops)).getChildAt(1), R.id.shipping_fee_tv));
		// Submitting sends the ticked total as a string without the currency sign, and the order
		// data as a serializable list with two entries.
		click(cart, R.id.shop_car_submit_order_tv);
		Intent order = lastStarted(cart);
		assertEquals(SaleDetailsConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("9.00", order.getStringExtra("total_value"));
		assertEquals(2, ((List<?>) order.getSerializableExtra("order_data")).size());
		// The select-all row ticks every shop again and brings back ¥17.00.
		click(cart, R.id.shop_car_selected_rl);
		assertEquals("¥17.00", text(cart, R.id.shop_car_total_tv));
	}

	@Test
	public void confirmOrderTakesTheDefaultAddressAndACouponThenOpensPayment() throws Exception {
		Start_Main shell = signIn();
		fillCart(shell);
		// Raising the apple line to 6 makes shop 2's goods 30.00; the expected ¥39.00 fits 4.00
		// plus a fee of 5 for shop 1, and 30.00 with no fee for shop 2.
		new ShopsCartDao(shell).update(2, 201, "苹果", "5.00", 6, 1, "6900004", "", "鲜果坊", "3", "30");
		Activity cart = open(shell, R.id.start_main_linearLayout3);
		SaleDetailsConfirmOrderActivity confirm = (SaleDetailsConfirmOrderActivity) open(cart, R.id.shop_car_submit_order_tv);
		// The default address is fetched after the screen opens, so the test waits for its name to
		// appear.
		waitFor(() -> "王美".equals(text(confirm, R.id.address_name_tv)));
		assertEquals("浙江省杭州市西湖区美家花园1栋1单元101室", text(confirm, R.id.address_detail_tv));
		assertEquals("¥39.00", text(confirm, R.id.total_tv));

		click(confirm, R.id.coupon_ll);
		// The coupon screen is started for a result with where=order, which makes a tap pick a
		// coupon instead of opening its rules.
		Intent asked = shadowOf(confirm).peekNextStartedActivityForResult().intent;
		assertEquals("order", asked.getStringExtra("where"));
		CouponListActivity coupons = (CouponListActivity) next(confirm);
		AdapterView<?> list = list(coupons, R.id.coupon_list);
		// The first coupon's condition is not met by this order, so it is refused with a toast;
		// the second is accepted and sets result code 3.
		tap(list, 0);
		assertEquals("此优惠券不满足该订单条件", toast());
		tap(list, 1);
		assertEquals(3, shadowOf(coupons).getResultCode());
		// The coupon result is delivered to the confirm screen by hand; the chosen coupon lowers
		// 39.00 to 36.00.
		shadowOf(confirm).receiveResult(asked, 3, shadowOf(coupons).getResultIntent());
		assertEquals("美家超市3元券", text(confirm, R.id.coupon_tv));
		assertEquals("¥36.00", text(confirm, R.id.total_tv));

		// Submitting places the order at the backend, then starts payment with index 3, the shop
		// id as a string, the discounted price and the coupon id; the stored order's TOTALVAL must
		// equal that price, and the confirm screen sets result code 1.
		click(confirm, R.id.submit_tv);
		waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Intent pay = lastStarted(confirm);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(3, pay.getIntExtra("index", 0));
		assertEquals("1", pay.getStringExtra("SHOPID"));
		assertEquals("36.00", pay.getStringExtra("price"));
		assertEquals(2, pay.getIntExtra("coupon_id", 0));
		Map<String, Object> placed = rowOf("orders", "ORDERNUM", pay.getStringExtra("ORDERNO"));
		assertEquals("36.00", placed.get("TOTALVAL"));
		assertEquals(1, shadowOf(confirm).getResultCode());
	}

	@Test
	public void addressesToggleDefaultDeleteAddAndEdit() throws Exception {
		AddressManageActivity1 addresses = (AddressManageActivity1) meEntry(R.id.address);
		AdapterView<?> list = list(addresses, R.id.address_lv);
		assertEquals(2, list.getAdapter().getCount());
		// Ticking default on the second address makes RID 2 "T" and clears RID 1 to "F".
		row(list, 1).findViewById(R.id.isdefault).performClick();
		waitFor(() -> "T".equals(rowOf("addresses", "RID", 2).get("ISDEFAULT")));
		assertEquals("F", rowOf("addresses", "RID", 1).get("ISDEFAULT"));

		tap(list, 0);
		AddressEditActivity edit = (AddressEditActivity) next(addresses);
		type(edit, R.id.et_details_address, "美家花园2栋");
		click(edit, R.id.tv_save);
		// Saving finishes the edit screen once the backend answers; the district stays as it was
		// because only the detail field changed.
		waitFor(edit::isFinishing);
		assertEquals("美家花园2栋", rowOf("addresses", "RID", 1).get("ADDRESS"));
		assertEquals("西湖区", rowOf("addresses", "RID", 1).get("DISTRICT"));

		// A long press opens a confirm dialog whose OK button deletes the address and reloads the
		// list down to one row.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		waitFor(() -> rowOf("addresses", "RID", 1) == null && list.getAdapter().getCount() == 1);

		AddressEditActivity add = (AddressEditActivity) open(addresses, R.id.add_address_tv);
		// A new address form starts with the resident's house in the detail field.
		assertEquals("美家花园1栋1单元101室", text(add, R.id.et_details_address));
		type(add, R.id.et_consignee, "李四");
		type(add, R.id.et_contact, "13900000000");
		// The region popup has three text fields; its OK button writes them into the form joined
		// by single spaces.
		click(add, R.id.rel_region);
		PopupWindow region = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View picker = region.getContentView();
		type(picker, R.id.et_province, "浙江省");
		type(picker, R.id.et_city, "宁波市");
		type(picker, R.id.et_district, "海曙区");
		picker.findViewById(R.id.tv_city_ok).performClick();
		assertEquals("浙江省 宁波市 海曙区", text(add, R.id.et_region));
		// Saving the new address with default switched on clears the flag on RID 2.
		click(add, R.id.sb_set_default);
		click(add, R.id.tv_save);
		waitFor(() -> "添加成功".equals(toast()));
		assertEquals("宁波市", rowOf("addresses", "NAME", "李四").get("CITY"));
		assertEquals("T", rowOf("addresses", "NAME", "李四").get("ISDEFAULT"));
		assertEquals("F", rowOf("addresses", "RID", 2).get("ISDEFAULT"));
		assertTrue(add.isFinishing());
	}

	@Test
	public void addressEditChecksItsFields() throws Exception {
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
		// A single space counts as empty, and the checks run in the order details, consignee,
		// phone, so each save reports only the first missing field.
		type(edit, R.id.et_details_address, " ");
		click(edit, R.id.tv_save);
		assertEquals("详细地址不能为空", toast());
		type(edit, R.id.et_details_address, "美家花园1栋");
		click(edit, R.id.tv_save);
		assertEquals("收货人姓名不能为空", toast());
		type(edit, R.id.et_consignee, "李四");
		click(edit, R.id.tv_save);
		assertEquals("联系电话不能为空", toast());
	}

	@Test
	public void couponsListAndShowTheirRules() throws Exception {
		CouponListActivity coupons = (CouponListActivity) meEntry(R.id.rel_layout_coupon);
		AdapterView<?> list = list(coupons, R.id.coupon_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("满30减5", text(row(list, 0), R.id.coupon_name));
		// Opened from the me tab rather than for a result, a tap shows the coupon's rule screen
		// instead of picking it.
		tap(list, 0);
		CouponDetailActivity rule = (CouponDetailActivity) next(coupons);
		assertEquals("美家超市满30元可用", text(rule, R.id.rule_text));
	}

	@Test
	public void ordersByTabCancelRefundAndPay() throws Exception {
		OrderActivity orders = (OrderActivity) meEntry(R.id.myorder);
		AdapterView<?> list = list(orders, R.id.lv_unpay);
		// The unpaid tab comes first with three orders; the paid tab reloads the same list view
		// with one.
		assertEquals(3, list.getAdapter().getCount());
		click(orders, R.id.payed_order_tv);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("已支付", text(row(list, 0), R.id.tv_order_state));
		// Choosing the first refund reason moves order 2 to SHZ and drops it from the paid list.
		row(list, 0).findViewById(R.id.tv_refund).performClick();
		settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.reason1).performClick();
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals("SHZ", rowOf("orders", "RID", 2).get("STATE"));

		click(orders, R.id.no_pay_order_tv);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Cancelling the first unpaid order sets RID 1 to CNL and removes it from the list.
		row(list, 0).findViewById(R.id.tv_cancel).performClick();
		waitFor(() -> "取消成功".equals(toast()) && list.getAdapter().getCount() == 1);
		assertEquals("CNL", rowOf("orders", "RID", 1).get("STATE"));
		// Paying the remaining order starts payment with index 7, its order number and shop id,
		// and finishes the order screen.
		row(list, 0).findViewById(R.id.tv_pay).performClick();
		Intent pay = lastStarted(orders);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(7, pay.getIntExtra("index", 0));
		assertEquals("202401010003", pay.getStringExtra("order_number"));
		assertEquals("1", pay.getStringExtra("SHOPID"));
		assertTrue(orders.isFinishing());
	}

	@Test
	public void ordersLoadMoreRefreshAndReportAFailedCancel() throws Exception {
		// Nine copies of order 3 with new ids and order numbers bring the table to twelve orders;
		// the first copy is NEW, the second YPS and the rest WZF.
		for (int i = 0; i < 9; i++) {
			Map<String, Object> order = new java.util.LinkedHashMap<>(rowOf("orders", "RID", 3));
			order.put("RID", 10 + i);
			order.put("ORDERNUM", "20240102000" + i);
			order.put("STATE", i == 0 ? "NEW" : i == 1 ? "YPS" : "WZF");
			backend.table("orders").add(order);
		}
		OrderActivity orders = (OrderActivity) meEntry(R.id.myorder);
		AdapterView<?> list = list(orders, R.id.lv_unpay);
		View refresh = orders.findViewById(R.id.main_srl_view);
		assertEquals(10, list.getAdapter().getCount());
		// Rebinding a recycled row at other positions checks that getView hides the refund and pay
		// buttons for orders that do not offer them, instead of keeping the state of the row it
		// reuses.
		View recycled = list.getAdapter().getView(3, row(list, 1), list);
		assertEquals(View.GONE, recycled.findViewById(R.id.tv_refund).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(4, recycled, list).findViewById(R.id.tv_pay).getVisibility());
		// Scrolling to the last row and swiping up loads the next page, taking 10 rows to 12.
		list.setSelection(9);
		settle();
		drag(refresh, 350, 20);
		waitFor(() -> list.getAdapter().getCount() == 12);
		// A refund reloads from the first page, so the count drops back to 10.
		row(list, 1).findViewById(R.id.tv_refund).performClick();
		settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.reason1).performClick();
		waitFor(() -> "SHZ".equals(rowOf("orders", "RID", 2).get("STATE")) && list.getAdapter().getCount() == 10);
		list.setSelection(9);
		settle();
		drag(refresh, 350, 20);
		waitFor(() -> list.getAdapter().getCount() == 12);
		// At the top, a downward drag refreshes and also returns to the first page of 10.
		list.setSelection(0);
		settle();
		drag(refresh, 20, 350);
		waitFor(() -> list.getAdapter().getCount() == 10);

		// Emptying the orders table makes the cancel fail, and the screen reports it with a toast.
		backend.table("orders").clear();
		row(list, 0).findViewById(R.id.tv_cancel).performClick();
		waitFor(() -> "取消订单失败".equals(toast()));
	}
}
