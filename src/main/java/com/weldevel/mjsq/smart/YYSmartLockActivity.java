/*
 * Drives a remote door-unlock screen backed by an HTTP service. Each time the screen resumes,
 * initData posts the stored unit id to look up the lock's equipment code, and OnResponse stores
 * that code for request 0. Tapping the lock image posts the user's stored phone, name, id, unit id
 * and that code as request 1, and the reply shows a success or error toast. Both requests carry an
 * FKEY computed from a value plus the current millisecond timestamp, which is also sent. If no
 * unit id is stored, a non-cancelable dialog offers only to close the screen.
 */
package com.weldevel.mjsq.smart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.model.SmartOpenLockBean;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

public class YYSmartLockActivity extends BaseActivity implements View.OnClickListener, HttpListener {
    /**
     * This activity is passed as both constructor arguments and, as the HttpListener, receives
     * each reply in OnResponse with the code given to postHttpResponse.
     */
    public C2BHttpRequest mC2BHttpRequest=new C2BHttpRequest(this,this);

    private RotateAnimation rotate;
    private ImageView mLockImg;
    private ImageView mCircleImg;

    public static YYSmartLockActivity mContext;
    public String mEquipmentCode;
    private TextView baseTitle;
    private String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q7_lock_detail);

        initView();

        initAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume, not only on creation, so the equipment code is looked up
        // again after returning to this screen.
        initData();
    }

    private void initAnim() {
        // Turns once through a full circle about the view's centre (0.5 of its own width and
        // height) over 1500 ms at constant speed; when it ends, the circle image is hidden.
        rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        /** 动画持续时间 */
        rotate.setRepeatCount(0);
        rotate.setDuration(1500);

        rotate.setInterpolator(new LinearInterpolator());

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCircleImg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    private void initView() {
        mContext = this;

        mLockImg = (ImageView) findViewById(R.id.smart_mid_bg);
        mLockImg.setOnClickListener(this);
        mCircleImg = (ImageView) findViewById(R.id.circle_change);
        mCircleImg.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(this);

        ImageView functionIv= (ImageView) findViewById(R.id.funtion_iv);
        functionIv.setVisibility(View.GONE);
        functionIv.setImageResource(R.drawable.smart_lock_search);
        functionIv.setOnClickListener(this);
         baseTitle= (TextView) findViewById(R.id.base_title);
         baseTitle.setText("远程开锁");
    }

    private void initData() {
        RequestParams params = new RequestParams();
        String cellIdStr=PrefrenceUtils.getStringUser_( "CELLID", this);
        // A stored empty value counts as no unit selected and leads to the dialog instead of a
        // request.
        if(!"".equals(cellIdStr)) {
            String timestamp = System.currentTimeMillis() + "";

            // FKEY is derived from the unit id and this timestamp, and the same timestamp is sent,
            // so both must come from one reading of the clock.
            params.addBodyParameter("FKEY", mC2BHttpRequest.getKey(cellIdStr + "", timestamp));
            params.addBodyParameter("TIMESTAMP", timestamp);
            params.addBodyParameter("cellId", cellIdStr);
            mC2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getCellIdByEquipment", params, 0);
        }else{
            showDialog("注意!","单元号有误,请返回主页左上角重新选择房屋",0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.smart_mid_bg:
                openLock();

                break;
        }
    }


    /**
     * 点击开锁
     */
    private void openLock() {
        RequestParams params = new RequestParams();
        String timestamp = System.currentTimeMillis() + "";
        // Uses whatever mEquipmentCode holds at tap time. Before the lookup reply arrives it is
        // null, and null + "" becomes the text "null" for the key while kEYLOCKID is given null.
        String fkey=mC2BHttpRequest.getKey(mEquipmentCode + "", timestamp);
        String mobile=PrefrenceUtils.getStringUser_( "LOGIN_MOBILE", this);
        String userName=PrefrenceUtils.getStringUser_("USERNAME", this);
        String userId=PrefrenceUtils.getStringUser("userId", this);
        String cellId=PrefrenceUtils.getStringUser_("CELLID", this);

        params.addBodyParameter("TELPHONE",mobile);
        params.addBodyParameter("USERNAME", userName);
        params.addBodyParameter("USERID",userId);
        params.addBodyParameter("cellId", cellId);

        params.addBodyParameter("FKEY", fkey);
        params.addBodyParameter("TIMESTAMP", timestamp);
        params.addBodyParameter("kEYLOCKID", mEquipmentCode);
        mC2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/longDistanceUnlocking", params, 1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void OnResponse(String result, int requestCode) {

        // Both replies are parsed into the same bean type; when parsing yields null, neither case
        // shows anything.
        SmartOpenLockBean smartOpenLockBean = DataPaser.json2Bean(result, SmartOpenLockBean.class);


        switch (requestCode) {
            case 0:
                if (smartOpenLockBean != null) {
                    SmartOpenLockBean.MapBean mapBean=smartOpenLockBean.getMap();
                    if(mapBean!=null){
                        // Stored for openLock. A reply without a map leaves any earlier code in
                        // place and shows the server's message instead.
                        mEquipmentCode=mapBean.getEquipmentCode();
                    }else{
                        ToastUtil.showMessage1(YYSmartLockActivity.this, smartOpenLockBean.getMsg(), Toast.LENGTH_LONG);
                    }
                }
                break;
            case 1:
                if (smartOpenLockBean != null) {
                    // Code "0" means the unlock succeeded; any other code shows the server's
                    // message, and a null code would throw here.
                    if (smartOpenLockBean.getCode().equals("0")) {
                        ToastUtil.showMessage1(YYSmartLockActivity.this, "开锁成功", Toast.LENGTH_LONG);
                    }else{
                        ToastUtil.showMessage1(YYSmartLockActivity.this, smartOpenLockBean.getMsg(), Toast.LENGTH_LONG);
                    }
                }

                break;
        }
    }



    /**
     * 显示提示框
     * @param title
     * @param msg
     */
    public void showDialog( String title,  String msg,int viewID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Not cancelable, so the user must press a button; both buttons close the screen, the
        // positive one through dialogDisspose with viewID 0.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogDisspose(viewID);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // 创建出dialog
        builder.create().show();
    }


    /**
     * Maps the dialog's view id to an action: 0, used by the missing-unit dialog, finishes the
     * screen, and other ids do nothing.
     */
    private void dialogDisspose(int typeID) {
        switch (typeID) {
            case 0:
                finish();
                break;
        }
    }
}
