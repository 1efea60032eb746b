/*
 * Shows the signed-in user's profile, read from stored user preferences, and lets each row open an
 * editor: a separate screen, a popup, a date dialog, or an image picker for the avatar. initData
 * runs on every onResume and reloads the stored values into the text views and into a fresh
 * UserInfo object. That object is handed to the editors, and it is the body of the profile update
 * request. A birthday change posts the whole UserInfo as request 2. A new avatar is uploaded on a
 * background thread as request 1. OnResponse dispatches on the request id, writes values back to
 * preferences when the server replies with code "101", and calls initData again so the screen
 * shows what is stored.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.http.RequestParams;
import com.weldevel.cropimage.ImageConfig;
import com.weldevel.cropimage.ImageSelector;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.popuwindow.UpdateUserInfoPW;
import com.weldevel.mjsq.view.CircleImageView;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.MemberInfoModel;
import com.weldevel.mjsq.vo.UserInfo;
import com.weldevel.util.DataPaser;
import com.weldevel.util.GlideLoader;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;

import java.io.File;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class MemberInfoActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    /*------------------------------顶部控件---------------------------------------*/

    private ImageView ivBack;

    /*------------------------------布局栏目-------------------------------------------------*/
    private RelativeLayout illPortreait;
    /**
     * Avatar view; tapping it or the surrounding illPortreait row opens the image picker.
     */
    private CircleImageView civHeadPort;


    private RelativeLayout rlUserName;
    private TextView tvUserName;
    //用户昵称

    private RelativeLayout rlSex;
    private TextView tvSex;
    //用户性别

    private RelativeLayout rlBirthday;
    private TextView tvBirthday;
    //用户生日

    private RelativeLayout rlSchool;
    private TextView tvSchool;
    //用户学校

    private RelativeLayout rlProfessional;
    private TextView tvProfessional;
    //用户职业

    private RelativeLayout rlRealName;
    private TextView tvRealName;
    //真实姓名

    private RelativeLayout rlPhoneNumber;
    private TextView tvPhoneNumber;
    //手机号码


    private RelativeLayout rlSignature;
    private TextView tvSignature;
    //个性签名

    private RelativeLayout rlPtn;
    /**
     * Shows the stored PTNADDUP value; tapping it or its row opens PtnActivity.
     */
    private TextView tvPtn;

    /*------------------------------数据------------------------------------*/
    private String headImgUrl;//头像
    private String userId;//用户ID
    private String realName;//真实姓名
    private String userPhone;//手机号
    private String sex;//性别
    private String birthday;//生日
    private String school;//学校
    private String job;//职业
    private String signature;//签名
    private String userName;//用户昵称
    /**
     * Only displayed; it is neither put into userInfo nor sent by updateUserInfo.
     */
    private String userPtn;

    /**
     * Rebuilt from preferences on every initData call. The birthday dialog changes it in place
     * before posting it. Because initData replaces it after any update reply, an edit the server
     * did not accept is discarded.
     */
    private UserInfo userInfo;

    /**
     * Created in onCreate with this activity as listener, so every reply arrives in OnResponse;
     * updateUserInfo and uploadHeader share this one object.
     */
    private C2BHttpRequest c2bHttpRequest;

    /*------------------------------------------------------------------------------------*/
    private ImageConfig imageConfig;    //图片选择配置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_infomation);
        // Must exist before any click can reach updateUserInfo or uploadHeader.
        c2bHttpRequest = new C2BHttpRequest(this, this);
        initView();
        initEvent();
    }

    protected void initView() {

        ivBack = (ImageView) findViewById(R.id.regis_back);
        illPortreait = (RelativeLayout) findViewById(R.id.ill_head_portrait);
        civHeadPort = (CircleImageView) findViewById(R.id.civ_head_portrait);

        rlUserName = (RelativeLayout) findViewById(R.id.rl_username);
        tvUserName = (TextView) findViewById(R.id.tv_username);
        rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        rlBirthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        rlSchool = (RelativeLayout) findViewById(R.id.rl_school);
        tvSchool = (TextView) findViewById(R.id.tv_school);
        rlProfessional = (RelativeLayout) findViewById(R.id.rl_professional);
        tvProfessional = (TextView) findViewById(R.id.tv_professional);
        rlRealName = (RelativeLayout) findViewById(R.id.rl_realname);
        tvRealName = (TextView) findViewById(R.id.tv_relname);
        rlPhoneNumber = (RelativeLayout) findViewById(R.id.rl_number);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_number);
        rlSignature = (RelativeLayout) findViewById(R.id.rl_signature);
        tvSignature = (TextView) findViewById(R.id.tv_signature);
        rlPtn = (RelativeLayout) findViewById(R.id.rl_ptn);
        tvPtn = (TextView) findViewById(R.id.tv_ptn);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means values changed in preferences while another
        // screen was on top are shown on return.
        initData();
    }

    private void initData() {
        headImgUrl = PrefrenceUtils.getStringUser("photo", this);
        userId = PrefrenceUtils.getStringUser("userId", this);
        realName = PrefrenceUtils.getStringUser("REALNAME", this);
        userPhone = PrefrenceUtils.getStringUser("MOBILE", this);
        sex = PrefrenceUtils.getStringUser("SEX", this);
        birthday = PrefrenceUtils.getStringUser("BIRTHDATE", this);
        school = PrefrenceUtils.getStringUser("EDUCATION", this);
        job = PrefrenceUtils.getStringUser("JOB", this);
        signature = PrefrenceUtils.getStringUser("SIGNATURE", this);
        userName = PrefrenceUtils.getStringUser("USERNAME", this);
        userPtn = PrefrenceUtils.getStringUser("PTNADDUP", this);
        // Argument order differs from the order of the reads above: user id, real name, nickname,
        // avatar, sex, birthday, school, job, signature, phone.
        userInfo = new UserInfo(userId, realName, userName, headImgUrl, sex, birthday, school, job, signature, userPhone);

        // A stored photo value of "0" means no avatar, so the current image is left unchanged. Any
        // other value is a file name appended to the server's image path.
        if (!headImgUrl.equals("0")) {
            Glide.with(this).load("http://203.0.113.10:8080/images/" + headImgUrl).into(civHeadPort);
        }

        tvUserName.setText(userName);
        tvSchool.setText(school);
        tvSex.setText(sex);
        tvBirthday.setText(birthday);
        tvSignature.setText(signature);
        tvPhoneNumber.setText(userPhone);
        tvProfessional.setText(job);
        tvRealName.setText(realName);
        tvPtn.setText(userPtn);
    }

    private void initEvent() {

        ivBack.setOnClickListener(this);
        civHeadPort.setOnClickListener(this);
        illPortreait.setOnClickListener(this);

        rlUserName.setOnClickListener(this);
        // Each row and its text view are wired to the same onClick, so a tap on either takes the
        // same branch.
        tvUserName.setOnClickListener(this);

        rlSex.setOnClickListener(this);
        tvSex.setOnClickListener(this);

        rlBirthday.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);

        rlSchool.setOnClickListener(this);
        tvSchool.setOnClickListener(this);

        rlProfessional.setOnClickListener(this);
        tvProfessional.setOnClickListener(this);

        rlRealName.setOnClickListener(this);
        tvRealName.setOnClickListener(this);

        rlPhoneNumber.setOnClickListener(this);
        tvPhoneNumber.setOnClickListener(this);

        rlSignature.setOnClickListener(this);
        tvSignature.setOnClickListener(this);

        rlPtn.setOnClickListener(this);
        tvPtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Row ids and text-view ids are paired as fall-through cases, so both members of each pair
        // behave identically.
        switch (v.getId()) {
            //修改头像
            case R.id.ill_head_portrait:
            case R.id.civ_head_portrait:
                // Single selection with a 1:1 crop to 200×200 and a camera option. Request code 1
                // must match the check in onActivityResult, or the picked image is ignored.
                imageConfig = new ImageConfig.Builder(
                        new GlideLoader())
                        .steepToolBarColor(getResources().getColor(R.color.theme_color))
                        .titleBgColor(getResources().getColor(R.color.theme_color))
                        .titleSubmitTextColor(getResources().getColor(R.color.white))
                        .titleTextColor(getResources().getColor(R.color.white))
                        // 开启单选
                        .singleSelect()
                        // 开启裁剪
                        .crop(1, 1, 200, 200)
                        // 是否显示拍摄
                        .showCamera()
                        // 请求码
                        .requestCode(1)
                        .build();
                ImageSelector.open(MemberInfoActivity.this, imageConfig);             // 开启图片选择器
                break;

            //用户名
            case R.id.rl_username:
            case R.id.tv_username:
                Intent userNameIntent = new Intent(MemberInfoActivity.this, UpdateUserInfoActivity.class);
                userNameIntent.putExtra("title", "用户名");
                // Index 1 here and index 2 in the signature branch tell the two launches of this
                // same editor screen apart.
                userNameIntent.putExtra("index", 1);
                userNameIntent.putExtra("userInfo", userInfo);
                startActivity(userNameIntent);
                break;
            //性别
            case R.id.rl_sex:
            case R.id.tv_sex:
                // The integer picks the popup variant: 1 for sex here, 2 for school, 3 for job in
                // the branches below.
                new UpdateUserInfoPW(MemberInfoActivity.this, v, 1, userInfo);
                break;
            //生日
            case R.id.rl_birthday:
            case R.id.tv_birthday:
                showDateDialog();
                break;
            //学校
            case R.id.rl_school:
            case R.id.tv_school:
                new UpdateUserInfoPW(MemberInfoActivity.this, v, 2, userInfo);
                break;
            //职业
            case R.id.rl_professional:
            case R.id.tv_professional:
                new UpdateUserInfoPW(MemberInfoActivity.this, v, 3, userInfo);
                break;
            //真实姓名
            case R.id.rl_realname:
            case R.id.tv_relname:
                Intent realNameIntent = new Intent(MemberInfoActivity.this, UpdateRealNameActivity.class);
                realNameIntent.putExtra("userInfo", userInfo);
                startActivity(realNameIntent);
                break;
            //电话号码
            case R.id.rl_number:
            case R.id.tv_number:
                // The phone number has no editor; a tap only shows a notice.
                Toast.makeText(this, "暂不支持修改手机号码", Toast.LENGTH_SHORT).show();
                break;
            //个性签名
            case R.id.rl_signature:
            case R.id.tv_signature:
                Intent signatureIntent = new Intent(MemberInfoActivity.this, UpdateUserInfoActivity.class);
                signatureIntent.putExtra("title", "个性签名");
                signatureIntent.putExtra("index", 2);
                signatureIntent.putExtra("userInfo", userInfo);
                startActivity(signatureIntent);
                break;
            case R.id.rl_ptn:
            case R.id.tv_ptn:
                openActivity(PtnActivity.class);
                break;
            //返回键
            case R.id.regis_back:
                finish();
                break;
        }

    }

    /**
     * Builds a date picker dialog. Confirming it writes the chosen date into the birthday view and
     * into userInfo, then posts the whole profile.
     */
    private void showDateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 0. 加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        // 1. 获取组件
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);

        // 2. 修改datePicker的日期， 设置最大时间

        if (userInfo.getBirthday() == null || userInfo.getBirthday().equals("")) {
            // With no stored birthday the picker starts at 1 January 1990 (DatePicker months are
            // 0-based). Otherwise the picker keeps its own default date, not the stored birthday.
            datePicker.updateDate(1990, 0, 1);
        }
        // Capping the picker at the current time prevents a birthday in the future.
        datePicker.setMaxDate(new Date().getTime());


        // 3. 加载布局到对话框
        builder.setView(view);

        // 4. 设置标题
        builder.setTitle("生日选择");

        // 5. 设置"确定"的点击事件
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // getMonth is 0-based, hence the +1. For example, year 1990, month 0, day 1
                // becomes "1990年1月1日".
                tvBirthday.setText(datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月" +
                        datePicker.getDayOfMonth() + "日");
                // The same text goes into userInfo, so BIRTHDATE is sent, and later stored, in
                // this year-month-day text form.
                userInfo.setBirthday(datePicker.getYear() + "年" + (datePicker.getMonth() + 1) + "月" +
                        datePicker.getDayOfMonth() + "日");
                //修改后大用户数据
                updateUserInfo(userInfo);

            }
        });




        // 6. 取消
        builder.setNegativeButton("取消", null);

        // 7. 显示
        builder.create().show();
    }


    /**
     * Posts every editable profile field from the given object as request 2. FKEY is derived by
     * getKey from the user id and a millisecond timestamp, and that same timestamp is sent as
     * TIMESTAMP, so both values must come from this one call.
     */
    public void updateUserInfo(UserInfo userInfo) {
        // 1.创建RequestParams对象
        RequestParams params = new RequestParams();
        String timeStamp = System.currentTimeMillis() + "";
        String key = c2bHttpRequest.getKey(userInfo.getUserId() + "", timeStamp);
        // 2. 添加参数
        params.addBodyParameter("USERID", userInfo.getUserId());
        params.addBodyParameter("USERNAME", userInfo.getUserName());
        params.addBodyParameter("HEADIMGURL", userInfo.getHeadImgUrl());
        params.addBodyParameter("SEX", userInfo.getSex());
        params.addBodyParameter("BIRTHDATE", userInfo.getBirthday());
        params.addBodyParameter("EDUCATION", userInfo.getSchool());
        params.addBodyParameter("JOB", userInfo.getJob());
        params.addBodyParameter("SIGNATURE", userInfo.getSignature());
        params.addBodyParameter("REALNAME", userInfo.getRealName());

        params.addBodyParameter("FKEY", key);
        params.addBodyParameter("TIMESTAMP", timeStamp);

        // Request id 2 routes the reply to the branch in OnResponse that saves these fields to
        // preferences.
        c2bHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/perfectAppUser", params, 2);
    }

    @Override
    public void OnResponse(String response, int reqId) {
        // Dismisses the loading dialog that uploadHeader shows, and does so before the null check
        // below so the dialog never stays open.
        Util.dismissLoadDialog();
        // A null reply ends here without reloading, so the screen keeps showing any unsaved edit.
        if (null == response)
            return;
        switch (reqId) {
            case 1:
                MemberInfoModel model = DataPaser.json2Bean(response, MemberInfoModel.class);
                if (model != null) {
                    // Code "101" is success. The reply's rid is stored as the new photo name, and
                    // initData then loads that image into the avatar view.
                    if ("101".equals(model.getCode())) {
                        PrefrenceUtils.saveUser("photo", model.getRid(), this);
                        ToastUtil.showMessage(this, model.getMsg());
                        initData();
                    } else {
                        ToastUtil.showMessage(this, model.getMsg());
                    }
                }
                break;
            case 2:
                BaseModel result = DataPaser.json2Bean(response, BaseModel.class);
                // On success the edited fields are copied from userInfo into preferences. Phone
                // and avatar are not written here.
                if (result != null && "101".equals(result.getCode())) {
                    PrefrenceUtils.saveUser("REALNAME", userInfo.getRealName(), this);
                    PrefrenceUtils.saveUser("USERNAME", userInfo.getUserName(), this);
                    PrefrenceUtils.saveUser("SEX", userInfo.getSex(), this);
                    PrefrenceUtils.saveUser("BIRTHDATE", userInfo.getBirthday(), this);
                    PrefrenceUtils.saveUser("EDUCATION", userInfo.getSchool(), this);
                    PrefrenceUtils.saveUser("JOB", userInfo.getJob(), this);
                    PrefrenceUtils.saveUser("SIGNATURE", userInfo.getSignature(), this);
                }

                // Runs on failure too. userInfo and the text views are rebuilt from preferences,
                // so a rejected birthday reverts to the stored value.
                initData();

                break;
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles results from the picker opened with request code 1 that returned OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            List<String> pathList = data.getStringArrayListExtra("select_result");

            // The picker was set to single selection, so the first path is the one cropped image.
            String path = pathList.get(0);
            File file = new File(path);
            // A path whose file does not exist is skipped silently, and no upload starts.
            if (file.exists()) {
                uploadHeader(file);
            }

        }
    }


    /**
     * Shows a loading dialog on the UI thread, then builds and posts the multipart upload on a new
     * thread as request 1. setShow(false) is called on the shared request object, and nothing in
     * this class sets it back, so later requests through that object run with it still set.
     */
    @SuppressLint("NewApi")
    private void uploadHeader(final File file) {
        Util.showLoadDialog(this, "请求中,请稍候...");
        new Thread() {
            @SuppressWarnings("static-access")
            public void run() {
                RequestParams params = new RequestParams();

                // The user id is read fresh from preferences here rather than taken from the
                // userId field.
                String USERID = PrefrenceUtils.getStringUser("userId", MemberInfoActivity.this);
                String timeStamp = System.currentTimeMillis() + "";
                String key = c2bHttpRequest.getKey(USERID + "", timeStamp);
                params.addBodyParameter("FKEY", key);
                params.addBodyParameter("TIMESTAMP", timeStamp);

                // The image is sent as the "file" part with an image/jpg content type.
                params.addBodyParameter("file", file, "image/jpg");
                params.addBodyParameter("USERID", USERID);
                c2bHttpRequest.setShow(false);
                c2bHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/addUserHeader.do", params, 1);
            }
        }.start();
    }
}
