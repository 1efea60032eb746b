/*
 * Shows a payment screen for one of several order kinds, selected by the integer "index" intent
 * extra, and starts payment through WxPay in the mode the user picks. onCreate runs initData,
 * which reads the extras for that index and registers a receiver for PAYWINXIN, and then initView,
 * which fills the bill or order layout, starts a countdown and lists three payment modes. Tapping
 * the confirm button builds a RequestParams set for the index, signed by an FKEY from getKey over
 * an id and the current timestamp, and hands it to WxPay together with the mode. Results come back
 * through the broadcast receiver, aliPayHandler or onActivityResult. A success leads to
 * paySuccessOpe, and its type-2 response ends in onFinish.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.videogo.util.LogUtil;
import com.weldevel.mjsq.adapter.ImageLoadUtils;
import com.weldevel.mjsq.adapter.PayModeAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.base.MyActivityManager;
import com.weldevel.mjsq.base.db.dao.ShopsCartDao;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.pay.weixin.PayResult;
import com.weldevel.mjsq.pay.weixin.WxPay;
import com.weldevel.mjsq.view.CircleImageView;
import com.weldevel.mjsq.view.MyListView;
import com.weldevel.mjsq.view.downview.CountdownView;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.Detail;
import com.weldevel.mjsq.vo.OrderPayRequest;
import com.weldevel.mjsq.vo.OrderRequest;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class PayActivity extends BaseActivity implements android.view.View.OnClickListener, HttpListener, AdapterView.OnItemClickListener {

	/**
	 * Action the receiver filters on; the sender puts the result code in the "errCode" extra.
	 */
	public  static final String PAYWINXIN = "BROADCASTVAR_PAYWINXIN";
	public  static final String WINXINLOGIN = "BROADCASTVAR_WINXINLGGIN";
	/** Signature permission a sender of {@link #PAYWINXIN} must hold, so only this app can report a payment. */
	public  static final String PAYPERMISSION = "com.weldevel.mjsq.permission.PAY_RESULT";
	private CircleImageView me_image;//物业头像
	private TextView bill_price,tv_total_price;//账单价格
	private TextView title;//标题
	private RelativeLayout bill_layout;//账单布局
	private TextView tvBill;
	private LinearLayout o2o_layout;//O2O支付布局
	private String orderPrice;//物业缴纳的费用
	private String IMG;//团购的图片
	private String NAME;//团购标题
	private TextView login_textView04, tv_shangjia;
	private Object[] imageLoadObj;
	/**
	 * Created in initData with this activity as listener, so each getHttpResponse call comes back
	 * to OnResponse with the type number it was given: 1 for the wallet credit and 2 for the
	 * paid-order report.
	 */
	C2BHttpRequest c2BHttpRequest = null;

	/**
	 * Comes from the "index" extra and is -1 when it is missing; then no branch in initView or
	 * onClick matches, and WxPay receives an empty params set.
	 */
	private int index;
	private ShopsCartDao shopsCartDao;

	private RequestParams params;
	OrderRequest orderRequest;//多商品订单和团购订单的json解析对象

	private PayModeAdapter payModeAdapter;
	private MyListView mPayModeLv;
	private String uuid;//物业缴费的uuid
	private String data;
	//缴纳宽带费的参数
	private String mUUid;
	private String mRid;
	private int mUnitId;

	private String STATE;
	private String ORDERNO;
	private String SHOPID;
	private String userId;
    private String mPrice;
    private double mKeyongJifen;
    private int mCouponId;
    private CountdownView mVCountDownTime;
    /**
     * Holds the "price" extra, except for index 7 where it is replaced by "order_data"; the
     * confirm button shows it.
     */
    public String mTotalVal;
    public String mOrderNum;
	/**
	 * Assigned only after initView returns; the toasts in onActivityResult use it.
	 */
	private PayActivity mContext;
    private static final String TAG = "PayActivity";
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_activity_layout);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// initData must run first, because initView branches on index and displays orderPrice and
		// mTotalVal, which only initData sets.
		initData();
		initView();
		mContext = this;
	}
	protected void initView(){
		bill_layout = (RelativeLayout) findViewById(R.id.bill_layout);
		o2o_layout = (LinearLayout) findViewById(R.id.o2o_layout);
		title = (TextView) findViewById(R.id.title);
		tvBill = findViewById(R.id.bill);
		me_image = (CircleImageView) findViewById(R.id.me_image);
		bill_price = (TextView) findViewById(R.id.bill_price);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_shangjia = (TextView) findViewById(R.id.tv_shangjia);
		findViewById(R.id.regis_back).setOnClickListener(this);
		login_textView04 = (TextView) findViewById(R.id.login_textView04);
		login_textView04.setText("确认支付￥"+mTotalVal);
		login_textView04.setOnClickListener(this);
		me_image.setBackgroundResource(R.drawable.meijia_logo);
		title.setText(PrefrenceUtils.getStringUser("HOUSING", this));
		mVCountDownTime = (CountdownView) findViewById(R.id.id_cv_home_count_down);
		if (index == 0) {
			// For index 0, ORDERNO is also set to the bill uuid so that paySuccessOpe reports it.
			ORDERNO = uuid = getIntent().getStringExtra("uuid");
			bill_layout.setVisibility(ViewGroup.VISIBLE);
			o2o_layout.setVisibility(ViewGroup.GONE);
			bill_price.setText("￥"+orderPrice);
			tvBill.setText("账单金额");
		}else if (index == 3) {
			ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.1:8080/images/"+IMG, (ImageView) findViewById(R.id.head));
			tv_total_price.setText("￥"+mTotalVal);
			tv_shangjia.setText(NAME);
		}else if (index == 4) {
			tvBill.setText("支付金额");
			bill_layout.setVisibility(ViewGroup.VISIBLE);
			o2o_layout.setVisibility(ViewGroup.GONE);
			bill_price.setText("￥"+orderPrice);
		} else if(index == 5) {
			uuid = getIntent().getStringExtra("uuid");
			bill_layout.setVisibility(ViewGroup.VISIBLE);
			o2o_layout.setVisibility(ViewGroup.GONE);
			bill_price.setText("￥"+orderPrice);
			tvBill.setText("支付审核费用");
		} else if(index == 6) {
			uuid = getIntent().getStringExtra("uuid");
			bill_layout.setVisibility(ViewGroup.VISIBLE);
			o2o_layout.setVisibility(ViewGroup.GONE);
			bill_price.setText("￥"+orderPrice);
			tvBill.setText("支付金额");
		} else if(index == 7){
			tv_total_price.setText("￥"+mTotalVal);
		}
		mVCountDownTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mVCountDownTime.stop();
            }
        });
		// 15 * 60 * 1000 = 900000 ms, which is 15 minutes. When it ends, the listener only stops
		// the view; it neither closes the screen nor blocks the confirm button.
		mVCountDownTime.start(15*60*1000);
		//支付方式listView
		ArrayList<Map<Integer, String>> payModes = new ArrayList<>();
		Map<Integer, String> map;
		// Each row gets a map whose single key equals its position. The tapped position later
		// becomes selectIndex, which is sent to WxPay and, for index 7, sent as payStatus.
		for(int i=0;i<3;i++) {
			map = new HashMap<>();
			if(i==0) {
				map.put(i, "支付宝支付");
			}
			if(i==1) {
				map.put(i, "微信支付");
			}
			if(i==2) {
				map.put(i, "云闪付支付");
			}
			payModes.add(map);
		}
		mPayModeLv = (MyListView) findViewById(R.id.pay_mode_lv);
		payModeAdapter = new PayModeAdapter(this);
		mPayModeLv.setAdapter(payModeAdapter);
		payModeAdapter.setData(payModes);
		mPayModeLv.setOnItemClickListener(this);
	}
	protected void initData() {
		imageLoadObj = ImageLoadUtils.initImageLoad(this, 0);//初始化ImageLoader
		c2BHttpRequest = new C2BHttpRequest(this, this);//网络请求工具

		index = getIntent().getIntExtra("index", -1);//index = 0 物业缴费跳转  index = 3 团购跳转  index = 4 充值跳转  index = 5 IPTV缴费跳转  index = 6 社保缴费跳转
		// Both fields take "price". For index 7, mTotalVal is overwritten below, while orderPrice
		// keeps this value.
		mTotalVal = orderPrice = getIntent().getStringExtra("price");
		if (index == 3) {
			NAME = getIntent().getStringExtra("NAME");
			IMG = getIntent().getStringExtra("IMG");
			data = getIntent().getStringExtra("data");
			SHOPID = getIntent().getStringExtra("SHOPID");
			STATE = getIntent().getStringExtra("STATE");
			ORDERNO = getIntent().getStringExtra("ORDERNO");
			// mPrice is sent as TOTALVAL by paySuccessOpe. It is assigned only for index 3 and
			// index 7.
			mPrice = getIntent().getStringExtra("price");
			mKeyongJifen = getIntent().getDoubleExtra("jifen",0);
			mCouponId = getIntent().getIntExtra("coupon_id",0);
		} else if(index == 5) {
			mUUid = getIntent().getStringExtra("uuid");
			mRid = getIntent().getStringExtra("RID");
			mUnitId = getIntent().getIntExtra("unitId",0);
			Log.d("pay", "认证参数："+"muuid="+mUUid+"   rid="+mRid+"   unitid="+mUnitId);
		} else if(index == 7) {
            // For index 7 the amount comes from "order_data" and serves as both the displayed
            // total and the reported TOTALVAL; the order number doubles as ORDERNO.
            mTotalVal = getIntent().getStringExtra("order_data");
            mPrice = mTotalVal;
            mOrderNum = getIntent().getStringExtra("order_number");
            ORDERNO = mOrderNum;
            SHOPID = getIntent().getStringExtra("SHOPID");
        }
		Log.d("yinbao", "yinbao SHOPID："+SHOPID);
		IntentFilter filter = new IntentFilter();
		filter.addAction(PAYWINXIN);
		// Passing PAYPERMISSION means broadcasts are delivered only from senders holding it.
		// onDestroy unregisters the receiver.
		this.registerReceiver(receiver,filter,PAYPERMISSION,null);
		userId = PrefrenceUtils.getStringUser("userId",this);
	}

    private BroadcastReceiver receiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A missing extra defaults to 2, which matches no branch below, so such a broadcast
			// changes nothing.
			int errcode = intent.getIntExtra("errCode",2);
			if(action.equals(PAYWINXIN)) {
				// With the static WxPay.isWallet flag set, a 0 code credits the wallet by
				// orderPrice through request type 1 instead of taking the normal success path.
				if(WxPay.isWallet && errcode == 0) { //充值成功
					String userId = PrefrenceUtils.getStringUser_("userId", PayActivity.this);
					String mobile = PrefrenceUtils.getStringUser_("MOBILE", PayActivity.this);
					String userName = PrefrenceUtils.getStringUser_("USERNAME", PayActivity.this);
					String TIMESTAMP = System.currentTimeMillis()+"";
					// The key is computed over the user id and the same timestamp that is sent as
					// TIMESTAMP, so both values must come from this one call.
					String MD5 = c2BHttpRequest.getKey(userId +"", TIMESTAMP);
					String url = "http://203.0.113.1:8080/hxcloud/appcity/addWallet.do?USERID="+userId+"&MOBILE="+mobile+"&USERNAME="+userName+"&ADDBALANCE="+orderPrice+"&FKEY="+MD5+"&TIMESTAMP="+TIMESTAMP;
					c2BHttpRequest.getHttpResponse(url,1);
					Log.e("1234", "URL=" + "http://203.0.113.1:8080/hxcloud/appcity/addWallet.do?USERID="+userId+"&MOBILE="+mobile+"&USERNAME="+userName+"&ADDBALANCE="+orderPrice+"&FKEY="+MD5+"&TIMESTAMP="+TIMESTAMP);
				} else {
					if(errcode == -2) { //用户取消支付
						ToastUtil.showMessage(getApplicationContext(), "取消支付");
					} else if(errcode == -1) { //订单code无效
					} else if(errcode == 0) { //支付成功
						ToastUtil.showMessage(getApplicationContext(), "支付成功");
						paySuccessOpe();
					}
				}

			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			this.unregisterReceiver(receiver);
		}
	}
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled only on ACTION_DOWN and opens the exit dialog. Returning true keeps the
		// system from closing the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	private void onExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付：");
		builder.setMessage("确定退出支付吗");
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Result code 2 is also the code used when index 7 finishes and when
				// onActivityResult closes the screen.
				setResult(2);
				finish();
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.regis_back:
				onExit();
				break;
			case R.id.login_textView04:
				//*********微信支付参数封装*********
				params = new RequestParams();
				String userId = PrefrenceUtils.getStringUser_("userId",this);
				String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", PayActivity.this);
				// The signing id differs per branch: communityId for 0, 5 and 6; SHOPID for 3;
				// userId for 4; and for 7, the userId read with getStringUser.
				if (index == 0) {
					String timestamp = System.currentTimeMillis()+"";
					String md5 = c2BHttpRequest.getKey(communityId+"", timestamp);
					params.addBodyParameter("FKEY", md5);
					params.addBodyParameter("TIMESTAMP", timestamp);
					params.addBodyParameter("OPERID", PrefrenceUtils.getStringUser("OPERID", PayActivity.this));
					params.addBodyParameter("COMMUNITYID", communityId);
					params.addBodyParameter("ORDERNUM", uuid);
					params.addBodyParameter("VAL", orderPrice);
					params.addBodyParameter("TYPE", "WY");
					params.addBodyParameter("PAYTYPE", "W");
					params.addBodyParameter("PLATFORM", 1+"");
				} else if (index == 3) {
					Log.d("商品数据======", data);
					// If the data does not parse, orderRequest stays null, no parameters are
					// added, and WxPay is still called with the empty set.
					orderRequest = DataPaser.json2Bean(data, OrderRequest.class);
					if(orderRequest != null) {
						// These fields are written into the master before the request is
						// serialized, so that the DATA parameter carries the pay type, order
						// number and state.
						orderRequest.getMaster().setPayType("W");
						orderRequest.getMaster().setORDERNO(ORDERNO);
						orderRequest.getMaster().setSTATE(STATE);
						String timestamp = System.currentTimeMillis() + "";
						String md5 = c2BHttpRequest.getKey(SHOPID + "", timestamp);
						params.addBodyParameter("FKEY", md5);
						params.addBodyParameter("TIMESTAMP", timestamp);
						params.addBodyParameter("DATA", DataPaser.bean2Json(orderRequest));
						params.addBodyParameter("SHOPID", SHOPID);
						params.addBodyParameter("PLATFORM", 1 + "");//转化为字符串
					}
				}else if(index == 4) { //充值
					String timestamp = System.currentTimeMillis()+"";
					String md5 = c2BHttpRequest.getKey(userId+"", timestamp);
					params.addBodyParameter("FKEY", md5);
					params.addBodyParameter("TIMESTAMP", timestamp);
					params.addBodyParameter("VAL", orderPrice);
					params.addBodyParameter("PLATFORM", 1+"");
					params.addBodyParameter("TYPE", "CZ");
				} else if(index == 5) { //IPTV缴费 宽带
					String timestamp = System.currentTimeMillis()+"";
					String md5 = c2BHttpRequest.getKey(communityId+"", timestamp);
					params.addBodyParameter("FKEY", md5);
					params.addBodyParameter("TIMESTAMP", timestamp);
					params.addBodyParameter("OPERID", PrefrenceUtils.getStringUser("OPERID", PayActivity.this));
					params.addBodyParameter("COMMUNITYID", communityId);
					params.addBodyParameter("ORDERNUM", uuid);
					params.addBodyParameter("VAL", orderPrice);
					params.addBodyParameter("TYPE", "WY");
					params.addBodyParameter("PAYTYPE", "W");
					params.addBodyParameter("PLATFORM", 1+"");
					// Index 5 sends the same fields as index 0 plus the unit, RID and uuid read
					// from its extras.
					params.addBodyParameter("UNITID",mUnitId+"");
					params.addBodyParameter("RID",mRid);
					params.addBodyParameter("uuid",mUUid);
				} else if(index == 6) { //社保缴费
					String timestamp = System.currentTimeMillis()+"";
					String md5 = c2BHttpRequest.getKey(communityId+"", timestamp);
					params.addBodyParameter("FKEY", md5);
					params.addBodyParameter("TIMESTAMP", timestamp);
					params.addBodyParameter("OPERID", PrefrenceUtils.getStringUser("OPERID", PayActivity.this));
					params.addBodyParameter("COMMUNITYID", communityId);
					params.addBodyParameter("ORDERNUM", uuid);
					params.addBodyParameter("VAL", orderPrice);
					// Apart from TYPE being "THIRD", this branch matches the index 0 parameters.
					params.addBodyParameter("TYPE", "THIRD");
					params.addBodyParameter("PAYTYPE", "W");
					params.addBodyParameter("PLATFORM", 1+"");
				}
                else if(index == 7) { //超市支付
                    OrderPayRequest request = new OrderPayRequest();
                    String timestamp = System.currentTimeMillis()+"";
                    String userId_ = PrefrenceUtils.getStringUser("userId",this);
                    String md5 = c2BHttpRequest.getKey(userId_, timestamp);
					// The selected row position is sent as text, so the second row becomes "1".
					request.setPayStatus(selectIndex+"");
					request.setTotalAmount(mTotalVal);
					request.setOutTradeNo(mOrderNum);
					request.setSubject("云家惠超市订单");
					request.setBody("云家惠超市订单");
                    params.addBodyParameter("pay",new Gson().toJson(request));
					params.addBodyParameter("FKEY", md5);
					params.addBodyParameter("TIMESTAMP", timestamp);
					params.addBodyParameter("USERID",userId_);
					LogUtil.i(TAG,request.toString());
                }
				//******* 云闪付和支付宝支付******
				new WxPay(this, params, index, selectIndex,aliPayHandler);
				break;
			default:
				break;
		}
	}

	/**
	 * 支付成功后的操作
	 * */
	private void paySuccessOpe() {
		// Each value is concatenated into the query as it stands, so the fields an index never
		// assigns are sent as the text "null".
		String url = "http://203.0.113.1:8080/hxcloud/appShop/paySuccess.do?&TOTALVAL="+mPrice+"&userId="+userId+"&SHOPID="+SHOPID+"&ORDERNO="+ORDERNO;
		c2BHttpRequest.getHttpResponse(url, 2);
	}

	@Override
	public void destroy() {
		// Closes the screen whenever the listener interface calls destroy.
		finish();
	}

	@Override
	public void OnResponse(String result, int type) {
		// Type 1 shows the server message and closes, type 2 runs onFinish, and types 3 and 4 are
		// only logged.
		if (result != null) {
			switch (type) {
				case 1:
					Log.e("1234", result);
					BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
					Toast.makeText(PayActivity.this, baseModel.getMsg(), Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 2:
					Log.e("1234", "paySuccess:"+result+" shopid:=="+SHOPID);
					onFinish();
					break;
				case 3:
					Log.e("1234", "yinbao addorderResult: "+result);
					break;
				case 4:
					Log.e("1234", "pay addorderResult: "+result);
					break;

			}
		} else {//接口没有返回数据时，支付成功的请求仍然结束页面
			// A missing response still finishes a type-2 report, but a type-1 wallet credit with
			// no response leaves the screen open.
			if (type == 2){
				onFinish();
			}
		}

	}

	public void onFinish() {
		//团购清空购物车的操作
		if (index == 5) {
			setResult(1);
		} else if(index == 7) {
			setResult(2);
		} else {
			shopsCartDao = new ShopsCartDao(this);
			if (orderRequest != null) {
				List<Detail> details = orderRequest.getDetail();
				for (Detail detail : details) {
					shopsCartDao.deleteGood(detail.getProdId());
				}
			}
			finish();
			MyActivityManager.getInstance().killActivity(SaleDetailsConfirmOrderActivity.class);
			MyActivityManager.getInstance().killActivity(SaleDetailsActivity.class);
		}
		finish();
	}
	/**
	 * Defaults to 0, so the first payment row is used when the user never taps a row.
	 */
	private int selectIndex = 0;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectIndex = position;
		// Lets the adapter mark the chosen row. The position itself is read only later, in
		// onClick.
		payModeAdapter.setMode(position);
		Log.d("mjsq","click:"+position);
	}
	private Handler aliPayHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages tagged WxPay.SDK_PAY_FLAG are handled; any other message is ignored.
			if (msg.what == WxPay.SDK_PAY_FLAG) {
				//获取支付状态
				PayResult result = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 获取同步调用结果
				 */
				result.getResult();
				String resultStatus = result.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				Log.d("mjsq","支付结果CODE==="+"resultStatus："+resultStatus);
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					ToastUtil.showMessage(PayActivity.this,"支付成功");
					paySuccessOpe();
				} else {
					// A failure only shows a toast and keeps the screen open, so the user can tap
					// confirm again.
					ToastUtil.showMessage(PayActivity.this,"支付失败，请重新支付");
				}
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// A null intent is ignored. For any other "pay_result", the matching value only shows a
		// toast, and the screen always closes with result 2 without calling paySuccessOpe.
		if(data == null) return;
		String data_str = data.getExtras().getString("pay_result");
		if(data_str.equalsIgnoreCase("success")){
			LogUtil.i(TAG," 支付成功！ ");
			ToastUtil.showMessage(mContext," 支付成功！");
		}else if(data_str.equalsIgnoreCase("fail")){
			LogUtil.i(TAG," 支付失败！ ");
			ToastUtil.showMessage(mContext," 支付失败！");
		}else if(data_str.equalsIgnoreCase("cancel")){
			LogUtil.i(TAG," 你已取消了本次订单的支付！ ");
			ToastUtil.showMessage(mContext," 你已取消了本次订单的支付！");
		}
		setResult(2);
		finish();
	}
}
