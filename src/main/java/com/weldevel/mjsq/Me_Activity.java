/*
 * A profile page fragment that reads a stored user state (0 to 3) from preferences to set a status
 * label and loads the user's avatar. Taps on the label, the avatar and each menu entry are routed
 * through one click handler to other activities. Most entries pass through checkLogin or
 * checkHousing, which read the same state again and send the user to login or housing screens when
 * the state is too low. The inflated view is kept in a field and reused, so setup runs once and
 * refresh re-applies the state to it.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldevel.face.FaceListActivity;
import com.weldevel.mjsq.adapter.ImageLoadUtils;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.listener.YunListner;
import com.weldevel.mjsq.smart.YYSmartLockActivity;
import com.weldevel.mjsq.view.CircleImageView;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;

public class Me_Activity extends Fragment implements View.OnClickListener,YunListner.IVerifyMobile {
	private TextView stateText;
	private View mView;
	private Context mContext;
	private CircleImageView me_image;
	private Uri mPath;
	private LinearLayout my_hous, myorder, address, openrecord;
	private Object[] imageLoadObj;
	private SwipeRefreshLayout main_srl_view;
	private RelativeLayout rel_layout12, numberLayout;
	private String mTuyaPhoneBind = "";
	private RelativeLayout relDoor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated only on the first call and returned unchanged afterwards, so
		// listeners and the initial state are set only once per fragment instance.
		if (mView == null) {
			mContext = getActivity();
			mView = inflater.inflate(R.layout.me_layout, container, false);
			// imageLoadObj must be ready before inResume runs, because inResume passes it to
			// loadImage.
			imageLoadObj = ImageLoadUtils.initImageLoad(mContext, 0);
			initView();

			inResume();
			return mView;
		} else {
			return mView;
		}
	}

	/**
	 * The parsed state picks the label text, and the same number is stored as the label's tag so
	 * onClick can branch on it without reading preferences again. A value outside 0 to 3 leaves
	 * the label unchanged.
	 */
	private void inResume() {
		if (mContext != null) {
			String state = PrefrenceUtils
					.getStringUser("state", mContext);
			switch (Integer.parseInt(state)) {
			case 0:
				// 未登陆
				stateText.setTag(0);
				stateText.setText("登录/注册");
				break;
			case 1:
				// 未认证
				stateText.setTag(1);
				stateText.setText("您尚未认证（点击认证房屋）");
				break;
			case 2:
				stateText.setTag(2);
				stateText.setText("房屋尚未通过审核（审核中）");
				break;
			case 3:
				stateText.setTag(3);
				// State 3 shows the stored HOUSING value as the label.
				stateText.setText(""
						+ PrefrenceUtils
						.getStringUser("HOUSING",
								mContext));
				break;
			}
			String uri = PrefrenceUtils
					.getStringUser("photo", mContext);
			// A stored photo value of "0" skips loading. Any other value is appended to a fixed
			// image path on the server.
			if (!uri.equals("0"))
				ImageLoadUtils.loadImage(imageLoadObj,
						"http://203.0.113.10:8080/images/" + uri,
						me_image);

		}
	}

	/**
	 * Re-reads the state and avatar into the existing views without rebuilding the layout.
	 */
	public void refresh() {
		inResume();
	}

	private void initView() {
		main_srl_view = (SwipeRefreshLayout) mView
				.findViewById(R.id.main_srl_view);
		// Pull-to-refresh reloads no data; it only hides the spinner after 2000 ms.
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				main_srl_view.postDelayed(new Runnable() {

					@SuppressLint("NewApi")
					@Override
					public void run() {
						// The delayed runnable can fire after the host activity is gone, so it
						// returns early rather than touching a dead UI.
						if (getActivity() == null || getActivity().isDestroyed())
							return;
						main_srl_view.setRefreshing(false);
					}
				}, 2000);
			}
		});
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black,
				R.color.black);
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);

		stateText = (TextView) mView.findViewById(R.id.textView12);
		stateText.setOnClickListener(this);
		me_image = (CircleImageView) mView
				.findViewById(R.id.me_image);
		my_hous = (LinearLayout) mView.findViewById(R.id.my_hous);
		myorder = (LinearLayout) mView.findViewById(R.id.myorder);
		address = (LinearLayout) mView.findViewById(R.id.address);
		openrecord = (LinearLayout) mView.findViewById(R.id.openrecord);

		rel_layout12 = (RelativeLayout) mView.findViewById(R.id.rel_layout12);
		numberLayout = (RelativeLayout) mView.findViewById(R.id.number_layout);

		relDoor = (RelativeLayout) mView.findViewById(R.id.rel_door);

		mView.findViewById(R.id.rel_qrcode).setOnClickListener(this);
		relDoor.setOnClickListener(this);

		me_image.setOnClickListener(this);
		my_hous.setOnClickListener(this);
		myorder.setOnClickListener(this);
		address.setOnClickListener(this);
		openrecord.setOnClickListener(this);
		LinearLayout layout = (LinearLayout) mView.findViewById(R.id.layout);
		// Every direct child of this container shares the fragment's click listener. Ids not
		// listed in onClick fall through to default and do nothing.
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).setOnClickListener(this);

		}
		Util.showIntro(getActivity(), me_image, "me_image", "个人信息",
				"点击进入查看我的信息");
	}

	@Override
	public void onClick(View v) {
		PrefrenceUtils.getStringUser("state", mContext);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.textView12:
			// The tag comes from inResume. For example, state 1 gives tag 1 and opens
			// HousingAuthorityActivity, while tags 2 and 3 both open HousingList.
			switch ((int) v.getTag()) {
			case 0:
				// 未登陆
				openActivity(Login_Activity.class);
				break;
			case 1:
				// 未认证
				openActivity(HousingAuthorityActivity.class);
				break;
			case 2:
				openActivity(HousingList.class);
				break;
			case 3:
				openActivity(HousingList.class);
				break;
			}
			break;
		case R.id.me_image:
			checkLogin(MemberInfoActivity.class);
			break;
		case R.id.my_hous:
			checkLogin(HousingList.class);
			break;
		case R.id.myorder:
			checkHousing(OrderActivity.class);
			break;
		case R.id.address:
			checkHousing(AddressManageActivity1.class);
			break;
		case R.id.openrecord:
			checkHousing(OpenDoorRecordActivity.class);
			break;
		case R.id.re_bjrecord:
			openActivity(SmartHomeActivity.class);
			break;
		case R.id.rel_layout_jifen:
			checkHousing(JifenListActivity.class);
			break;
		case R.id.rel_blue_tooth:
			checkHousing(BlueToothOpenActivity.class);
			break;
		case R.id.rel_door:
			checkHousing(MACDoorActivity.class);
			break;

		// The smart lock entry opens its activity with no state check.
		case R.id.rel_layout_smart_lock:

			intent.setClass(mContext, YYSmartLockActivity.class);
			startActivity(intent);

			break;

		case R.id.rel_qrcode:
			checkHousing(QrCodeDoorActivity.class);
			break;

		case R.id.rel_wallet: // 钱包
			checkHousing(WalletActivity.class);
			break;

		case R.id.rel_layout_coupon: // 优惠卡
			checkHousing(CouponListActivity.class);
			break;
		case R.id.rel_layout2:// 我的租赁
			checkLogin(MyHouseLeaseList.class);
			break;
		case R.id.rel_layout3:
			openActivity(SetActivity.class);
			break;
		case R.id.rel_layout10:
			checkLogin(SetPwdActivity.class);
			break;
		case R.id.rel_layout11:
			checkHousing(GuestPassActivity.class);
			break;
		case R.id.rel_layout12:
			checkHousing(FaceListActivity.class);
			break;
		case R.id.number_layout:
			openActivity(FixedPhoneActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Any state other than "0" counts as logged in and opens the target; "0" shows a toast and
	 * opens Login_Activity instead.
	 */
	private void checkLogin(Class<?> cla) {
		String state = PrefrenceUtils.getStringUser("state",
				mContext);
		if (state.equals("0")) {
			ToastUtil.showMessage(mContext, "请先登录");
			openActivity(Login_Activity.class);
		} else {
			openActivity(cla);
		}

	}

	/**
	 * Only states other than 0, 1 and 2 reach the target. For example, "3" opens cla, while "1" or
	 * "2" shows a toast and opens HousingList.
	 */
	private void checkHousing(Class<?> cla) {
		String state = PrefrenceUtils.getStringUser("state",
				mContext);
		if (state.equals("0")) {
			ToastUtil.showMessage(mContext, "请先登录");
			openActivity(Login_Activity.class);
		} else if (state.equals("1")) {
			ToastUtil.showMessage(mContext, "请先认证房屋");
			openActivity(HousingList.class);
		} else if (state.equals("2")) {
			ToastUtil.showMessage(mContext, "请先审核房屋");
			openActivity(HousingList.class);
		} else {
			openActivity(cla);
		}
	}

	/**
	 * Starts the given activity from this fragment with an intent that carries no extras.
	 */
	public void openActivity(Class<?> cls) {
		Intent intent = new Intent(mContext, cls);
		startActivity(intent);
	}

	@Override
	public void verTuyaMobRes(boolean res) {
		Log.d("weldevel1", "res:" + res);

	}

}
