/*
 * Drives the member profile screen, opened from the me tab, against the fake backend. Each test
 * opens it through profile() and edits one field through a popup, a dialog or a child screen. It
 * then waits until the backend user row holds the change, and only then compares the saved
 * preferences and the visible labels. The avatar test first puts a picture in the public pictures
 * folder, so the image selector built from the profile's request has something to offer.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;

import com.weldevel.cropimage.ImageSelectorActivity;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.widget.HoloCircularProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The profile and its editors. */
public class ProfileTest extends AccountCase {

	/**
	 * The cast assumes the me tab's me_image entry starts MemberInfoActivity; any other screen
	 * fails here with a ClassCastException.
	 */
	private MemberInfoActivity profile() throws Exception {
		return (MemberInfoActivity) fromMeTab(R.id.me_image);
	}

	@Test
	public void profileShowsTheUserAndSavesPopupChoiceAndBirthday() throws Exception {
		MemberInfoActivity profile = profile();
		assertEquals("小美", text(profile, R.id.tv_username));
		assertEquals("王美", text(profile, R.id.tv_relname));
		assertEquals("13800000001", text(profile, R.id.tv_number));
		click(profile, R.id.rl_sex);
		// The sex chooser is a popup window, so it is found as the application's latest popup
		// rather than through the activity; row 0 is expected to mean 男.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.lv_pw)).performItemClick(null, 0, 0);
		// The save goes through the backend, so the label is checked only after the stored SEX
		// column has changed.
		waitFor(() -> "男".equals(user(0).get("SEX")));
		settle();
		assertEquals("男", text(profile, R.id.tv_sex));

		click(profile, R.id.rl_birthday);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(1991, 4, 6);
		// DatePicker months count from zero, so updateDate(1991, 4, 6) is the sixth of May and is
		// stored as 1991年5月6日.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "1991年5月6日".equals(user(0).get("BIRTHDATE")));
		settle();
		assertEquals("1991年5月6日", pref("BIRTHDATE"));

		// With the backend row's RID changed to 99, picking row 1 is expected to leave both the
		// saved preference and the label at 男.
		user(0).put("RID", 99);
		// Because the stored value must not change here, the only thing the test can wait on is
		// the request count growing past this number.
		int asked = backend.requested().size();
		click(profile, R.id.rl_sex);
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ListView) popup.findViewById(R.id.lv_pw)).performItemClick(null, 1, 1);
		waitFor(() -> backend.requested().size() > asked);
		settle();
		assertEquals("男", pref("SEX"));
		assertEquals("男", text(profile, R.id.tv_sex));
	}

	@Test
	public void avatarIsPickedThroughTheSelectorAndUploaded() throws Exception {
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		// REPLACE_EXISTING lets the copy succeed when me.png is already in the folder.
		Files.copy(new File("stubs/server/images/head1.png").toPath(), new File(pictures, "me.png").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		MemberInfoActivity profile = profile();
		click(profile, R.id.civ_head_portrait);
		// The profile starts the selector for a result. Robolectric does not run that screen by
		// itself, so the test builds it from the same intent and hands its result back on the next
		// lines.
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
		((GridView) selector.findViewById(R.id.gv_selector_images)).performItemClick(null, 1, 1);
		shadowOf(profile).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		// The first wait ensures the seeded head1.png was replaced. The second ensures the photo
		// preference caught up with the new backend value.
		waitFor(() -> !"head1.png".equals(user(0).get("HEADIMGURL")));
		waitFor(() -> user(0).get("HEADIMGURL").equals(pref("photo")));
		assertEquals("头像上传成功", toast());
	}

	@Test
	public void usernameIsEditedOnItsOwnScreen() throws Exception {
		MemberInfoActivity profile = profile();
		click(profile, R.id.rl_username);
		Activity edit = next(profile);
		type(edit, R.id.et_update, "美美");
		// The save control must be visible once the field holds new text.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_save).getVisibility());
		click(edit, R.id.tv_save);
		waitFor(edit::isFinishing);
		assertEquals("修改用户名成功!", toast());
		assertEquals("美美", user(0).get("USERNAME"));
		assertEquals("美美", pref("USERNAME"));
	}

	@Test
	public void realNameChangeNeedsTheSmsCode() throws Exception {
		MemberInfoActivity profile = profile();
		click(profile, R.id.rl_realname);
		Activity edit = next(profile);
		type(edit, R.id.cet_real_name, "王小美");
		click(edit, R.id.tv_get_verify);
		type(edit, R.id.cet_verify_code, smsCode("13800000001"));
		((HttpListener) edit).OnResponse("<html>502 Bad Gateway</html>", 1);
		// A gateway error page sent straight to the screen's listener with code 1 must not close
		// the screen; only the later save does.
		assertFalse(edit.isFinishing());
		click(edit, R.id.tv_save);
		waitFor(edit::isFinishing);
		assertEquals("王小美", user(0).get("REALNAME"));
		assertEquals("王小美", pref("REALNAME"));
	}

	@Test
	public void pointsLevelShowsTheStoredPoints() throws Exception {
		MemberInfoActivity profile = profile();
		click(profile, R.id.rl_ptn);
		Activity ptn = next(profile);
		pass(1500);
		assertEquals("120", text(ptn, R.id.tv_integral_num));
		// The label of the progress bar is read through reflection from its mThumbStrokeText
		// field; 120 points give " 开门小白", leading space included.
		assertEquals(" 开门小白", ReflectionHelpers.getField(ptn.findViewById(R.id.holoCircularProgressBar), "mThumbStrokeText"));
		// A fresh PtnActivity built after PTNADDUP is saved as 600 shows that total, and at 600
		// the bar reads full, progress 1.0.
		PrefrenceUtils.saveUser("PTNADDUP", "600", RuntimeEnvironment.getApplication());
		Activity top = Robolectric.buildActivity(PtnActivity.class).setup().get();
		pass(1500);
		assertEquals("600", text(top, R.id.tv_integral_num));
		assertEquals(1.0f, ((HoloCircularProgressBar) top.findViewById(R.id.holoCircularProgressBar)).getProgress(), 0.001f);
	}
}
