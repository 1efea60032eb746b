/*
 * Shows a popup of caller-given height at the top of the anchor and asks for an ad as soon as it
 * is built. The first returned picture is loaded into its image view. Tapping the image, or
 * dismissing this popup in any way, also dismisses the second popup linked through setMain_AdPopu,
 * so two popups close together.
 */
package com.weldevel.mjsq.popuwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.ImageLoadUtils;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.ReAdVO;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

/*
 * 广告弹出框
 */
public class Main_AdPopuWindow extends PopupWindow implements View.OnClickListener, HttpListener, PopupWindow.OnDismissListener{

	private Context mContext;
	private View view;
	private Main_AdPopuWindow adPopuWindow;
	private C2BHttpRequest c2BHttpRequest;
	public Main_AdPopuWindow(Activity context,View view,int height){
		this.mContext = context;
		this.view = View.inflate(context, R.layout.ad_popwindow, null);
		setContentView(this.view);
		setHeight(height);  
		setWidth(LayoutParams.MATCH_PARENT);   
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.mypopwindow_anim_style1);
		showAtLocation(view, Gravity.TOP, 0, 0);
		initView();
		c2BHttpRequest = new C2BHttpRequest(context, this);
		String operId = PrefrenceUtils.getStringUser("OPERID",context);
		String timestamp = ""+System.currentTimeMillis();
		// The request key is derived from OPERID and the same timestamp that is sent with the URL,
		// so both must come from this one call.
		String fkey = c2BHttpRequest.getKey(operId+"", timestamp);
		String url = "http://203.0.113.10:8080/hxcloud/appcity/getAdByPosition.do?OPERID="+operId+"&COVERS=C&FKEY="+fkey+"&TIMESTAMP="+timestamp;
		// OnResponse ignores the request id and handles every reply as an ad reply.
		c2BHttpRequest.getHttpResponse(url, 4);
		setOnDismissListener(this);
	}
	
	private ImageView adImage;
	
	private void initView(){
		adImage = (ImageView) view.findViewById(R.id.linearLayout01);
		adImage.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.linearLayout01:
			this.dismiss();
			if(adPopuWindow!=null)
				adPopuWindow.dismiss();
			break;
		}
	}
	
	private Object[] imageLoadObj;

	@Override
	public void OnResponse(String result, int reqId) {
		BaseModel base = DataPaser.json2Bean(result, BaseModel.class);
		// The reply is parsed twice, first as BaseModel to check for code "101" and then as
		// ReAdVO; only the first entry's PICURL is shown, and errors from the second parse are
		// caught and logged.
		if (base != null && base.getCode().equals("101")) {
			try {
				ReAdVO re = DataPaser.json2Bean(result, ReAdVO.class);
				if (re.getData().size() > 0) {
					imageLoadObj = ImageLoadUtils.initImageLoad(mContext, 0);
					ImageLoadUtils.loadImage(imageLoadObj, "http://203.0.113.10:8080/images/"+re.getData().get(0).getPICURL(), adImage);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A null link means dismissing or tapping this popup closes nothing else.
	 */
	public void setMain_AdPopu(Main_AdPopuWindow adPopuWindow){
		this.adPopuWindow = adPopuWindow;
	}

	@Override
	public void onDismiss() {
		if(adPopuWindow!=null){
			adPopuWindow.dismiss();
		}
	}
	
}
