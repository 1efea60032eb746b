/*
 * Main screen: it hosts the bottom tab bar, swaps the home and "me" fragments in one container,
 * and opens the shopping cart, smart-home and key screens. onCreate fires a chain of requests
 * routed by type through OnResponse: type 1 checks for an upgrade and then calls initData, whose
 * type 2 reply starts background Bluetooth scanning for automatic door opening and sends type 3,
 * whose reply stores the first indoor unit's details. Scan matches flow from initAutoOpenDoor into
 * openDoor, which share the doorNum countdown. The smart-home tab either lists devices for a saved
 * home id or logs in first to obtain one.
 */
package com.weldevel.mjsq;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.intelligoo.sdk.AutoOpenService;
import com.intelligoo.sdk.LibDevModel;
import com.intelligoo.sdk.LibInterface;
import com.intelligoo.sdk.ScanCallBackSort;
import com.lidroid.xutils.http.RequestParams;
import com.tbruyelle.rxpermissions2.Permission;
import com.tuya.smart.android.user.api.IUidLoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.INeedLoginListener;
import com.weldevel.app.App;
import com.weldevel.mjsq.adapter.BlueToothAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.base.db.dao.MsgDao;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.listener.YunListner;
import com.weldevel.mjsq.model.RsIndoor;
import com.weldevel.mjsq.popuwindow.Main_UnLockPopuWindow;
import com.weldevel.mjsq.popuwindow.TuyaLoginPopuWindow;
import com.weldevel.mjsq.service.MainService;
import com.weldevel.mjsq.smart.GatewayZigbeeSearchActivity;
import com.weldevel.mjsq.smart.SmartDevicesListActivity;
import com.weldevel.mjsq.vo.BlueToothDeviceBean;
import com.weldevel.mjsq.vo.ReUpdateVO;
import com.weldevel.util.DataPaser;
import com.weldevel.util.DownloadUtils;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;
import com.weldevel.util.statusbar.StatusBarUtil;
import com.yzx.service.ConnectionService;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页面
 */
@SuppressLint("NewApi")
public class Start_Main extends BaseActivity implements View.OnClickListener, HttpListener, YunListner.IVerifyMobile {
    private Start_Main mContext;
    /**
     * currentFragment is the fragment now visible in R.id.fragment; addOrShowFragment hides it, so
     * it must be set by initTab before any tab is tapped.
     */
    private Fragment mainActivity, sale_Activity, me_Activity, smartHome, currentFragment;

    /**
     * The two this arguments make this activity both the context and the HttpListener, so every
     * reply comes back through OnResponse with the type number passed to the request.
     */
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);
    public static String DOWNLOADFILE = "DOWNLOADFILE";

    private BlueToothAdapter adapter;
    private Intent autoService;
    private BlueToothDeviceBean deviceBean;
    /**
     * Countdown of scan matches between door openings; initAutoOpenDoor decrements it and openDoor
     * resets it to 3 after each opening.
     */
    private int doorNum = 3;
    private int openCount = 0;
    private ImageView ivHome, ivSmartHome, ivCart, ivMe;
    private LinearLayout llHome, llSmartHome, llCart, llMe;
    private TextView tvHome, tvSmartHome, tvCart, tvMe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_main);
        mContext = this;
        // Permission results are only received, not acted on, so setup continues whether or not
        // the user grants them.
        getPermission();
        initView();

        Display display = getWindowManager().getDefaultDisplay();
        // Screen size is stored once in static fields on App for use elsewhere.
        App.screenWidth = display.getWidth();
        App.screenHeight = display.getHeight();

        c2BHttpRequest.setShow(false);

        String timestamp = System.currentTimeMillis() + "";
        // The key is derived from "3", the same value sent as TYPE, together with the timestamp
        // sent with it.
        String fkey = c2BHttpRequest.getKey("3", timestamp);

        String operId = PrefrenceUtils.getStringUser_("OPERID", this);
        // With no stored operator id, "2" is sent instead.
        if (TextUtils.isEmpty(operId)) operId = "2";
        String url = "http://203.0.113.10:8080/hxcloud/appcity/getUpgrade.do" + "?TYPE=3" + "&OPERID=" + operId + "&FKEY=" + fkey
                + "&TIMESTAMP=" + timestamp;

        // Type 1 starts the request chain; initData only runs once this reply arrives in
        // OnResponse.
        c2BHttpRequest.getHttpResponse(url, 1);

        startService(new Intent(Start_Main.this, ConnectionService.class));
        startService(new Intent(this, MainService.class));
        new MsgDao(mContext);

        Util.addAlias(this);

        // An intent extra "type" of 0 opens the unlock popup at once; a missing extra reads as 10
        // and does nothing.
        if (getIntent().getIntExtra("type", 10) == 0) {
            new Main_UnLockPopuWindow(mContext, 0).show();
        }

        TuyaHomeSdk.setOnNeedLoginListener(new INeedLoginListener() {
            @Override
            public void onNeedLogin(Context context) {
                // When the smart-home SDK reports the session is no longer valid, this screen is
                // replaced by the login screen rather than kept behind it.
                startActivity(new Intent(Start_Main.this, Login_Activity.class));
                finish();
            }
        });

        keepAlive();


    }


    private void keepAlive() {
        // Only when the app is not yet exempt from battery optimization is the system exemption
        // dialog requested.
        if (!isIgnoringBatteryOptimizations(this)) requestIgnoreBatteryOptimizations(mContext);
    }

    private PowerManager.WakeLock wakeLock = null;

    /**
     * 判断应用是否已被忽略电池优化
     */
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("InvalidWakeLockTag")
    public boolean isIgnoringBatteryOptimizations(Context context) {
        boolean isIgnoring = false;
        // Only the first call on an instance creates the wake lock and queries PowerManager; a
        // later call finds wakeLock set and returns false without asking.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (powerManager != null) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            }
        }
        return isIgnoring;
    }

    /**
     * 申请忽略电池优化 免杀
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            // The catch lets a device without this settings screen skip the request instead of
            // crashing onCreate.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPermission() {
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 权限被拒绝，但可以再次申请
                        } else {
                            // 权限被拒绝，并且勾选了不再询问
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the user to the launcher home screen and consumes the key, so this activity
        // stays alive in the background instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        ivHome = (ImageView) findViewById(R.id.start_main_image01);
        ivHome.setOnClickListener(this);
        ivSmartHome = (ImageView) findViewById(R.id.start_main_image02);
        ivSmartHome.setOnClickListener(this);
        ivCart = (ImageView) findViewById(R.id.start_main_image04);
        ivCart.setOnClickListener(this);
        ivMe = (ImageView) findViewById(R.id.start_main_image05);
        ivMe.setOnClickListener(this);

        LinearLayout lin_lock = (LinearLayout) findViewById(R.id.lin_lock);
        lin_lock.setOnClickListener(this);

        llHome = (LinearLayout) findViewById(R.id.start_main_linearLayout1);
        llHome.setOnClickListener(this);
        llSmartHome = (LinearLayout) findViewById(R.id.start_main_linearLayout2);
        llSmartHome.setOnClickListener(this);
        llCart = (LinearLayout) findViewById(R.id.start_main_linearLayout3);
        llCart.setOnClickListener(this);
        llMe = (LinearLayout) findViewById(R.id.start_main_linearLayout4);
        llMe.setOnClickListener(this);

        tvHome = (TextView) findViewById(R.id.start_main_text01);
        tvSmartHome = (TextView) findViewById(R.id.start_main_text02);
        tvCart = (TextView) findViewById(R.id.start_main_text03);
        tvMe = (TextView) findViewById(R.id.start_main_text04);

        // The home and "me" fragments are created once here and reused; tab taps only hide and
        // show them.
        mainActivity = new MainActivity();
        sale_Activity = new Sale_Activity();
        me_Activity = new Me_Activity();

        // initTab adds the home fragment first and sets currentFragment, which every later tab
        // switch depends on.
        initTab();
        Util.showIntro(this, lin_lock, "key", "钥匙包", "点击这里查看钥匙包");
    }

    private void initTab() {
        if (mainActivity == null) {
            mainActivity = new MainActivity();
        }
        // The isAdded check keeps a repeated call from adding the home fragment to the container a
        // second time.
        if (!mainActivity.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, mainActivity).commit();
            currentFragment = mainActivity;
        }
    }

    private void clickLayout(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        addOrShowFragment(transaction, fragment);
    }

    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // Tapping the tab already shown returns early, so no empty transaction is committed and
        // currentFragment is unchanged.
        if (currentFragment == fragment) return;
        // The first visit adds the fragment; later visits only show it, so its state and views are
        // kept between switches.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.fragment, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        currentFragment = fragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoService != null) {
            // Stops the auto-open service started when the type 2 reply held devices; if none were
            // returned autoService is null and nothing is stopped.
            this.getApplication().stopService(autoService);
        }
    }

    /**
     * Last tab tapped: 1 home, 2 smart home, 3 cart, 4 me; it starts at 1 because the home
     * fragment is shown first.
     */
    private int index = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen refreshes the fragment for index 1, 2 or 4; index 3 (cart)
        // refreshes nothing.
        if (index == 1 && mainActivity != null) {
            ((MainActivity) mainActivity).refresh();
        }
        if (index == 2 && sale_Activity != null) {
            ((Sale_Activity) sale_Activity).refresh();
        }
        if (index == 4 && me_Activity != null) {
            ((Me_Activity) me_Activity).refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_main_image01:
            case R.id.start_main_linearLayout1:
                ivHome.setImageResource(R.drawable.start_main_05);
                ivSmartHome.setImageResource(R.drawable.smart_home);
                ivCart.setImageResource(R.drawable.shopping_car);
                ivMe.setImageResource(R.drawable.home_page15);

                tvHome.setTextColor(getResources()
                        .getColor(R.color.home_bottom_color));
                tvSmartHome.setTextColor(getResources().getColor(R.color.gray));
                tvCart.setTextColor(getResources().getColor(R.color.gray));
                tvMe.setTextColor(getResources().getColor(R.color.gray));
                clickLayout(mainActivity);
                index = 1;
                break;
            case R.id.start_main_image02:
            case R.id.start_main_linearLayout2:
                // The loading dialog opened here is dismissed on every path below: directly in the
                // else branch, or in the callbacks of getTuyaDevList and loginTuya.
                Util.showLoadDialog(mContext, "");
                mTuyaPhoneBind = PrefrenceUtils.getStringUser_("tuya_mobile_verify", mContext);
                // Only a stored verification flag of "1" goes on to the device list; otherwise the
                // binding popup is shown, with this activity receiving its verTuyaMobRes result.
                if (mTuyaPhoneBind.equals("1")) {
                    String homeId = PrefrenceUtils.getStringUser_("tuya_homeId", mContext);
                    Log.d("weldevel1", "homeId：" + homeId);
                    // A saved home id goes straight to the device list; without one, loginTuya
                    // logs in first and saves the id it returns.
                    if (!TextUtils.isEmpty(homeId)) getTuyaDevList(homeId);
                    else loginTuya();
                } else {
                    Util.dismissLoadDialog();
                    new TuyaLoginPopuWindow(mContext, this).show();
                }
                // index is set even though no fragment is switched, so a later onResume refreshes
                // sale_Activity.
                index = 2;
                break;
            case R.id.start_main_image04:
            case R.id.start_main_linearLayout3:
                // The cart opens as its own activity, so the tab icons and colours stay as they
                // were.
                startActivity(new Intent(this, ShoppingCarListActivity.class)); //跳转购物车
                index = 3;
                break;
            case R.id.start_main_image05:
            case R.id.start_main_linearLayout4:
                ivHome.setImageResource(R.drawable.home_page18);
                ivSmartHome.setImageResource(R.drawable.smart_home);
                ivCart.setImageResource(R.drawable.shopping_car);
                ivMe.setImageResource(R.drawable.start_main_02);

                tvMe.setTextColor(getResources()
                        .getColor(R.color.home_bottom_color));
                tvSmartHome.setTextColor(getResources().getColor(R.color.gray));
                tvHome.setTextColor(getResources().getColor(R.color.gray));
                tvCart.setTextColor(getResources().getColor(R.color.gray));
                clickLayout(me_Activity);
                index = 4;
                break;
            case R.id.lin_lock:
                String state = PrefrenceUtils.getStringUser("state", this);
                // A state of "0" asks for login, "1" or "2" sends the user to the housing list,
                // and any other state opens the unlock popup.
                if (state.equals("0")) {
                    ToastUtil.showMessage(this, "请先登录");
                    startActivity(new Intent(this, Login_Activity.class));
                } else if (state.equals("1")) {
                    ToastUtil.showMessage(this, "请先验证房屋");
                    startActivity(new Intent(this, HousingList.class));
                } else if (state.equals("2")) {
                    ToastUtil.showMessage(this, "请先审核房屋");
                    startActivity(new Intent(this, HousingList.class));
                } else {
                    new Main_UnLockPopuWindow(mContext, 0).show();
                }
                break;
        }

    }

    @Override
    public void OnResponse(String info, int type) {
        switch (type) {
            case 1:
                // A null reply to any type is ignored, which ends the request chain at that step.
                if (info != null) {
                    ReUpdateVO reUpdate = DataPaser.json2Bean(info, ReUpdateVO.class);
                    if (reUpdate != null) {
                        if (reUpdate.getCode().equals("101")) {
                            String VERSIONNUMBER = reUpdate.getData().getVERSIONNUMBER();
                            String memo = reUpdate.getData().getMEMO();
                            // Version numbers are compared as doubles: a server "12" against
                            // installed versionCode 11 gives 12.0 > 11.0 and the dialog is shown.
                            // A VERSIONNUMBER that is not numeric makes parseDouble throw.
                            if (Double.parseDouble(VERSIONNUMBER) > getVersion(getApplicationContext())) {
                                final String url = reUpdate.getData().getURL();
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                // Not cancelable, so the user must press one of the two buttons;
                                // cancel simply closes the dialog.
                                builder.setCancelable(false).setTitle("系统提示").setMessage("有新版本是否更新\n" + memo)
                                        .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downLoadApk("http://203.0.113.10:8080/images/" + url);
                                    }
                                }).show();
                            }
                        }
                    }
                    // initData runs after any non-null upgrade reply, whether or not an update was
                    // offered or the JSON parsed.
                    initData();
                }
                break;
            case 2:
                if (info != null) {
                    deviceBean = DataPaser.json2Bean(info, BlueToothDeviceBean.class);
                    // Only a reply with code "101" and at least one device starts scanning.
                    if (deviceBean != null && "101".equals(deviceBean.getCode())) {
                        if (deviceBean.getData().size() > 0) {
                            autoService = new Intent(this, AutoOpenService.class);
                            this.startService(autoService);
                            // The adapter is built before initAutoOpenDoor registers the scan
                            // callback, which calls adapter.getLibDev on every match.
                            adapter = new BlueToothAdapter(this,
                                    deviceBean.getData());
                            initAutoOpenDoor(deviceBean);
                        }
                    }
                    // The type 3 request is sent whether or not any Bluetooth devices were
                    // returned.
                    String userId = PrefrenceUtils.getStringUser("userId", this);
                    String unitId = PrefrenceUtils.getStringUser("UNITID", this);
                    String timestamp = "" + System.currentTimeMillis();
                    String fkey = c2BHttpRequest.getKey(userId, timestamp);
                    String url = "http://203.0.113.10:8080/hxcloud/appIndoorUnit/getIndoorUnit.do" + "?USERID=" + userId + "&UNITID=" + unitId + "&FKEY=" + fkey
                            + "&TIMESTAMP=" + timestamp;
                    c2BHttpRequest.getHttpResponse(url, 3);
                }
                break;
            case 3:
                if (info != null) {
                    RsIndoor rsIndoor = DataPaser.json2Bean(info, RsIndoor.class);
                    // Only the first indoor unit in the list is saved; later entries are ignored.
                    if (rsIndoor != null && rsIndoor.getCode().equals("101") && rsIndoor.getData().size() > 0) {
                        PrefrenceUtils.saveUser("MAC", rsIndoor.getData().get(0).getMAC(), this);
                        PrefrenceUtils.saveUser("INDOORUNITID", rsIndoor.getData().get(0).getINDOORUNITID() + "", this);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void downLoadApk(String downloadUrl) {
        // When external storage is not mounted nothing is downloaded and the user gets no message.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.d("weldevel", "downloadUrl==" + Environment.getExternalStorageDirectory().getAbsolutePath());
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "yunjiahui.apk");
            // A file left from an earlier download is removed first so the new file is written
            // under the same name.
            if (file.exists()) {
                file.delete();
            }
            Toast.makeText(mContext, "通知栏下载中", Toast.LENGTH_SHORT).show();
            new DownloadUtils(this).downloadAPK(downloadUrl, "yunjiahui.apk");
        }
    }

    /**
     * Returns the installed versionCode widened to double so it can be compared with the server's
     * decimal string; 0 is returned if the package is not found.
     */
    public static double getVersion(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Posts the community, block and cell ids to fetch the Bluetooth door devices, replying as
     * type 2.
     */
    private void initData() {
        String COMMUNITYID = PrefrenceUtils.getStringUser_("COMMUNITYID", this);
        String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", this);
        String CELLID = PrefrenceUtils.getStringUser("CELLID", this);

        String TIMESTAMP = System.currentTimeMillis() + "";
        String FKEY = c2BHttpRequest.getKey(COMMUNITYID, TIMESTAMP);
        RequestParams params = new RequestParams();
        // Without a community id nothing is posted, so the type 2 and type 3 steps never run.
        if (!TextUtils.isEmpty(COMMUNITYID)) {
            params.addBodyParameter("COMMUNITYID", COMMUNITYID);//小区id
            // A missing block or cell id is sent as "0" rather than left out.
            if (Util.isNotEmpty(BLOCKID)) {
                params.addBodyParameter("BLOCKID", BLOCKID);
            } else {
                params.addBodyParameter("BLOCKID", "0");//楼栋id
            }
            if (Util.isNotEmpty(CELLID)) {
                params.addBodyParameter("CELLID", CELLID);
            } else {
                params.addBodyParameter("CELLID", "0");//单元id
            }
            params.addBodyParameter("FKEY", FKEY);
            params.addBodyParameter("TIMESTAMP", TIMESTAMP);
            c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appcity/getBlueTooth", params, 2);
        }
    }

    /**
     * Counts completed first openings; while it is 0 the next match opens at once, bypassing the
     * doorNum countdown.
     */
    private int openAttempts = 0;

	/**
	 * 自动开门
	 */
	private void openDoor(final LibDevModel libDevModel) {
		// openCount is only increased here and is not read by any code shown.
		openCount++;
		// 开门回调
		LibInterface.ManagerCallback call = new LibInterface.ManagerCallback() {

			@Override
			public void setResult(final int result, Bundle bundle) {

				runOnUiThread(new Runnable() {
					public void run() {
						// The result arrives on an SDK thread, so toasts are posted to the UI
						// thread; result 0 and 48 get toasts, any other result is only logged.
						if (result == 0) {
							Toast.makeText(Start_Main.this, "蓝牙开门成功",
									Toast.LENGTH_SHORT).show();
						} else if (result == 48) {
							Toast.makeText(Start_Main.this.getApplicationContext(), "开门超时",
									Toast.LENGTH_SHORT).show();
						} else {
							Log.e("error", "开门失败----->错误码:" + result);
						}
					}
				});
			}
		};

		// 首次调用时直接开门并将 doorNum 置为3
		// 之后每次扫描匹配到设备 doorNum 减一，小于1时再开门并重置为3
		if (openAttempts == 0) {
			// Worked trace: doorNum starts at 3 and the first match lowers it to 2, then opens and
			// resets to 3. Matches after that give 2, 1, then 0, which opens again, so every third
			// match opens the door.
			int ret = LibDevModel.openDoor(Start_Main.this, libDevModel, call);
			if (-107 == ret) {
				Toast.makeText(Start_Main.this, "正在开门中请稍后...",
						Toast.LENGTH_SHORT).show();
				// Returning here skips the reset and openAttempts++, so the next match goes
				// through this first-open branch again.
				return;
			} else if (ret != 0) {
				Log.e("error", "开门失败----->错误码:" + ret);
			}
			doorNum = 3;
			openAttempts++;
		}

		// Right after a first opening doorNum is 3, so this branch cannot also fire in the same
		// call.
		if (doorNum < 1) {
			int ret = LibDevModel.openDoor(Start_Main.this, libDevModel, call);
			if (-107 == ret) {
				Toast.makeText(Start_Main.this, "正在开门中请稍后...",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (ret != 0) {
				Log.e("error", "开门失败----->错误码:" + ret);
			}
			doorNum = 3;
		}
	}

    private void initAutoOpenDoor(final BlueToothDeviceBean devices) {
        AutoOpenService.startBackgroudMode(this, new ScanCallBackSort() {
            @Override
            public void onScanResult(ArrayList<Map<String, Integer>> deviceList) {
                // The device list is captured when scanning starts, so an empty list makes every
                // scan result a no-op.
                if (devices.getData().size() == 0) {
                    return;
                }
                if (deviceList == null || deviceList.size() == 0) {
                    return;
                }

                // 讲list转为map方便配对
                Map<String, BlueToothDeviceBean.BlueToothDevice> netDeviceMap = new HashMap<String, BlueToothDeviceBean.BlueToothDevice>();
                for (BlueToothDeviceBean.BlueToothDevice blueToothDevice : devices.getData()) {
                    netDeviceMap.put(blueToothDevice.getDevSn(), blueToothDevice);
                }

                for (Map<String, Integer> nearDeviceMap : deviceList) {
                    for (String nearDevSN : nearDeviceMap.keySet()) {
                        if (netDeviceMap.containsKey(nearDevSN)) {
                            // Only matches whose paired value is -75 or higher count: -60 passes,
                            // -80 is skipped.
                            if (nearDeviceMap.get(nearDevSN) >= -75) {
                                BlueToothDeviceBean.BlueToothDevice blueToothDevice = netDeviceMap.get(nearDevSN);
                                LibDevModel libDevModel = adapter.getLibDev(blueToothDevice);
                                // Each qualifying match, including several within one scan result,
                                // lowers the countdown before openDoor checks it.
                                doorNum -= 1;
                                openDoor(libDevModel);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScanResultAtOnce(String sn, int rssi) {

            }
        });
    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_primary_color), 1);
    }

    private void getTuyaDevList(String homeId) {
        // Long.parseLong throws on a stored home id that is not numeric, before any callback is
        // registered.
        TuyaHomeSdk.newHomeInstance(Long.parseLong(homeId)).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Both callbacks dismiss the loading dialog opened by the smart-home tab.
                Util.dismissLoadDialog();
                Log.d("weldevel1", "获取设备列表成功：" + bean.getDeviceList().size());
                Intent intent = new Intent(mContext, SmartDevicesListActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Util.dismissLoadDialog();
                // When home details cannot be loaded, the gateway search screen opens with the
                // home id and "zigbee" type so a gateway can be set up.
                Intent intent = new Intent(mContext, GatewayZigbeeSearchActivity.class);
                intent.putExtra("tuyaHomeId", homeId);
                intent.putExtra("type", "zigbee");
                startActivity(intent);
            }
        });
    }

    private void loginTuya() {
        String userId = PrefrenceUtils.getStringUser_("MOBILE", mContext);
        // With no stored mobile number there is nothing to log in with, so the loading dialog is
        // closed and the tab does nothing more.
        if (TextUtils.isEmpty(userId)) {
            Util.dismissLoadDialog();
            return;
        }
        // Logs in, or registers when the account does not yet exist, using the stored mobile
        // number as the uid.
        TuyaHomeSdk.getUserInstance().loginOrRegisterWithUid("86", userId, "123456", true, new IUidLoginCallback() {
            @Override
            public void onSuccess(final User user, final long homeId) {
                Log.d("weldevel", "tuya loginSeccess homeId = " + homeId);
                PrefrenceUtils.saveUser("tuya_islogin", "1", mContext);
                // The home id is saved so the next tap on the smart-home tab skips login and goes
                // straight to getTuyaDevList.
                PrefrenceUtils.saveUser("tuya_homeId", String.valueOf(homeId), mContext);

                getTuyaDevList(String.valueOf(homeId));
            }

            @Override
            public void onError(String errorCode, String error) {
                Log.d("weldevel", "tuya loginFail homeId");
                // A failed login records "0" and only closes the dialog, leaving no home id saved.
                PrefrenceUtils.saveUser("tuya_islogin", "0", mContext);
                Util.dismissLoadDialog();
            }
        });
    }

    @Override
    public void verTuyaMobRes(boolean succ) {

    }

    /**
     * Holds the verification flag read on each smart-home tap; only "1" leads to the device list.
     */
    private String mTuyaPhoneBind = "";
}
