/*
 * Shows a dialog listing door-lock keys for the stored user and community and opens the door
 * behind a tapped key. onCreate sizes the window and sends the key-list request (id 1), whose
 * reply fills the grid and then sends the ad request (id 3). One OnResponse dispatches every reply
 * on its request id: open-door results return as id 2 or 6, and ids 4, 5 and 7 handle points,
 * coupon and coupon-claim replies. A tap picks a local send with a timed server fallback or a
 * direct server request, depending on the key's GAP flag and the constructor's index.
 */
package com.weldevel.mjsq.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.videogo.util.LogUtil;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.ImageLoadUtils;
import com.weldevel.mjsq.adapter.UnLockAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.PtnDialog;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.CouponVo;
import com.weldevel.mjsq.vo.CouponVo.Coupon;
import com.weldevel.mjsq.vo.ReAdVO;
import com.weldevel.mjsq.vo.RsUsersKeysListResultVO;
import com.weldevel.mjsq.vo.RsUsersKeysListResultVO.UsersKeys;
import com.weldevel.util.DataPaser;
import com.weldevel.util.OpenDoorUtil;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;
import com.yzx.api.UCSService;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 开门钥匙弹出框
 */
@SuppressLint("NewApi")
public class Main_UnLockPopuWindow extends Dialog implements View.OnClickListener, HttpListener, AdapterView.OnItemClickListener, ILoginListener{

	private Context mContext;

	private int index = 0;
	private C2BHttpRequest c2BHttpRequest;
	private String COMMUNITYID;

	public Main_UnLockPopuWindow(Activity context, int index) {
		super(context);
		// index picks the open path in onItemClick: 0 uses the connection-based path for GAP "T"
		// keys, any other value always calls openDoor.
		this.index = index;
		this.mContext = context;
		c2BHttpRequest = new C2BHttpRequest(context, this);
	}

	private ImageView ivAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unlock_popwindow);
		setCanceledOnTouchOutside(true);
		Window dialogWindow = getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager m = ((Activity) mContext).getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Width is 95% of the display width truncated to int, e.g. 1080 px gives 1026 px; the cast
		// to Activity relies on the constructor's Activity parameter.
		p.width = (int) (d.getWidth() * 0.95);
		p.height = LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(p);
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.setGravity(Gravity.TOP);
		initView();
		COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		mUserId = PrefrenceUtils.getStringUser("userId", mContext);
		String timestamp = ""+System.currentTimeMillis();
		// The key-list request is keyed by COMMUNITYID and its timestamp; CELLID and UNITID are
		// read with getStringUser_, the other values with getStringUser.
		String fkey = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
		String url = "http://203.0.113.10:8080/hxcloud/appcity/getLock.do?USERID="+mUserId+"&BLOCKID="+PrefrenceUtils.getStringUser("BLOCKID",mContext)+"&COMMUNITYID="+COMMUNITYID+"&CELLID="+PrefrenceUtils.getStringUser_("CELLID",mContext)+
				"&UNITID="+PrefrenceUtils.getStringUser_("UNITID",mContext)+"&FKEY="+fkey+"&TIMESTAMP="+timestamp;
		c2BHttpRequest.getHttpResponse(url, 1);
	}
	
	private void initView() {
		ivAd = (ImageView) findViewById(R.id.linearLayout01);
		clickmiss = (ImageView) findViewById(R.id.clickmiss);
		ivAd.setOnClickListener(this);
		clickmiss.setOnClickListener(this);
		unlock_gridview = (GridView) findViewById(R.id.unlock_gridview);
		unlock_gridview.setOnItemClickListener(this);
		tvStatus = (TextView) findViewById(R.id.tv_status);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clickmiss:
			this.dismiss();
			break;
		}
	}

	private GridView unlock_gridview;
	private ImageView clickmiss;
	private TextView tvStatus;

	// 解析钥匙列表，只保留类型为 W 的钥匙
	protected void keyList() {
		// Reads the last stored reply rather than a parameter, so it must run right after
		// OnResponse saves the key-list reply. An empty filtered list shows a status text and
		// leaves the grid and usersKeys unchanged; a null reply shows the network error text.
		if (onResponseResult != null) {
			rsUsersKeys = DataPaser.json2Bean(onResponseResult, RsUsersKeysListResultVO.class);
			if (rsUsersKeys != null && "101".equals(rsUsersKeys.getCode())) {
				List<UsersKeys> keyList = new ArrayList<UsersKeys>();
				keyList.clear();
				for (int i = 0; i < rsUsersKeys.getData().size(); i++) {
					if (rsUsersKeys.getData().get(i).getLOCKTYPE().equals("W")) {
						keyList.add(rsUsersKeys.getData().get(i));
					}
				}
				if (keyList.size() == 0) {
					tvStatus.setVisibility(View.VISIBLE);
					tvStatus.setText("当前没有钥匙");
					return;
				}
				// onItemClick indexes usersKeys by grid position, so it must be the same list the
				// adapter shows.
				usersKeys = keyList;
				myadapter = new UnLockAdapter(mContext, usersKeys);
				unlock_gridview.setAdapter(myadapter);
				setGrid(unlock_gridview, 100, usersKeys);
			}
		} else {
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText("网络异常");
		}
	}

	private List<UsersKeys> usersKeys;
	private UnLockAdapter myadapter;

	// 设置GridView参数,在代码里面计算GridView宽度
	private <T> void setGrid(GridView root, int itemDpWidth, List<T> ts) {
		// One column per key lays every key in a single row, with width n·item + (n−1)·spacing; if
		// dip2px gives 200 px for 100 dp and 24 px for 12 dp, three keys need 3·200 + 2·24 = 648
		// px. keyList never calls this with an empty list.
		int columnCount = ts.size();
		int itemPxWidth = Util.dip2px(mContext, itemDpWidth);
		int itemHorizontalSpace = Util.dip2px(mContext, 12);
		root.setColumnWidth(itemPxWidth);
		root.setNumColumns(columnCount);
		root.setHorizontalSpacing(itemHorizontalSpace);
		// NO_STRETCH keeps columns at exactly the set width so the computed total fits.
		root.setStretchMode(GridView.NO_STRETCH);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(itemPxWidth * columnCount + (columnCount - 1) * itemHorizontalSpace, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(p);
	}

	private RsUsersKeysListResultVO rsUsersKeys;
	private String onResponseResult;

	@Override
	public void OnResponse(String result, int reqId) {
		LogUtil.d("weldevel", "keyList:" + result);
		// Every reply is stored before dispatch, so keyList sees whichever reply arrived last.
		onResponseResult = result;
		// Id 6 has no case in the switch below; this toast is its only handling, showing success
		// only for code "101".
		if (reqId == 6) {
			BaseModel opened = DataPaser.json2Bean(result, BaseModel.class);
			Toast.makeText(mContext, opened != null && "101".equals(opened.getCode()) ? "开门成功" : "开门失败", Toast.LENGTH_SHORT).show();
		}
		switch (reqId) {
		case 1:
			keyList();
			// The ad request is only sent after the key-list reply, keyed by OPERID and its
			// timestamp, and comes back as id 3.
			String timestamp = ""+System.currentTimeMillis();
			String operId = PrefrenceUtils.getStringUser("OPERID",mContext);
			String fkey = c2BHttpRequest.getKey(operId+"", timestamp);
			String url = "http://203.0.113.10:8080/hxcloud/appcity/getAdByPosition.do?OPERID="+operId+"&COVERS=C&FKEY="+fkey+"&TIMESTAMP="+timestamp;
			c2BHttpRequest.getHttpResponse(url, 3);
			break;
		case 2:
			BaseModel base = DataPaser.json2Bean(result, BaseModel.class);
			if (base != null) {
				// Code "101" closes the dialog after the toast; any other code shows the server's
				// message and keeps it open.
				if (base.getCode().equals("101")) {
					ToastUtil.showMessage(mContext, "开门成功");
					this.dismiss();
				} else {
					ToastUtil.showMessage(mContext, base.getMsg());
				}
			}
			break;
		case 3:
			BaseModel adModel = DataPaser.json2Bean(result, BaseModel.class);
			if (adModel != null && adModel.getCode().equals("101")) {
				try {
					ReAdVO re = DataPaser.json2Bean(result, ReAdVO.class);
					if (re.getData().size() > 0) {
						imageLoadObj = ImageLoadUtils.initImageLoad(mContext, 0);
						ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/"+re.getData().get(0).getPICURL(), ivAd);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 4:
			Log.d("weldevel", "jifen==="+result);
			if(result!=null){
        		BaseModel pointsModel = DataPaser.json2Bean(result, BaseModel.class);
        		String code = pointsModel.getCode();
        		if ("101".equals(code)) {
        			// PTNADDUP counts points locally: empty or "0" restarts at "1.0", otherwise
        			// the stored number grows by one, e.g. "2.0" becomes "3.0".
        			String ptnadd = PrefrenceUtils.getStringUser("PTNADDUP", mContext);
        			String val = "1.0";
        			if (!ptnadd.equals("")&&!ptnadd.equals("0")) {
        				double dval = Double.valueOf(ptnadd);
        				dval += 1;
        				val = String.valueOf(dval);
        			}
        			PrefrenceUtils.saveUser("PTNADDUP", val, mContext);
        			final PtnDialog dialog = new PtnDialog(mContext);
        			dialog.setTipText("恭喜您获得 1 积分");
        			dialog.show();
        			dialog.setOnSignListener(new PtnDialog.OnSignListener() {
						
						@Override
						public void onClick() {
							dialog.dismiss();							
						}
					});
        		}else{
        			Toast.makeText(mContext, pointsModel.getMsg(), Toast.LENGTH_SHORT).show();
        		}
    		}
			break;
		case 5:
			Log.d("weldevel", "查询优惠券11==" + result + " reqId=" + reqId);
			CouponVo couponVo = DataPaser.json2Bean(result, CouponVo.class);
			String code = couponVo.getCode();
			if (code != null && code.equals("101")) {
				List<Coupon> list = couponVo.getData();
				if (list != null && list.size() > 0) {
					// With an empty list couponId keeps its previous value (0 at first); the
					// dialog button sends it in the claim request, whose reply is id 7.
					couponId = list.get(0).getId();
				}
				mCouponDialog = new PtnDialog(mContext);
				mCouponDialog.setTipText("恭喜您获得 1 张优惠券");
				mCouponDialog.show();
				mCouponDialog.setOnSignListener(new PtnDialog.OnSignListener() {

					@Override
					public void onClick() {
						c2BHttpRequest.getHttpResponse("http://203.0.113.10:8080/hxcloud/appShop/saveCouponToUser?couponId=" + couponId + "&userId=" + mUserId, 7);
					}
				});
			} else {
				ToastUtil.showMessage(mContext, couponVo.getMsg());
			}
			break;
		case 7:
			Log.d("weldevel", "领取优惠券11==" + result + " reqId=" + reqId);
			// The claim reply is only logged; it just closes the coupon dialog.
			if (mCouponDialog != null && mCouponDialog.isShowing()) {
				mCouponDialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
		// GAP null or GAP "T" with a non-zero index calls openDoor; GAP "T" with index 0 takes the
		// connection path; any other GAP shows an offline message. Any exception in these steps is
		// caught and dropped.
		try {
			if(usersKeys.get(position).getGAP()!=null){
				if (usersKeys.get(position).getGAP().equals("T")) {
					if (index == 0) {
						// Without a UCSService connection a connect is started with the stored
						// LOGINTOKEN if present, and the door is opened through the server at once
						// as id 6, keyed by the lock MAC.
						if(!UCSService.isConnected()) {
							String loginToken = PrefrenceUtils.getStringUser_("LOGINTOKEN", mContext);
							if (!TextUtils.isEmpty(loginToken)) {
								UCSManager.connect(loginToken, this);
							}
							String timestamp = ""+System.currentTimeMillis();
							String fkey = c2BHttpRequest.getKey(usersKeys.get(position).getLOCKMAC(), timestamp);
							String url = "http://203.0.113.10:8080/hxcloud/appcity/openDoorByAliyun.do?LOCKMAC="+usersKeys.get(position).getLOCKMAC()+"&FKEY="+fkey+"&TIMESTAMP="+timestamp;
							c2BHttpRequest.getHttpResponse(url, 6);
						} else {
							// currentMAC and the flag are set before sending so that TimeCount,
							// 1.5 s later, can check OpenDoorUtil.isOpenDoorSuccess and otherwise
							// send the server request for the same MAC. The MAC is sent without
							// colons, e.g. "AA:BB" becomes "AABB".
							currentMAC = usersKeys.get(position).getLOCKMAC();
							OpenDoorUtil.isOpenDoorSuccess = false;
							time = new TimeCount(1500, 1000);
							time.start();
							OpenDoorUtil.sendtransopendoor(mContext, usersKeys.get(position).getLOCKMAC().replaceAll(":", ""), mUserId+"/openDoor");
						}
						// The dialog closes right after sending, before any reply arrives; reply
						// toasts go through mContext.
						this.dismiss();
					} else {
						openDoor(position);
					}
					
				} else {
					ToastUtil.showMessage(mContext, "请稍后，当前设备不在线");
				}
			}else{
				openDoor(position);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * One-shot fallback timer: onTick does nothing and only onFinish acts.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {// 计时完毕时触发
			if(!OpenDoorUtil.isOpenDoorSuccess) {
				String timestamp = ""+System.currentTimeMillis();
				String fkey = c2BHttpRequest.getKey(currentMAC, timestamp);
				String url = "http://203.0.113.10:8080/hxcloud/appcity/openDoorByAliyun.do?LOCKMAC="+currentMAC+"&FKEY="+fkey+"&TIMESTAMP="+timestamp;
				c2BHttpRequest.getHttpResponse(url, 6);
			}
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {
		}
		
	}
	
	private String mUserId;
	private int couponId;
	private TimeCount time = null;
	private String currentMAC = "";
	private PtnDialog mCouponDialog;
	/**
	 * Opens through the server keyed by COMMUNITYID, like the key-list request; the reply is id 2,
	 * which closes the dialog on code "101".
	 */
	private void openDoor(int position) {
		String timestamp = ""+System.currentTimeMillis();
		String fkey = c2BHttpRequest.getKey(COMMUNITYID, timestamp);
		String url = "http://203.0.113.10:8080/hxcloud/appcity/openDoorByMobile.do?BLOCKID="+PrefrenceUtils.getStringUser("BLOCKID", mContext)+"&COMMUNITYID="+COMMUNITYID+"&CELLID="+PrefrenceUtils.getStringUser_("CELLID", mContext)+"&USERID="+mUserId+"&LOCKMAC="+usersKeys.get(position).getLOCKMAC()+"&FKEY="+fkey+"&TIMESTAMP="+timestamp;
		c2BHttpRequest.getHttpResponse(url, 2);
	}
	
	private Object[] imageLoadObj;

	@Override
	public void onLogin(UcsReason reason) {

	}

}
