/*
 * Lets a signed-in user file a report with a title, a text and up to four photos, and uploads it
 * as one multipart form. The "type" extra picks the mode. With "wuye" it sends a repair request
 * tied to the stored unit, block and community ids. Any other value starts a location client first
 * and sends a fault report that carries coordinates and a street address. Submitting runs
 * sendReport on a worker thread, whose callback returns to the UI thread to close the loading
 * dialog and then either finish the screen or toast the server message. The chosen photo paths and
 * the location results sit in fields that sendReport reads at send time, so whatever has arrived
 * by then is what gets sent.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.weldevel.cropimage.ImageConfig;
import com.weldevel.cropimage.ImageSelector;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.pay.weixin.Constants;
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

/**
 * 维修申报上报 / 故障上报
 */
public class MaintainListAdd extends BaseActivity implements View.OnClickListener,HttpListener {
    /**标题*/
    private EditText et_title;
    /**上报内容*/
    private EditText et_content;

    /**
     * Prefilled in init from the stored real name.
     */
    private EditText etUserName;
    /**字数*/
    private TextView number_tx;

    /**
     * Used here only to compute the FKEY signature from the user id and timestamp; the upload
     * itself goes through OkHttp.
     */
    private C2BHttpRequest c2BHttpRequest;
    /**
     * Points at this activity so the anonymous callbacks and the worker thread can use it as a
     * Context.
     */
    private MaintainListAdd mContext;

    private ImageView ivAdd;
    private LinearLayout llContainer;
    /**
     * Rebuilt on every tap of the add button, so the picker always starts from the current path
     * list.
     */
    private ImageConfig imageConfig;
    /**
     * Absolute paths of the chosen photos, replaced as a whole on each picker result. sendReport
     * attaches one file part per entry, so an empty list sends no files.
     */
    private ArrayList<String> path =new ArrayList<String>();

    /**
     * Prefilled in init from the stored mobile number.
     */
    private EditText etPhone;

    /**
     * Mode taken from the launching intent: "wuye" selects the repair-request form, and any other
     * value selects the located fault report.
     */
    private String type;

	/**
	 * Stays null in "wuye" mode because getLocation never runs, which is why onDestroy checks it
	 * before stopping.
	 */
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();
    /**
     * Street address written by the location listener; it stays empty until the first fix, and in
     * that case ADDRESS is sent empty.
     */
    private String mLocationAdd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
          // Must come before setContentView, since window features can only be requested before
          // content is set.
          this.requestWindowFeature(Window.FEATURE_NO_TITLE);
          setContentView(R.layout.maintain_add_layout);
        mContext=this;
        c2BHttpRequest=new C2BHttpRequest(this);
          // Runs after the layout is set because it looks views up by id.
          init();
	}

    private void init() {
        TextView tv = (TextView) findViewById(R.id.regis_register);
        // Read first because both the title text and whether location starts depend on it.
        type=getIntent().getStringExtra("type");

        if(type.equals("wuye")){
            tv.setText("维修申报上报");
        }else{
            tv.setText("故障上报");
            // Location starts as soon as the screen opens, so a fix can arrive while the user is
            // still filling in the form.
            getLocation();
        }


        et_title=(EditText)findViewById(R.id.et_title);
        et_content=(EditText)findViewById(R.id.et_content);

        etUserName =(EditText)findViewById(R.id.et_username);

        findViewById(R.id.lv_sumbut).setOnClickListener(this);
        findViewById(R.id.regis_back).setOnClickListener(this);

        number_tx=(TextView)findViewById(R.id.number_tx);
        /** 给上报内容设置字数限制 */
        et_content.addTextChangedListener(mTextWatcher);

        ivAdd = (ImageView)findViewById(R.id.iv_add);
        etPhone = (EditText)findViewById(R.id.et_phone);
        ivAdd.setOnClickListener(this);
        llContainer = (LinearLayout)findViewById(R.id.llContainer);
        // Prefills the contact fields from stored user preferences; the phone uses the
        // getStringUser_ variant, while the name uses getStringUser.
        etPhone.setText(PrefrenceUtils.getStringUser_("MOBILE",this));
        etUserName.setText(PrefrenceUtils.getStringUser("REALNAME",this));

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches requestCode(1) on the picker config, so only picker results are
        // handled here; a cancelled pick keeps the old selection.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // Once photos are picked, the add button is hidden and the container is shown in its
            // place.
            ivAdd.setVisibility(View.GONE);
            llContainer.setVisibility(View.VISIBLE);
            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            // The picker returns the full selection, so the old list is replaced rather than
            // appended to; for example, picking 3 photos after an earlier 2 leaves 3 paths.
            path.clear();
            path.addAll(resultList);


        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_add:
                // Multi-select capped at 4 images with a camera option. The current paths are
                // passed in as the starting selection, and request code 1 routes the result to
                // onActivityResult.
                imageConfig = new ImageConfig.Builder(
                        new GlideLoader())
                    .steepToolBarColor(getResources().getColor(R.color.theme_color))
                    .titleBgColor(getResources().getColor(R.color.theme_color))
                    .titleSubmitTextColor(getResources().getColor(R.color.white))
                    .titleTextColor(getResources().getColor(R.color.white))
                    .mutiSelect()
                    .mutiSelectMaxSize(4)
                    .setContainer(llContainer,4,true)
                    .pathList(path)
                    .filePath("/temp")
                    .showCamera()
                    .requestCode(1)
                    .build();

                ImageSelector.open(this, imageConfig);   // 开启图片选择器


                break;

            case R.id.lv_sumbut:
                // Trimmed only for this emptiness check, so a title of only spaces counts as
                // empty. sendReport rereads both fields untrimmed, so surrounding spaces are still
                // sent.
                String title=et_title.getText().toString().trim();
                String content=et_content.getText().toString().trim();
                if(title.equals("")||content.equals("")){
                    Toast.makeText(mContext,"请输入完整信息",Toast.LENGTH_SHORT).show();
                }
                else{
                sendReport();
                }
            break;

                // The back arrow simply closes the screen without sending anything.
                case R.id.regis_back:
			        finish();
                break;


            default:
                break;
        }
    }



    /**
     * 给上报内容设置字数限制
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        // Keeps the text reference passed to beforeTextChanged; afterTextChanged checks its length
        // against the 200 limit.
        private CharSequence temp;// 监听前的文本
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置
        final int charMaxNum = 200;// 最大字数

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Shows start + count, the offset just past the inserted text. Typing one character at
            // index 3 of "abc" gives start 3 and count 1, so the counter reads 4.
            number_tx.setText(start + count + "");
        }

        // When the text is over 200 characters, this deletes the one character just before the
        // cursor; with the cursor at 201, it removes the range 200 to 201. It then resets the text
        // and puts the cursor back, clamped to the new length. Resetting the text runs this
        // watcher again, and on that pass the text is within the limit, so nothing more happens.
        @Override
        public void afterTextChanged(Editable s) {
            // 光标移动
            editStart = et_content.getSelectionStart();
            editEnd = et_content.getSelectionEnd();

            if (temp.length() > charMaxNum) {
                DisplayToast("你输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = Math.min(editStart, s.length());
                et_content.setText(s);
                et_content.setSelection(tempSelection);
            }
        }
    };


    @SuppressLint("NewApi")
    private void sendReport(){

        // Shown on the UI thread before the work moves off it; both network callbacks below
        // dismiss it.
        Util.showLoadDialog(this, "请求中,请稍候...");

        // The form is built on a plain worker thread. enqueue then hands the call to OkHttp's own
        // dispatcher, so this thread ends right after queuing.
        new Thread(){
            @Override
            public void run() {
                // The timeouts are given in seconds, so the connect limit is 1500 s and the read
                // and write limits are 2000 s each.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(1500, TimeUnit.SECONDS)//设置连接超时时间
                        .writeTimeout(2000, TimeUnit.SECONDS)//设置写的超时时间
                        .readTimeout(2000, TimeUnit.SECONDS)//设置读取超时时间
                        .build();



                RequestBody requestBody = null;
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // Adds one part named "file" per selected path, all under the same field name and
                // all typed image/jpg; for example, three paths give three file parts.
                for (int i = 0; i < path.size(); i++) {
                    File file = new File(path.get(i));
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
                    builder.addFormDataPart("file", file.getName(), fileBody);
                }

                String title=et_title.getText().toString();
                String content=et_content.getText().toString();

                String USERID=PrefrenceUtils.getStringUser("userId", mContext);
                String TIMESTAMP=""+System.currentTimeMillis();
                // Signs the user id together with the current millisecond timestamp. USERID, FKEY
                // and TIMESTAMP are added in both modes.
                String keys=c2BHttpRequest.getKey(""+USERID, TIMESTAMP);

                builder.addFormDataPart("USERID", USERID);
                builder.addFormDataPart("FKEY", keys);
                builder.addFormDataPart("TIMESTAMP", TIMESTAMP);




                Request request = null;
                // The repair mode sends the title as TROUBLETITLE and the text as REMARK, plus the
                // unit, block and community ids kept in preferences.
                if(type.equals("wuye")){
                    builder.addFormDataPart("TROUBLETITLE", title);
                    builder.addFormDataPart("REMARK", content);
                    builder.addFormDataPart("UNITID", PrefrenceUtils.getStringUser("UNITID", mContext));
                    builder.addFormDataPart("BLOCKID", PrefrenceUtils.getStringUser("BLOCKID", mContext));
                    builder.addFormDataPart("COMMUNITYID", PrefrenceUtils.getStringUser("COMMUNITYID", mContext));
                    requestBody = builder.build();

                    request = new Request.Builder()
                            .url("http://203.0.113.10:8080/hxcloud/appcity/addTrouble.do")
                            .post(requestBody)
                            .build();
                }else{
                    // Fault mode sends TITLE and MEMO. The coordinates come from the static
                    // Constants fields written by the location listener, so they hold whatever the
                    // last fix set, or their initial values if no fix has arrived.
                    builder.addFormDataPart("TITLE", title);
                    builder.addFormDataPart("MEMO", content);
                    builder.addFormDataPart("LAT", String.valueOf(Constants.Lat));
                    builder.addFormDataPart("LNG", String.valueOf(Constants.lng));
                    builder.addFormDataPart("ADDRESS", mLocationAdd);

                    requestBody = builder.build();


                    request = new Request.Builder()
                            .url("http://203.0.113.10:8080/hxcloud/appnewsreport/save.do?")
                            .post(requestBody)
                            .build();
                }

                    // OkHttp runs these callbacks on a background thread, so each one switches to
                    // runOnUiThread before touching the dialog or toasts.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Util.dismissLoadDialog();
                                    Toast.makeText(MaintainListAdd.this, e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            });


                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on the background thread, where blocking I/O
                            // is allowed. An OkHttp body can be read only once, so the string is
                            // kept for the UI runnable.
                            final String res = response.body().string();
                            final boolean success = response.isSuccessful();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (success) {
                                        Util.dismissLoadDialog();
                                        BaseModel baseModel = DataPaser.json2Bean(res, BaseModel.class);
                                        if (baseModel != null) {
                                            // Server code "101" counts as success: the screen
                                            // closes and the message is still toasted. Any other
                                            // code only toasts the message and leaves the form
                                            // open for another try.
                                            if("101".equals(baseModel.getCode())){
                                                finish();
                                                DisplayToast(baseModel.getMsg());
                                            }else{
                                                DisplayToast(baseModel.getMsg());
                                            }
                                        }
                                    } else {
                                        Util.dismissLoadDialog();
                                        // An HTTP error status shows the raw response body in the
                                        // toast.
                                        Toast.makeText(MaintainListAdd.this, "server error : " + res, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                        }
                    });


            }
        }.start();
    }














    /**
     * HttpListener callback for C2BHttpRequest results. It applies the same "101" rule as the
     * OkHttp path, and after closing the dialog it does nothing for a null result or a body that
     * does not parse.
     */
    @Override
	public void OnResponse(String result, int num) {
		Util.dismissLoadDialog();
		if(result!=null){
				BaseModel model = DataPaser.json2Bean(result, BaseModel.class);
				if(model!=null){
					if("101".equals(model.getCode())){
						finish();
						DisplayToast(model.getMsg());
					}else{
					    DisplayToast(model.getMsg());
					}
				}
		}
	}



    // 设置相关参数
    private void getLocation() {
        // Registers the listener before starting the client. It asks for bd09ll coordinates, a
        // 5000 ms scan span and address lookup, then calls requestLocation for an immediate fix.
        mLocationClient = new LocationClient(mContext);
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 定位间隔(毫秒)
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);   //设置是否需要地址信息
        option.setOpenGps(true);         //设置是否使用gps
        option.setLocationNotify(true);  //设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);   //设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);     //设置是否需要POI结果
        option.setIgnoreKillProcess(false);   //设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);   //设置是否收集CRASH信息
        option.setEnableSimulateGps(false);      //设置是否需要过滤gps仿真结果
        option.setNeedDeviceDirect(true);   //设置是否需要设备方向结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    @Override
    protected void onDestroy() {
        // Null in "wuye" mode, since getLocation never ran there.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }
        super.onDestroy();
    }

    /**
     * Called for each fix while the client runs. It writes the address and the shared static
     * coordinates that sendReport reads.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null){
                return;
            }
            // City, district, street and number are joined with no separators.
            mLocationAdd = location.getCity() + location.getDistrict() + location.getStreet()
                    + location.getStreetNumber();

            Constants.Lat=location.getLatitude();
            Constants.lng=location.getLongitude();
            // 取得有效定位后停止定位
            if(Constants.Lat!=0){
                mLocationClient.stop();
                mLocationClient.unRegisterLocationListener(myListener);
            }



            Log.d("weldevel", "location=="+mLocationAdd+" lat:"+Constants.Lat+"  lng:"+location.getLongitude());

            location.getPoiList();

           }
        @Override
        public void onConnectHotSpotMessage(String hotSpotMessage, int connectState) { }
    }





}
