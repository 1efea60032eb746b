/*
 * Drives the signed-in app through the news list, the more grid, notification opening and the home
 * popups, checking started screens, toasts and backend rows. Screen data arrives from the backend
 * asynchronously, so the tests poll with waitFor rather than asserting right away.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.weldevel.mjsq.popuwindow.SignInPopuWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News, the more grid, opened notifications, the home popups. */
public class AccountMoreTest extends AccountCase {

	@Test
	public void newsListOpensTheArticle() throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.home_news);
		Activity show = next(shell);
		ListView news = (ListView) show.findViewById(R.id.news_lv);
		// The row is built only once the adapter holds the single article the backend returned.
		waitFor(() -> news.getAdapter().getCount() == 1);
		View row = news.getAdapter().getView(0, null, news);
		assertEquals("小区停水通知", ((android.widget.TextView) row.findViewById(R.id.news_title)).getText().toString());
		news.performItemClick(row, 0, 0);
		Activity article = next(show);
		assertEquals("资讯详情", text(article, R.id.base_title));
		assertTrue(shadowOf((WebView) article.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("明日9时至12时停水"));
	}

	@Test
	public void moreGridOpensItsScreens() throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.home_more);
		Activity more = next(shell);
		GridView grid = (GridView) more.findViewById(R.id.id_wyfw_gv);
		Class<?>[] screens = {GuestPassActivity.class, HuhutongActivity.class, FeedbackList.class, SearchResActivity.class};
		Intent started = null;
		// lastStarted drains the start queue, so each iteration checks only the intent its own
		// click started.
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(null, i, i);
			started = lastStarted(more);
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		// After the loop, started is position 3's intent, so these extras are the ones given to
		// SearchResActivity.
		assertEquals(1, started.getIntExtra("miaosha", 0));
		assertEquals("秒杀中的商品", started.getStringExtra("title"));
		grid.performItemClick(null, 4, 4);
		// Position 4 starts no screen and only shows a toast.
		assertEquals("敬请期待", toast());
	}

	private static PopupPushActivity openNotification(String type) {
		// The type field in the ext JSON decides the screen that opens.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupPushActivity.class)
				.putExtra("title", "美家花园").putExtra("summary", "1栋1单元").putExtra("ext", "{\"type\":\"" + type + "\"}");
		return Robolectric.buildActivity(PopupPushActivity.class, intent).setup().get();
	}

	@Test
	public void openedNotificationGoesWhereItsTypeSays() throws Exception {
		String[][] cases = {{"2", HousingList.class.getName()}, {"13", NoticeList.class.getName()},
				{"15", BillList.class.getName()}, {"14", Start_Main.class.getName()}, {"1", Start_Main.class.getName()}};
		for (String[] c : cases) {
			PopupPushActivity push = openNotification(c[0]);
			assertEquals(c[1], startedClass(push));
		}
		// Every media source reports 3000 ms. Type 110 plays it looping, and after 40 seconds of
		// clock time the player is in END, the state of a released player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		PopupPushActivity alarm = openNotification("110");
		assertTrue(alarm.mp.isPlaying() && alarm.mp.isLooping());
		pass(40000);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm.mp).getState());
	}

	@Test
	public void homeShowsTheAdAndTheSignInPopupHandsOutTheCoupon() throws Exception {
		Start_Main shell = signIn();
		settle();
		ImageView picture = null;
		// The ad lives in its own window, so every window is searched, and the last ImageView with
		// that id is kept.
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(shell.getWindowManager())).getViews()) {
			View found = window.findViewById(R.id.linearLayout01);
			picture = found instanceof ImageView ? (ImageView) found : picture;
		}
		ImageView ad = picture;
		waitFor(() -> ad.getDrawable() != null);
		ad.performClick();
		// Clicking the picture removes it from its window.
		assertFalse(ad.isAttachedToWindow());
		Dialog sign = signInPopup(shell);
		waitFor(() -> "签到送5元优惠券".equals(((android.widget.TextView) sign.findViewById(R.id.rule_text)).getText().toString()));
		sign.findViewById(R.id.id_fruit_sign).performClick();
		waitFor(() -> !sign.isShowing());
		assertEquals("领取成功", toast());
		Map<String, Object> taken = backend.table("user_coupons").get(0);
		// Signing in hands coupon 3 to user 1.
		assertEquals("3", taken.get("couponId"));
		assertEquals("1", taken.get("userId"));

		Dialog again = signInPopup(shell);
		waitFor(() -> "您已签到".equals(((android.widget.TextView) again.findViewById(R.id.sign_cuccess)).getText().toString()));
		assertEquals("今天已经签到过了", toast());
		((com.weldevel.mjsq.base.HttpListener) again).OnResponse("<html>502 Bad Gateway</html>", 1);
		assertTrue(again.isShowing());
	}

	private static Dialog signInPopup(Start_Main shell) {
		click(shell, R.id.tv_sign);
		Dialog found = null;
		// getShownDialogs keeps every dialog shown during the test, so the loop returns the last
		// SignInPopuWindow, the one this click opened.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			found = dialog instanceof SignInPopuWindow ? dialog : found;
		}
		return found;
	}
}
