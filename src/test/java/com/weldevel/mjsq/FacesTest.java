/*
 * Robolectric tests of face registration. One test walks the me-tab list from picking a picture,
 * through AddFaceActivity, to deleting the new row, checking the backend "faces" table at each
 * step. The other builds AddFaceActivity straight from an Intent and steps through its field
 * checks in order.
 */
package com.weldevel.mjsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.weldevel.face.AddFaceActivity;
import com.weldevel.face.FaceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The faces of the me tab: the list, registering a face from a picture, deleting one, and the form's checks. */
public class FacesTest extends DoorCase {

	/**
	 * Read with Files.readAllBytes relative to the JVM's working directory; the form test passes
	 * its path as the IMG and FILE extras.
	 */
	private static final File PICTURE = new File("stubs/server/images/head1.png");

	@Test
	public void faceIsRegisteredFromAPictureAndDeleted() throws Exception {
		Activity faces = open(R.id.rel_layout12, true);
		ListView list = (ListView) faces.findViewById(R.id.lv_face);
		// The server lists one face before anything is added.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("姓名：王美", text(row(list, 0), R.id.tv_name));

		click(faces, R.id.tv_add_face);
		Intent pick = shadowOf(faces).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		byte[] png = Files.readAllBytes(PICTURE.toPath());
		// No picker runs under Robolectric, so the content URI is given the PNG bytes and the
		// picker's result is delivered by hand.
		shadowOf(faces.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png));
		shadowOf(faces).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		Activity add = next(faces);
		assertEquals("业主", text(add.getWindow().getDecorView(), R.id.tv_identity));
		click(add, R.id.btn_commit_face);
		waitFor(() -> "人脸认证成功".equals(toast()));
		assertTrue(add.isFinishing());
		// The new face is row 1 of the table, after the existing one; its name and ID number are
		// stored even though this test types neither.
		Map<String, Object> stored = backend.table("faces").get(1);
		assertEquals("王美", stored.get("NAME"));
		assertEquals("110101199001010021", stored.get("IDCARD"));
		assertEquals("O", stored.get("TYPE"));
		assertNotNull(stored.get("IMAGE"));

		// Resuming the list screen makes it load again, so the new face appears as a second row.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(faces);
		waitFor(() -> list.getAdapter().getCount() == 2);
		row(list, 1).findViewById(R.id.tv_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", toast());
		assertEquals(1, backend.table("faces").size());
	}

	@Test
	public void faceFormChecksItsFields() throws Exception {
		// A static field, so the value stays set for later tests in the same JVM.
		FaceListActivity.isShow = "F";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFaceActivity.class)
				.putExtra("MOBILE", "13800000001").putExtra("UNITID", "1")
				.putExtra("IMG", PICTURE.getPath()).putExtra("FILE", PICTURE.getPath()).putExtra("ISSHOW", "F");
		Activity add = Robolectric.buildActivity(AddFaceActivity.class, intent).setup().get();
		click(add, R.id.btn_commit_face);
		assertEquals("请填写姓名", toast());
		((EditText) add.findViewById(R.id.et_name)).setText("王美");
		click(add, R.id.btn_commit_face);
		assertEquals("请填写身份证号码", toast());
		((EditText) add.findViewById(R.id.et_idCard)).setText("11010119900101");
		// Fourteen digits fail the ID check; the 18-digit number passes it, and the form then
		// stops at the identity choice.
		click(add, R.id.btn_commit_face);
		assertEquals("请填写正确的身份证号码", toast());
		((EditText) add.findViewById(R.id.et_idCard)).setText("110101199001010021");
		click(add, R.id.btn_commit_face);
		assertEquals("请选择身份", toast());
	}
}
