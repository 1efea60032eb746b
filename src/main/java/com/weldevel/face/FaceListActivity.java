/*
 * Lists the faces registered for the signed-in user, lets the user delete one, and lets the user
 * pick a photo to register a new one. The list request (tag 1) and the delete request (tag 2) go
 * through one C2BHttpRequest, and both replies arrive in OnResponse, where the tag picks the
 * branch. A successful delete sends the list request again. A picked image is copied into the
 * cache twice, and both paths go to AddFaceActivity together with MOBILE, UNITID and isShow. The
 * static isShow and isRefresh fields are public, so their values outlive any one instance of this
 * screen.
 */
package com.weldevel.face;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsFaceList;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 人脸列表：查看、删除已登记的人脸，选一张照片去登记新的人脸
 */
public class FaceListActivity extends BaseActivity implements View.OnClickListener, HttpListener, FaceAdapter.FaceListListener {

    /**
     * Request code for the image picker; onActivityResult ignores any result that carries a
     * different code.
     */
    private static final int PICK_FACE = 1;

    /**
     * "T"：已登记过人脸，登记新人脸时预填身份、身份证号和姓名
     */
    public static String isShow = "F";
    /**
     * 人脸登记成功后置为 true，回到列表时重新加载
     */
    public static boolean isRefresh = false;

    private ListView lvFace;
    private TextView tvEmpty;
    private FaceAdapter adapter;
    private RsFaceList rsFaceList;
    private C2BHttpRequest c2BHttpRequest;
    /**
     * Read once from the user preferences in onCreate, then used in the list request and passed on
     * to AddFaceActivity.
     */
    private String MOBILE, UNITID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_list);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        MOBILE = PrefrenceUtils.getStringUser("MOBILE", this);
        UNITID = PrefrenceUtils.getStringUser("UNITID", this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_add_face).setOnClickListener(this);
        lvFace = (ListView) findViewById(R.id.lv_face);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        adapter = new FaceAdapter(this, new ArrayList<RsFaceList.FaceList>(), this);
        lvFace.setAdapter(adapter);
        // Cleared before the first load so that a flag left over from an earlier visit does not
        // make the first onResume load the list a second time.
        isRefresh = false;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the flag was raised while this screen was away; the flag is reset
        // before loading, so one raise gives one reload.
        if (isRefresh) {
            isRefresh = false;
            initData();
        }
    }

    private void initData() {
        // The same timestamp is sent as TIMESTAMP and fed into getKey with MOBILE, so FKEY and
        // TIMESTAMP come from one instant.
        String TIMESTAMP = "" + System.currentTimeMillis();
        String FKEY = c2BHttpRequest.getKey(MOBILE, TIMESTAMP);
        c2BHttpRequest.getHttpResponse(Http.GETFACE + "MOBILE=" + MOBILE + "&UNITID=" + UNITID
                + "&FKEY=" + FKEY + "&TIMESTAMP=" + TIMESTAMP, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_face:
                // ACTION_GET_CONTENT with an image type lets an app that offers images return one
                // as a content Uri in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_FACE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code, or a result without a Uri ends here and
        // shows nothing.
        if (requestCode != PICK_FACE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The same Uri is read twice into two fixed names in the cache directory, so each pick
        // overwrites the files from the previous one; if either copy fails, no screen is opened.
        File img = copyToFile(data.getData(), "face_img.jpg");
        File file = copyToFile(data.getData(), "face_data.jpg");
        if (img == null || file == null) {
            ToastUtil.showMessage(this, "读取照片失败");
            return;
        }
        Intent intent = new Intent(this, AddFaceActivity.class);
        intent.putExtra("MOBILE", MOBILE);
        intent.putExtra("UNITID", UNITID);
        intent.putExtra("IMG", img.getPath());
        intent.putExtra("FILE", file.getPath());
        intent.putExtra("ISSHOW", isShow);
        startActivity(intent);
    }

    // 把选中的照片存到应用目录，登记时作为人脸照片和人脸数据上传
    private File copyToFile(Uri uri, String name) {
        // Returns the written file, or null when the resolver gives no stream or when any read or
        // write throws; the caller treats null as a failed read.
        File out = new File(getCacheDir(), name);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the n
            // bytes just read.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed here on every path, including the early null return, where
            // os is still null and is skipped.
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemDelete(final RsFaceList.FaceList item) {
        // The delete request is sent only after the user confirms; cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("确定删除该人脸吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String TIMESTAMP = "" + System.currentTimeMillis();
                        // Unlike the list request, the key is built from the record's RID instead
                        // of MOBILE, and the reply comes back under tag 2.
                        String FKEY = c2BHttpRequest.getKey(item.getRID(), TIMESTAMP);
                        c2BHttpRequest.getHttpResponse(Http.DELETEFACE + "RID=" + item.getRID()
                                + "&FKEY=" + FKEY + "&TIMESTAMP=" + TIMESTAMP, 2);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void OnResponse(String result, int type) {
        // A null result is treated as a network failure for either tag.
        if (result == null) {
            ToastUtil.showMessage(this, "网络异常");
            return;
        }
        switch (type) {
            case 1:
                rsFaceList = DataPaser.json2Bean(result, RsFaceList.class);
                // A list counts as found only when it parses, carries code "101" and has at least
                // one entry; anything else falls to the empty branch.
                if (rsFaceList != null && "101".equals(rsFaceList.getCode())
                        && rsFaceList.getData() != null && rsFaceList.getData().size() > 0) {
                    // Only the first record's TYPE and IDCARD are stored, each only when present,
                    // so a missing field leaves the stored value as it was.
                    RsFaceList.FaceList first = rsFaceList.getData().get(0);
                    if (first.getTYPE() != null) {
                        PrefrenceUtils.saveUser("USERTYPE", first.getTYPE(), this);
                    }
                    if (first.getIDCARD() != null) {
                        PrefrenceUtils.saveUser("IDCARD", first.getIDCARD(), this);
                    }
                    // isShow tracks the latest list result, "T" with at least one face and "F"
                    // otherwise; onActivityResult passes on whichever value is current.
                    isShow = "T";
                    tvEmpty.setVisibility(View.GONE);
                    adapter = new FaceAdapter(this, rsFaceList.getData(), this);
                    lvFace.setAdapter(adapter);
                } else {
                    isShow = "F";
                    tvEmpty.setVisibility(View.VISIBLE);
                    adapter = new FaceAdapter(this, new ArrayList<RsFaceList.FaceList>(), this);
                    lvFace.setAdapter(adapter);
                }
                break;
            case 2:
                BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
                if (model != null) {
                    ToastUtil.showMessage(this, model.getMsg());
                    // The server message is shown for any parsed reply, but only code "101"
                    // reloads the list.
                    if ("101".equals(model.getCode())) {
                        initData();
                    }
                }
                break;
        }
    }
}
