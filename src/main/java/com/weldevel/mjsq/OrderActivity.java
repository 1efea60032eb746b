/*
 * Shows the user's orders as a paged list with three filter tabs, pull-to-refresh, load-more,
 * order cancellation and a refund-reason picker. Every server call goes through one
 * C2BHttpRequest. It reports back to OnResponse with a type code: 1 for the order list, 2 for a
 * cancel, 3 for a refund. The fields paytype, currentPage and scroolTo carry the list query and
 * scroll position between calls. Each cancel or refund result resets them and reloads the first
 * page. Refund requests start in the adapter, which sends message 3 to the handler; that opens a
 * bottom dialog, and picking a reason sends the refund call.
 */
package com.weldevel.mjsq;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weldevel.mjsq.adapter.OrderListAdapter;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.OrderListVO;
import com.weldevel.util.CancelOrderListener;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements View.OnClickListener, HttpListener, CancelOrderListener, AbsListView.OnScrollListener {

	private int pageIndex = 1;
    /**
     * Sent as the STATE filter of the list request: "" for the all-orders tab, "WZF" or "CFN" for
     * the other two tabs.
     */
    private String paytype = "";
    /**
     * Backs the adapter. A first-page response replaces the list object, and later pages are
     * appended to it.
     */
    private List<OrderListVO.OrderList> data = new ArrayList<>();
    private Dialog dialog;
    private View inflate;

    public String mRemark = "";
    private TextView reason1;
    private TextView reason2;
    private TextView reason3;
    private TextView tv_title;
	String orderSN;
    /**
     * Both arguments are this activity, so every response arrives in OnResponse with the type code
     * passed to getHttpResponse.
     */
    C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(OrderActivity.this,OrderActivity.this);
    private LinearLayout lin_no_order;
    private TextView allOrderTv;
    private TextView noPayOrderTv;
    private TextView payedOrderTv;
    private ImageView allOrderLineIv;
    private ImageView noPayOrderLineIv;
    private ImageView payedOrderLineIv;
    private LinearLayout payTypeLl;

    /**
     * Page number sent with the next list request. It moves forward only after a successful
     * response while pages remain, so each load-more fetches the following page. Refresh, tab
     * changes, cancel and refund all set it back to 1.
     */
    private int currentPage = 1;
    private OrderListAdapter orderUnpayAdapter;
    private SmartRefreshLayout main_srl_view;
    private int allPage = 0;
    private int allNum = 0;
    private ListView lv_unpay;
    /**
     * List position restored after each list response: 0 after a reset, or the first visible row
     * captured on load-more, so appended pages do not jump the list to the top.
     */
    private int scroolTo = 0;
    private int scrolledX = 0;
    private int scrolledY = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because OnResponse uses the refresh layout, list and
        // adapter that initView looks up.
        setContentView(R.layout.order_activity_layout);
        currentPage = 1;
        initView();
        initData();
        lv_unpay.setOnScrollListener(this);//列表滚动监听
        main_srl_view.setEnableLoadMore(true);//启用上拉加载更多
    }

	/**
	 * Builds the list query from the stored user id, a millisecond timestamp, a key derived from
	 * both, the paytype filter and currentPage, and tags the reply as type 1.
	 */
	private void initData() {

        String USERID = PrefrenceUtils.getStringUser("userId",OrderActivity.this);
        String postTempTime = System.currentTimeMillis() + "";
        // The same postTempTime is both hashed into the key and sent as TIMESTAMP, so the two must
        // come from this one value.
        String key = c2BHttpRequest.getKey("" + USERID, postTempTime);
        //全部
        c2BHttpRequest.getHttpResponse("http://203.0.113.1:8080/hxcloud/appOto/getOrderByUserId.do?USERID=" + USERID + "&FKEY=" + key + "&TIMESTAMP=" + postTempTime + "&STATE=" + paytype + "&currentPage=" + currentPage, 1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Frees the image loader's in-memory bitmaps when the screen goes away.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The lint suppression covers isDestroyed in the refresh listener, which needs API 17.
	 */
	@SuppressLint("NewApi")
	protected void initView() {

        main_srl_view = (SmartRefreshLayout) findViewById(R.id.main_srl_view);
        main_srl_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh that fires after the activity is destroyed is ignored; otherwise it
                // reloads page 1 and re-enables load-more, which the last page may have turned
                // off.
                if (!isDestroyed()) {
                    currentPage = 1;
                    scroolTo = 0;
                    initData();
                    //设置 是否启用上拉加载更多（默认启用）
                    main_srl_view.setEnableLoadMore(true);
                }
            }
        });
        main_srl_view.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Saves the current top row before the next page is fetched, so OnResponse can
                // scroll back to it after the data is replaced.
                scroolTo = lv_unpay.getFirstVisiblePosition();

                initData();
            }
        });
        lin_no_order = (LinearLayout) findViewById(R.id.lin_no_order);
        findViewById(R.id.regis_back).setOnClickListener(this);

        lv_unpay = (ListView) findViewById(R.id.lv_unpay);
        payTypeLl = (LinearLayout) findViewById(R.id.pay_type_ll);
        allOrderTv = (TextView) findViewById(R.id.all_order_tv);
        noPayOrderTv = (TextView) findViewById(R.id.no_pay_order_tv);
        payedOrderTv = (TextView) findViewById(R.id.payed_order_tv);
        allOrderLineIv = (ImageView) findViewById(R.id.all_order_line_iv);
        noPayOrderLineIv = (ImageView) findViewById(R.id.no_pay_order_line_iv);
        payedOrderLineIv = (ImageView) findViewById(R.id.payed_order_line_iv);

        // Passing this as the third argument lets the adapter call cancerorder, and setHandler
        // gives it the route for refund messages.
        orderUnpayAdapter = new OrderListAdapter(this, data, this);
        orderUnpayAdapter.setHandler(handler);
        lv_unpay.setAdapter(orderUnpayAdapter);

        // This starting tab state matches the initial empty paytype, the all-orders filter.
        allOrderTv.setSelected(true);
        noPayOrderTv.setSelected(false);
        payedOrderTv.setSelected(false);
        allOrderLineIv.setSelected(true);
        noPayOrderLineIv.setSelected(false);
        payedOrderLineIv.setSelected(false);
        payTypeLl.setOnClickListener(this);
        allOrderTv.setOnClickListener(this);
        noPayOrderTv.setOnClickListener(this);
        payedOrderTv.setOnClickListener(this);

	}
    /**
     * Builds a new dialog on each call. The three reason views send their clicks to onClick, which
     * reads the chosen text. The window sits at the bottom, raised 20 pixels.
     */
    private void showRefundReason() {
        dialog = new Dialog(this,R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(OrderActivity.this).inflate(R.layout.dialog_layout, null);
        reason1 = (TextView) inflate.findViewById(R.id.reason1);
        reason2 = (TextView) inflate.findViewById(R.id.reason2);
        reason3 = (TextView) inflate.findViewById(R.id.reason3);

        reason1.setOnClickListener(this);
        reason2.setOnClickListener(this);
        reason3.setOnClickListener(this);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

	@Override
	public void OnResponse(String jsonStr, int type) {
        // Both indicators are stopped on every reply, null or not, because the code does not track
        // whether a refresh or a load-more started the request.
        main_srl_view.finishLoadMore();
        main_srl_view.finishRefresh();

        if (jsonStr != null) {
            switch (type) {

                case 1:
                    try {
                        OrderListVO orderListVO = DataPaser.json2Bean(jsonStr, OrderListVO.class);
                        if (orderListVO != null) {
                            Log.d("order", "订单===" + jsonStr);
                            String code = orderListVO.getCode();
                            // Only code "101" fills the list; any other code hides the list and
                            // shows the no-order view.
                            if (code.equals("101")) {

                                lin_no_order.setVisibility(View.GONE);
                                lv_unpay.setVisibility(View.VISIBLE);
                                if (currentPage == 1) {
                                    List<OrderListVO.OrderList> firstPage = orderListVO.getData();
                                    if (firstPage != null) {
                                        // The adapter then holds the parsed list itself, so later
                                        // pages are appended straight onto the response's list.
                                        data = firstPage;
                                    } else {
                                        data.clear();
                                    }
                                }else{
                                    data.addAll(orderListVO.getData());
                                }
                                orderUnpayAdapter.setData(data);
                                orderUnpayAdapter.notifyDataSetChanged();
                                lv_unpay.setSelection(scroolTo);
                                // Page count is the ceiling of count / 10. For example, 25 gives
                                // 25 % 10 = 5, so 25 / 10 + 1 = 3 pages, while 30 gives exactly 3.
                                allNum = Integer.parseInt(orderListVO.getMap().getCount());
                                if (allNum % 10 == 0) {
                                    allPage = allNum / 10;
                                } else {
                                    allPage = allNum / 10 + 1;
                                }
                                // Say allPage is 3: pages 1 and 2 advance currentPage, and once
                                // page 3 arrives currentPage equals allPage, so load-more is
                                // turned off. With a count of 0, allPage is 0, so neither branch
                                // runs and currentPage stays at 1.
                                if(currentPage < allPage){
                                    currentPage++;
                                }else if(currentPage == allPage){
                                    main_srl_view.setEnableLoadMore(false);//已到最后一页，关闭上拉加载更多
                                }

                            } else {

                                lin_no_order.setVisibility(View.VISIBLE);
                                lv_unpay.setVisibility(View.GONE);
                                //暂无订单
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A successful cancel reloads the current tab from page 1 with load-more
                // re-enabled; failure only shows a toast.
                case 2:
                    BaseModel baseModel = DataPaser.json2Bean(jsonStr, BaseModel.class);
                    String code = baseModel.getCode();
                    if (code.equals("101")) {
                        DisplayToast("取消成功");
                        currentPage = 1;
                        scroolTo = 0;
                        main_srl_view.setEnableLoadMore(true);//启用上拉加载更多
                        initData();
                    } else {
                        DisplayToast("取消订单失败");
                    }
                    break;
                case 3:
                    // The refund reply is only logged; the list is reloaded from page 1 whatever
                    // it contains.
                    Log.i("orderRefund", "退款===" + jsonStr);
                    currentPage = 1;
                    scroolTo = 0;
                    main_srl_view.setEnableLoadMore(true);//启用上拉加载更多
                    initData();
                    break;

                default:
                    break;
            }
        }
	}

    /**
     * Only message 3 does anything. It copies paytype, ordernum and amount from the message bundle
     * into the fields below, then opens the reason dialog.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    Bundle data = msg.getData();
                    mPaytype = data.getString("paytype");
                    mOrdernum = data.getString("ordernum");
                    mAmount = data.getString("amount");
                    showRefundReason();
                    break;
                default:
                    break;
            }
        }
    };
    public String mOrdernum;
    public String mAmount;
    public String mPaytype;

    @Override
    public void onClick(View v) {
        // All three tab cases follow the same pattern: mark one text and underline pair as
        // selected, set paytype, reset paging and scroll, re-enable load-more and reload.
        switch (v.getId()) {
            case R.id.regis_back:
                finish();
                break;
            case R.id.all_order_tv:
                allOrderTv.setSelected(true);
                noPayOrderTv.setSelected(false);
                payedOrderTv.setSelected(false);
                allOrderLineIv.setSelected(true);
                noPayOrderLineIv.setSelected(false);
                payedOrderLineIv.setSelected(false);
                paytype = "";
                currentPage = 1;
                scroolTo = 0;
                main_srl_view.setEnableLoadMore(true);//启用上拉加载更多
                initData();
                break;
            case R.id.no_pay_order_tv:
                allOrderTv.setSelected(false);
                noPayOrderTv.setSelected(true);
                payedOrderTv.setSelected(false);
                allOrderLineIv.setSelected(false);
                noPayOrderLineIv.setSelected(true);
                payedOrderLineIv.setSelected(false);
                paytype = "WZF";
                currentPage = 1;
                scroolTo = 0;
                main_srl_view.setEnableLoadMore(true);//启用上拉加载更多
                initData();
                break;
            case R.id.payed_order_tv:
                allOrderTv.setSelected(false);
                noPayOrderTv.setSelected(false);
                payedOrderTv.setSelected(true);
                allOrderLineIv.setSelected(false);
                noPayOrderLineIv.setSelected(false);
                payedOrderLineIv.setSelected(true);
                paytype = "CFN";
                currentPage = 1;
                scroolTo = 0;
                main_srl_view.setEnableLoadMore(true);//启用上拉加载更多
                initData();
                break;
            // Each reason view's own text becomes the remark sent with the refund.
            case R.id.reason1:
                mRemark = reason1.getText().toString();
                refundResponse();
                break;
            case R.id.reason2:
                mRemark = reason2.getText().toString();
                refundResponse();
                break;
            case R.id.reason3:
                mRemark = reason3.getText().toString();
                refundResponse();
                break;
            default:
                break;
        }

    }
    /**
     * Sends the stored order number and the chosen remark as a type-3 request, with no key or
     * timestamp, then closes the reason dialog.
     */
    private void refundResponse() {
        c2BHttpRequest.getHttpResponse("http://203.0.113.1:8080/hxcloud/appOrder/audit.do?&orderId="+mOrdernum+"&remark="+mRemark, 3);

        dialog.dismiss();
    }

	@Override
	public void cancerorder(String orderSN, int shopId) {
		String postTempTime = System.currentTimeMillis() + "";
		String key = c2BHttpRequest.getKey(orderSN, postTempTime);
		c2BHttpRequest.getHttpResponse("http://203.0.113.1:8080/hxcloud/appOto/updateOrderState.do?SHOPID=" + shopId + "&ORDERNUM="
				+ orderSN + "&STATE=CNL&FKEY=" + key + "&TIMESTAMP=" + postTempTime, 2);

	}

    /**
     * Registered in onCreate but does nothing; the scroll position is captured in the load-more
     * listener instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }
}
