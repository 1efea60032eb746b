/*
 * Tests the neighbour feed: listing posts, likes, comments and replies, new posts with photos, and
 * the photo pager. The feed controller is kept in a field so that helpers can read its list,
 * rebuild it from the same intent, or pause and resume it around another screen. Rows are found by
 * scrolling the ListView to one past the post index, because a header sits at position 0. Each
 * test checks both the screen and the backend rows its taps produce.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.weldevel.cropimage.ImageSelectorActivity;
import com.weldevel.mjsq.model.Neighborhood;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NeighbourPostsTest extends AppCase {

	/**
	 * Set by openFeed and replaced by reload; every helper reads the current feed through it, so
	 * openFeed must run first.
	 */
	private ActivityController<NeighborhoodActivity> feed;

	/** Signs in, taps 邻里圈 on the home page and waits for the feed. */
	private NeighborhoodActivity openFeed() throws Exception {
		Start_Main shell = signIn();
		click(shell, R.id.home_neighbor);
		// The feed is built from the intent that the home tile started, so it carries whatever
		// extras that tap set.
		feed = Robolectric.buildActivity(NeighborhoodActivity.class, lastStarted(shell)).setup();
		waitFor(() -> posts() == 2);
		return feed.get();
	}

	private int posts() {
		ListView list = (ListView) feed.get().findViewById(R.id.lv_nbh);
		// Counts only the wrapped adapter's rows, leaving out the header; a list with no adapter
		// yet counts as zero.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The view of the given post (the list's header comes first). */
	private View row(int post) throws Exception {
		ListView list = (ListView) feed.get().findViewById(R.id.lv_nbh);
		// Scrolling lays the row out; the adapter position is then mapped to a child index, since
		// a ListView only has children for visible rows. row(-1) scrolls to the header at the top.
		list.setSelection(post + 1);
		settle();
		return list.getChildAt(post + 1 - list.getFirstVisiblePosition());
	}

	private String text(int post, int id) throws Exception {
		return ((TextView) row(post).findViewById(id)).getText().toString();
	}

	private static View item(View row, int listId, int position) {
		// Clicks the real on-screen child at that index, so the position must already be visible.
		android.widget.AbsListView list = (android.widget.AbsListView) row.findViewById(listId);
		View view = list.getChildAt(position);
		list.performItemClick(view, position, position);
		return view;
	}

	private void send(String comment) {
		((EditText) feed.get().findViewById(R.id.etComment)).setText(comment);
		click(feed.get(), R.id.btnSendComment);
	}

	/** Ends the pull-to-refresh spinner's animation, which Robolectric never draws to its end. */
	private static void endSpinner(ViewGroup refresh) throws Exception {
		// onAnimationEnd is not public on View, so reflection calls it on each child still holding
		// an animation, letting the refresh layout act as though the spinner animation had
		// finished.
		Method end = View.class.getDeclaredMethod("onAnimationEnd");
		end.setAccessible(true);
		for (int i = 0; i < refresh.getChildCount(); i++) {
			if (refresh.getChildAt(i).getAnimation() != null) {
				end.invoke(refresh.getChildAt(i));
			}
		}
	}

	/** The space screen opened last: its title, and its head picture loaded from the stand-in. */
	private static void assertSpace(Activity from, String title) throws Exception {
		Activity space = next(from);
		// Besides the title, the head image must be set once its download completes.
		assertEquals(title, ((TextView) space.findViewById(R.id.tv_title)).getText().toString());
		waitFor(() -> ((ImageView) space.findViewById(R.id.civ_space_head)).getDrawable() != null);
	}

	@Test
	public void feedShowsTheCommunityPostsRefreshesOnPullAndOpensOwnSpace() throws Exception {
		NeighborhoodActivity activity = openFeed();
		assertEquals("老李", text(0, R.id.tvName));
		assertEquals("小区的花开了", text(0, R.id.tvContent));
		assertEquals("2026-05-01 09:30", text(0, R.id.tvDate));
		assertEquals("老李、觉得很赞", text(0, R.id.tvAgreeShow));
		assertEquals("真漂亮", text(0, R.id.tv_comment_info));
		assertEquals("0", text(1, R.id.ckAgree));
		assertEquals(View.GONE, row(1).findViewById(R.id.relAgree).getVisibility());

		// A copy of the second post with a new ID, new text and an empty RESPATH is added at the
		// backend; it appears only after the pull refresh.
		Map<String, Object> post = new HashMap<>(backend.table("ufriend").get(1));
		post.put("ID", "9");
		post.put("CONTENTINFO", "新来的邻居");
		post.put("RESPATH", "");
		backend.table("ufriend").add(post);
		View refresh = activity.findViewById(R.id.refresh_neoghbor);
		row(-1);
		long t = SystemClock.uptimeMillis();
		// A down at 10, moves at 60 and 400, then an up at 900, 20 ms apart, is a long downward
		// pull made with the list at its top.
		float[] ys = {10, 60, 400, 900};
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
		}
		endSpinner((ViewGroup) refresh);
		// After the spinner ends the refresh runs; letting 2500 ms pass allows delayed steps to
		// fire before the wait for three posts.
		pass(2500);
		waitFor(() -> posts() == 3);
		assertEquals("新来的邻居", text(2, R.id.tvContent));
		// An empty RESPATH hides the photo grid.
		assertEquals(View.GONE, row(2).findViewById(R.id.gridview_neighbor).getVisibility());

		click(activity, R.id.civ_userHead);
		assertSpace(activity, "小美的空间");
	}

	@Test
	public void likeTogglesTheListAndTheStoredLike() throws Exception {
		openFeed();
		// Liking stores a second ufriendlikes row with USERID "1", ticks the box, raises the count
		// to 2 and adds the current user to the like names.
		row(0).findViewById(R.id.ckAgree).performClick();
		waitFor(() -> backend.table("ufriendlikes").size() == 2);
		settle();
		assertTrue(((CheckBox) row(0).findViewById(R.id.ckAgree)).isChecked());
		assertEquals("2", text(0, R.id.ckAgree));
		assertEquals("老李、小美、觉得很赞", text(0, R.id.tvAgreeShow));
		assertEquals("1", backend.table("ufriendlikes").get(1).get("USERID"));
		reload();
		ListView list = (ListView) feed.get().findViewById(R.id.lv_nbh);
		// Adapter position 1 is the first post, because position 0 is the header; the reloaded
		// post brings LIKECOUNT 2 from the backend.
		assertEquals(2, ((Neighborhood.DataBean) list.getAdapter().getItem(1)).getMaster().getLIKECOUNT());

		row(0).findViewById(R.id.ckAgree).performClick();
		waitFor(() -> backend.table("ufriendlikes").size() == 1);
		settle();
		assertFalse(((CheckBox) row(0).findViewById(R.id.ckAgree)).isChecked());
		assertEquals("老李、觉得很赞", text(0, R.id.tvAgreeShow));

		// two taps before the reply: liked and unliked, not liked twice
		View box = row(0).findViewById(R.id.ckAgree);
		box.performClick();
		box.performClick();
		settle();
		assertEquals("老李、觉得很赞", text(0, R.id.tvAgreeShow));
		// Only the like row that existed before the test remains.
		assertEquals(1, backend.table("ufriendlikes").size());
	}

	@Test
	public void commentAndReplyAreStoredAndShownButNotEmptyOrToOneself() throws Exception {
		NeighborhoodActivity activity = openFeed();
		List<Map<String, Object>> comments = backend.table("ufriendcomments");
		row(0).findViewById(R.id.ivComment).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_comment).getVisibility());
		// An empty comment is not sent, so the table keeps its two comments.
		send("");
		settle();
		assertEquals(2, comments.size());

		send("在哪拍的");
		waitFor(() -> comments.size() == 3);
		settle();
		// A plain comment stores TOREPLYUSERID "0" and the post's id in UFRIENDDATASID; the
		// comment bar hides after sending.
		assertEquals("0", comments.get(2).get("TOREPLYUSERID"));
		assertEquals("1", comments.get(2).get("UFRIENDDATASID"));
		assertEquals("2", text(0, R.id.tvComment));
		assertEquals(View.GONE, activity.findViewById(R.id.rel_comment).getVisibility());

		// Tapping another user's comment turns the box into a reply whose hint names that user,
		// and the stored reply carries their user id in TOREPLYUSERID.
		item(row(0), R.id.lvComments, 0);
		assertEquals("回复 老李", ((EditText) activity.findViewById(R.id.etComment)).getHint().toString());
		send("谢谢");
		waitFor(() -> comments.size() == 4);
		settle();
		assertEquals("2", comments.get(3).get("TOREPLYUSERID"));
		// The reply is the third row of the post's comments and names the user replied to, while
		// the two plain comments keep tv_reply hidden.
		View reply = ((ListView) row(0).findViewById(R.id.lvComments)).getChildAt(2);
		assertEquals("谢谢", ((TextView) reply.findViewById(R.id.tv_comment_info)).getText().toString());
		assertEquals("老李", ((TextView) reply.findViewById(R.id.tv_comment_friendname)).getText().toString());
		for (int plain = 0; plain < 2; plain++) {
			View comment = ((ListView) row(0).findViewById(R.id.lvComments)).getChildAt(plain);
			assertEquals(View.GONE, comment.findViewById(R.id.tv_reply).getVisibility());
		}

		// Tapping the current user's own comment on the second post is refused with a toast and
		// sends nothing.
		item(row(1), R.id.lvComments, 0);
		assertEquals("不能回复自己", toast());
		reload();
		assertEquals("3", text(0, R.id.tvComment));
	}

	/** Opens the feed anew, as it stands at the stand-in. */
	private void reload() throws Exception {
		// Replaces the field with a new feed from the same intent, so later row() calls read the
		// new list.
		feed = Robolectric.buildActivity(NeighborhoodActivity.class, feed.getIntent()).setup();
		waitFor(() -> posts() == 2);
	}

	@Test
	public void postWithPhotosFromTheSelectorShowsInTheFeed() throws Exception {
		NeighborhoodActivity activity = openFeed();
		File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		album.mkdirs();
		for (String name : new String[] {"a.png", "b.png"}) {
			// Two copies of a sample image in the public DCIM folder give the image selector
			// something to list.
			Files.copy(Paths.get(BackendStandIn.HOME + "images/nb1.png"), new File(album, name).toPath());
		}
		click(activity, R.id.add_neighborhood);
		// The feed is paused while the add screen runs; resuming it later is when the new post
		// shows up.
		feed.pause();
		Activity add = next(activity);
		((EditText) add.findViewById(R.id.et_content)).setText("新发的动态");
		click(add, R.id.iv_add);
		IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		// The selector is built from the intent the add screen asked for, and its result goes back
		// to the add screen through receiveResult.
		Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick.intent).setup().get();
		GridView images = (GridView) selector.findViewById(R.id.gv_selector_images);
		// Positions 1 and 2 are clicked with a null view; the two picked images become two
		// comma-separated paths in RESPATH.
		images.performItemClick(null, 1, 1);
		images.performItemClick(null, 2, 2);
		click(selector, R.id.tv_selector_submit);
		shadowOf(add).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		click(add, R.id.add_neighborhood);
		waitFor(add::isFinishing);
		assertEquals("发表成功", toast());
		Map<String, Object> stored = backend.table("ufriend").get(3);
		assertEquals("1", stored.get("USERID"));
		assertEquals(2, String.valueOf(stored.get("RESPATH")).split(",").length);

		feed.resume();
		waitFor(() -> posts() == 3);
		assertEquals("新发的动态", text(2, R.id.tvContent));
		assertEquals("小美", text(2, R.id.tvName));
		assertEquals(2, ((GridView) row(2).findViewById(R.id.gridview_neighbor)).getAdapter().getCount());
	}

	@Test
	public void postNeedsTextOrPhotosAndStopsAt200Characters() throws Exception {
		Activity add = Robolectric.buildActivity(AddNeighborhoodActivity.class).setup().get();
		click(add, R.id.add_neighborhood);
		assertEquals("内容不能为空", toast());
		EditText content = (EditText) add.findViewById(R.id.et_content);
		// Fills exactly 200 characters, then appends one more at the end; the field stays at 200,
		// a toast reports the limit, and no request reaches the backend.
		content.setText(new String(new char[200]).replace('\0', '邻'));
		content.setSelection(200);
		content.append("居");
		assertEquals(200, content.getText().length());
		assertEquals("你输入的字数已经超过了限制！", toast());
		assertTrue(backend.requested().isEmpty());
	}

	@Test
	public void failedPostLetsGoOfTheLoadingDialog() throws Exception {
		Activity add = Robolectric.buildActivity(AddNeighborhoodActivity.class).setup().get();
		((EditText) add.findViewById(R.id.et_content)).setText("新发的动态");
		// The port is kept so that a second server can take the same address after the backend
		// stops.
		int port = backend.port();
		backend.stop();
		// With nothing listening the request fails, and the toast carries the exception's text;
		// the loading dialog must be dismissed on this path too.
		click(add, R.id.add_neighborhood);
		waitFor(() -> String.valueOf(toast()).contains("Exception"));
		assertFalse(showing(ProgressDialog.class));

		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		failing.createContext("/", exchange -> {
			// Answers every path with status 500 and no body (length -1), which the screen reports
			// with a server error toast.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		failing.start();
		try {
			click(add, R.id.add_neighborhood);
			waitFor(() -> String.valueOf(toast()).startsWith("server error"));
			assertFalse(showing(ProgressDialog.class));
		} finally {
			// Stopping the server in finally frees the port even when an assertion fails.
			failing.stop(0);
		}
	}

	@Test
	public void photosPageThroughAndThePosterHeadOpensTheirSpace() throws Exception {
		NeighborhoodActivity activity = openFeed();
		// Tapping the second photo opens the pager on that page, shown as "2/2"; moving to page 0
		// changes the indicator to "1/2".
		item(row(0), R.id.gridview_neighbor, 1);
		Activity pager = next(activity);
		TextView indicator = (TextView) pager.findViewById(R.id.tv_indicator);
		assertEquals("2/2", indicator.getText().toString());
		((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(0);
		assertEquals("1/2", indicator.getText().toString());
		ViewPager pages = (ViewPager) pager.findViewById(R.id.pager);
		// Both pages must exist and both images must have loaded.
		waitFor(() -> pages.getChildCount() == 2 && ((ImageView) pages.getChildAt(0)).getDrawable() != null
				&& ((ImageView) pages.getChildAt(1)).getDrawable() != null);

		// The poster's head opens the poster's space, not the current user's.
		row(0).findViewById(R.id.imgHead).performClick();
		assertSpace(activity, "老李的空间");
	}
}
