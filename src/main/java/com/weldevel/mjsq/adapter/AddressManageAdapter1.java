/*
 * Lists delivery addresses, each row showing phone, name, the joined province, city, district and
 * street, and an image marking the default address. Tapping that image rewrites the ISDEFAULT
 * flags in the shared list and swaps the image. It then posts the tapped address with its new flag
 * through the C2BHttpRequest, which was built with this adapter as its HttpListener, so the reply
 * comes back to OnResponse. A reply with code "101" redraws the list, and any reply that parses
 * has its message shown as a toast. Choice callbacks from CommonHintDialog are passed on to the
 * listener registered through setOnCheckedChanged, with flag 1 added.
 */
package com.weldevel.mjsq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.app.JwyBaseAdapter;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.view.CommonHintDialog;
import com.weldevel.mjsq.vo.AddressList;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.List;

@SuppressLint("NewApi")
public class AddressManageAdapter1 extends JwyBaseAdapter<AddressList> implements CommonHintDialog.onCheckedChanged,HttpListener{

	/**
	 * This is the list handed to the superclass; getView reads it and the click listener changes
	 * its flags in place.
	 */
	private List<AddressList> addressLists;
	/**
	 * Built with this adapter as its HttpListener, so every post made by commitData is answered in
	 * OnResponse.
	 */
	C2BHttpRequest c2BHttpRequest=new C2BHttpRequest(this);
	/**
	 * Stays null until setOnCheckedChanged is called, and getChoiceData needs it to be set first.
	 */
	private onCheckedChanged listener;
    BaseModel baseModel;
	public AddressManageAdapter1(Context context,
			List<AddressList> addressLists) {
		super(context, addressLists);
		this.addressLists = addressLists;
	}
	
	/**
	 * OnResponse passes in the list already held, so here this only redraws rows with the flags
	 * the click listener set.
	 */
	private void refresh(List<AddressList> mResults) {
		this.addressLists = mResults;
		notifyDataSetChanged();
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.address_manage1_adapter_layout, null);
			holder = new Holder();
			holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
			holder.isdefault = (ImageView) view.findViewById(R.id.isdefault);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// The row's data comes from addressLists by index, so position must be below its size.
		AddressList addressList = addressLists.get(position);
		holder.tv_phone.setText(addressList.getMOBILE());
		holder.tv_name.setText(addressList.getNAME());
		holder.tv_address.setText(addressList.getPROVINCE()
				+ addressList.getCITY() + addressList.getDISTRICT()
				+ addressList.getADDRESS());
		// Only the exact text "T" counts as default; null or any other value shows the unchecked
		// image.
		if ("T".equals(addressList.getISDEFAULT())) {
			holder.isdefault.setBackgroundResource(R.drawable.checkbox_true);
		} else {
			holder.isdefault.setBackgroundResource(R.drawable.checkbox_false);
			
		}
		// A new listener is attached on every bind and captures this row's holder, address and
		// position, so a recycled view acts on the row it now shows.
		holder.isdefault.setOnClickListener(new IsDefaultIVListener(holder,
				addressList, position));
		
		return view;
	}


	static class Holder {
		TextView tv_phone;
		TextView tv_address;
		TextView tv_name;
		ImageView isdefault;
	
	}

	class IsDefaultIVListener implements View.OnClickListener {
		private Holder holder;
		private AddressList address;
		private int position;

		public IsDefaultIVListener(Holder holder, AddressList address, int position) {
			super();
			this.holder = holder;
			this.address = address;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// Each branch clears every flag first, so at most one address stays "T". With flags
			// [T,F,F], tapping row 2 gives [F,F,T] and posts "T". Tapping row 0 instead gives
			// [F,F,F] and posts "F".
			if ("T".equals(address.getISDEFAULT())) {
				for (AddressList item : addressLists) {
					item.setISDEFAULT("F");
				}
				// The flag is set through position, while commitData receives the captured
				// address, so both must refer to the same entry.
				addressLists.get(position).setISDEFAULT("F");
				// Only this row's image changes right away; other rows show their new flags after
				// a redraw, such as the one a "101" reply triggers.
				holder.isdefault.setBackgroundResource(R.drawable.checkbox_false);
				commitData(address,"F");
			} else {
				for (AddressList item : addressLists) {
					item.setISDEFAULT("F");
				}
				addressLists.get(position).setISDEFAULT("T");
				commitData(address,"T");
				holder.isdefault.setBackgroundResource(R.drawable.checkbox_true);
				
			}
		}
	}
	
	
	/**
	 * The form body carries the address fields and the chosen flag, the operator and user ids from
	 * preferences, and a millisecond timestamp. It also carries a key from getKey over the
	 * operator id and that same timestamp. The request uses flag 1, which OnResponse receives but
	 * never tests.
	 */
	private void commitData(AddressList addressVO,String isdefault){
		String operId = PrefrenceUtils.getStringUser("OPERID", mContext);
		String timestamp = System.currentTimeMillis() + "";
		// Concatenating with "" turns a null operator id into the text "null" before the key is
		// derived.
		String key = c2BHttpRequest.getKey(operId+ "", timestamp);
		RequestParams params = new RequestParams();
		params.addBodyParameter("NAME",addressVO.getNAME());
		params.addBodyParameter("MOBILE",addressVO.getMOBILE() );
		params.addBodyParameter("PROVINCE",addressVO.getPROVINCE());
		params.addBodyParameter("CITY",addressVO.getCITY() );
		params.addBodyParameter("DISTRICT", addressVO.getDISTRICT());
		params.addBodyParameter("ISDEFAULT", isdefault);
		params.addBodyParameter("ADDRESS",addressVO.getADDRESS());
		params.addBodyParameter("OPERID", operId);
		String userId = PrefrenceUtils.getStringUser("userId", mContext);
		params.addBodyParameter("USERID", userId);
		params.addBodyParameter("FKEY", key);
		params.addBodyParameter("TIMESTAMP", timestamp);
		params.addBodyParameter("RID", addressVO.getRID()+"");
		c2BHttpRequest.postHttpResponse("http://203.0.113.10:8080/hxcloud/appOto/updateRecevieAdrr.do", params, 1);
	}

	@Override
	public void OnResponse(String result, int flag) {
		// A null result, or a body that DataPaser cannot turn into a BaseModel, produces no toast
		// and no redraw.
		if (result != null) {
			baseModel=DataPaser.json2Bean(result, BaseModel.class);
			if (baseModel!=null) {
				// Only code "101" redraws the list; every other code just shows the server's
				// message.
				if ("101".equals(baseModel.getCode())) {
					refresh(addressLists);
					ToastUtil.showMessage(mContext, baseModel.getMsg());
				}else {
					ToastUtil.showMessage(mContext, baseModel.getMsg());	
				}
			}
		}
	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener=listener;
	}

	/**
	 * This is the two-argument callback exposed to callers. The one-argument dialog callback below
	 * is turned into it with flag 1.
	 */
	public interface onCheckedChanged{
		void getChoiceData(int position,int flag);
	}
	public interface onDefaultChanged{
		void istrue(AddressList address);
		void isfalse(AddressList address);
	}

	/**
	 * The dialog's position is forwarded with flag 1.
	 */
	@Override
	public void getChoiceData(int position) {
		listener.getChoiceData(position,1);
		
	}

}
