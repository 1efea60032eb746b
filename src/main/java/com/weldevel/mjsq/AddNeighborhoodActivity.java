/*
 * Lets the user compose a neighborhood post of text and images and upload it as one multipart
 * form. Tapping the add image opens an image selector seeded with the current path list, and
 * onActivityResult with request code 1 replaces that list with the new selection. Tapping the
 * publish view checks that text or images exist; addNeighborhood then builds an OkHttp request on
 * a new thread, attaching each path as a "file" part plus user, community, timestamp and key
 * fields. Its callbacks return to the UI thread to close the loading dialog and either finish on
 * code "101" or show a message. A TextWatcher shows a running count and trims input past 200
 * characters.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldevel.cropimage.ImageConfig;
import com.weldevel.cropimage.ImageSelector;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.GlideLoader;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AddNeighborhoodActivity extends BaseActivity implements HttpListener, View.OnClickListener {
    private ImageView ivAdd;
    private ImageConfig imageConfig;
    private LinearLayout llContainer;
    /**
     * Shared selection list: handed to the picker as the already-chosen paths, refilled in
     * onActivityResult, and read on the upload thread to build one file part per entry.
     */
    private ArrayList<String> path = new ArrayList<>();
    private ImageView ivBack;
    private TextView tvAdd;
    private TextView number;
    private EditText etContent;
    /**
     * Created in onCreate with this activity as both context and listener; in this class it is
     * used only to compute the FKEY value in addNeighborhood.
     */
    private C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_neighborhood);
        c2BHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initEvent();
    }

    private void initView() {
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvAdd = (TextView) findViewById(R.id.add_neighborhood);
        number = (TextView) findViewById(R.id.number_tx);
        etContent = (EditText) findViewById(R.id.et_content);
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        etContent.addTextChangedListener(mTextWatcher);
    }

    /**
     * Left empty because the post in addNeighborhood goes through OkHttp's own Callback, not
     * through c2BHttpRequest.
     */
    @Override
    public void OnResponse(String jsonString, int RequestType) {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                // The config is rebuilt on each tap so pathList carries the current selection into
                // the picker; requestCode(1) is the value onActivityResult checks for.
                imageConfig = new ImageConfig.Builder(new GlideLoader())
                        // 状态栏颜色
                        .steepToolBarColor(getResources().getColor(R.color.theme_color))
                        // 标题的背景颜色
                        .titleBgColor(getResources().getColor(R.color.theme_color))
                        // 提交按钮字体的颜色
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        // 标题颜色
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启多选
                        .mutiSelect()
                        // 多选时的最大数量
                        .mutiSelectMaxSize(9)
                        .setContainer(llContainer, 4, true)
                        // 已经选择过的图片
                        .pathList(path)
                        // 拍照后存放的图片路径
                        .filePath("/temp")
                        // 开启拍照功能
                        .showCamera()
                        .requestCode(1)
                        .build();
                ImageSelector.open(AddNeighborhoodActivity.this, imageConfig);   // 开启图片选择器
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_neighborhood:
                // 发表图文信息
                if (etContent.getText().toString().equals("") && path.size() <= 0) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                addNeighborhood();
                break;
        }
    }

    /**
     * 发表邻里圈
     */
    private void addNeighborhood() {
        // The dialog shown here is closed in every branch of the OkHttp callbacks below.
        Util.showLoadDialog(this, "请求中,请稍候...");
        // Building the body reads files, preferences and the text field, so it runs off the main
        // thread; enqueue then hands the network call to OkHttp's own threads.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(1500, TimeUnit.SECONDS)
                        .writeTimeout(2000, TimeUnit.SECONDS)//设置写入超时时间
                        .readTimeout(2000, TimeUnit.SECONDS)//设置读取数据超时时间
                        .build();
                MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // One part per selected path, all under the same field name "file"; with no images
                // the loop adds nothing and only the text fields are sent.
                for (int i =0; i < path.size(); i++) {
                    File file = new File(path.get(i));//图片地址
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                    mb.addFormDataPart("file", file.getName(), imageBody);//后台接收图片流的参数名
                }
                String details = etContent.getText().toString();
                String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", AddNeighborhoodActivity.this);
                String userId =PrefrenceUtils.getStringUser("userId",getApplicationContext());
                // The same timestamp string is both fed to getKey and sent as TIMESTAMP, so the
                // key and the timestamp in one request always belong together.
                String timeStamp = System.currentTimeMillis() + "";
                mb.addFormDataPart("FKEY", c2BHttpRequest.getKey(userId + "", timeStamp));
                mb.addFormDataPart("USERID", userId);
                mb.addFormDataPart("COMMUNITYID", communityId);
                mb.addFormDataPart("TIMESTAMP", timeStamp);
                mb.addFormDataPart("TYPE", "1");
                mb.addFormDataPart("OPERAUTH", "0");
                mb.addFormDataPart("CONTENTINFO", details);
                RequestBody requestBody = mb.build();
                //构建请求
                Request request = new Request.Builder()
                        .url("http://203.0.113.10:8080/hxcloud/appcf/addUfrienddatas.do")//地址
                        .post(requestBody)//添加请求体
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // OkHttp runs its callbacks on a background thread, so the dialog and
                        // Toast work is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoadDialog();
                                Toast.makeText(AddNeighborhoodActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Body and status are captured into final locals first, because the
                        // runnable runs later on the UI thread and can only use effectively final
                        // values.
                        final String responseMsg = response.body().string();
                        final boolean isSuccess = response.isSuccessful();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoadDialog();
                                if (isSuccess) {
                                    BaseModel base = DataPaser.json2Bean(responseMsg, BaseModel.class);
                                    if (base != null) {
                                        // Code "101" is the success case: the static isRefresh
                                        // flag on NeighborhoodActivity is raised and this screen
                                        // closes; any other code shows the server message and
                                        // keeps the draft. If parsing yields null, only the dialog
                                        // is dismissed.
                                        if("101".equals(base.getCode())){
                                            NeighborhoodActivity.isRefresh = true;
                                            finish();
                                            DisplayToast(base.getMsg());
                                        }else {
                                            DisplayToast(base.getMsg());
                                        }
                                    }
                                } else {
                                    // For a non-2xx HTTP status, the raw response body is shown to
                                    // the user.
                                    Toast.makeText(AddNeighborhoodActivity.this, "server error : " + responseMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the picker opened in onClick. The add icon is hidden and the
        // thumbnail container shown, and the list is cleared and refilled in place, so the field
        // keeps the same list object that was handed to the picker config.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ivAdd.setVisibility(View.GONE);
            llContainer.setVisibility(View.VISIBLE);
            ArrayList<String> newPathList = data.getStringArrayListExtra("select_result");
            path.clear();
            path.addAll(newPathList);
        }

    }
    /**
     * 字数限制
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        // temp keeps the sequence seen before each change, and afterTextChanged checks its length
        // against the limit.
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // start + count is the end of the changed span; for example, typing one character at
            // the end of ten gives start 10 and count 1, so 11 is shown.
            number.setText(String.valueOf(start + count));
        }

        public void afterTextChanged(Editable s) {
            editStart = etContent.getSelectionStart();
            editEnd = etContent.getSelectionEnd();
            // Past 200, this removes from one before the selection start up to the selection end:
            // with the caret at 201 and no selection, delete(200, 201) drops the character just
            // typed. The text is then re-applied and the caret restored to the saved start.
            if (temp.length() > 200) {
                DisplayToast("你输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                etContent.setText(s);
                etContent.setSelection(tempSelection);
            }
        }
    };
}
