/*
 * Sends HTTP requests through RequestUtil and hands each result to an HttpListener as the response
 * body or null, tagged with a caller-chosen int code. postHttpResponse, getHttpResponse and
 * getHttpResponseByHead may show a loading dialog on the Activity before sending. All three route
 * both outcomes through disposeResponse, which closes the dialog before calling OnResponse.
 * request instead builds a query URL and calls the listener directly, with no dialog. isShow is
 * instance state, so setShow affects every later call on the same object, and getKey derives an
 * MD5 key from a serial and a timestamp.
 */
package com.weldevel.mjsq.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldevel.util.MD5Util;
import com.weldevel.util.Util;

/**
 * Wraps RequestUtil calls so each response reaches the listener with the caller's type code; each
 * call keeps its own type, so requests on one instance may overlap.
 */
@SuppressLint("NewApi")
public class C2BHttpRequest {

    /**
     * Receives every response and is dereferenced with no null check, so it must be non-null.
     */
    private HttpListener listener;

    private boolean isShow = true;//是否显示加载提示框

    private String url = "";//请求接口地址

    private int type;//请求类型

    /**
     * Null when the object is built with the listener-only constructor. In that case the GET
     * methods skip the dialog, while postHttpResponse relies on its try/catch.
     */
    private Activity context;//请求数据所在activity

    public C2BHttpRequest(Activity context,HttpListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    public C2BHttpRequest(HttpListener listener) {
        super();
        this.listener = listener;
    }


    public void setShow(boolean isShow){
        this.isShow = isShow;
    }

    /**
     * 获取key，返回是String型
     *
     * @param serial
     * @param timestamp
     * @return
     */
    public String getKey(String serial, String timestamp) {
        if (serial == null) {
            serial = "";
        }
        // The key is the MD5 of serial, timestamp and a fixed suffix; a null serial is treated as
        // empty, but a null timestamp is concatenated as "null".
        return MD5Util.MD5Encode(serial + timestamp + "YOUR_KEY_SALT");
    }


    /**
     * 异步POST请求，结果经disposeResponse回调
     *
     * @param url
     * @param requestParams
     */

    public void postHttpResponse(final String url, RequestParams requestParams ,final int type){
        // The callback reports the type of its own call, so a second request issued before the first
        // returns does not change the type the first response reports.
        this.type = type;
        // Unlike the GET methods, this checks neither for a null nor for a destroyed Activity. Any
        // exception from showing the dialog is printed and the request is still sent.
        if(isShow){
            try{
                Util.showLoadDialog(context, "请求中,请稍候...");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, url,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 返回对象 responseInfo

                        disposeResponse(NETWORK_SUCCESS,responseInfo.result,type);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        disposeResponse(NETWORK_FAIL,null,type);
                    }
                });
    }

    /**
     * 异步GET请求，结果经disposeResponse回调
     * @param url
     */
    public void getHttpResponse(final String url, final int type){
        this.url = url;
        this.type = type;
        // The dialog is shown only for a live Activity, since a destroyed one cannot host a dialog
        // window.
        if(isShow&&context!=null&&!context.isDestroyed()){
            try{
                Util.showLoadDialog(context, "请求中,请稍候...");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        RequestUtil.requestOnSession(HttpRequest.HttpMethod.GET, url,
                null, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 返回对象 responseInfo

                        disposeResponse(NETWORK_SUCCESS,responseInfo.result,type);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        disposeResponse(NETWORK_FAIL,null,type);
                    }
                });
    }


    /**
     * 异步GET请求（经RequestUtil.request1发送），结果经disposeResponse回调
     * @param url
     */
    public void getHttpResponseByHead(final String url, final int type ,RequestParams requestParams){
        this.url = url;
        this.type = type;
        if(isShow&&context!=null&&!context.isDestroyed()){
            try{
                Util.showLoadDialog(context, "请求中,请稍候...");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Follows the same flow as getHttpResponse, but sends through RequestUtil.request1 and
        // carries requestParams.
        RequestUtil.request1(HttpRequest.HttpMethod.GET, url,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 返回对象 responseInfo

                        disposeResponse(NETWORK_SUCCESS,responseInfo.result,type);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        disposeResponse(NETWORK_FAIL,null,type);
                    }
                });
    }



    private void disposeResponse(int state,String result,int type){
        // Runs for each outcome, so the dialog is closed even when the request failed. It also
        // runs for requests made with isShow false.
        Util.dismissLoadDialog();
        switch (state){
            case NETWORK_SUCCESS:
                // Both branches pass result unchanged, so a listener receives null both for a
                // failed request and for a success with a null body. It cannot tell the two apart
                // from the first argument.
                if(result==null){
                    listener.OnResponse(null,type);
                }else{
                    listener.OnResponse(result,type);
                }
                break;
            case NETWORK_FAIL:
                listener.OnResponse(null,type);
                break;
            case 103:
                listener.OnResponse(null,type);
                break;
        }
    }



    public static int RES_OK = 1;
    public static int RES_ERROR = 2;
    public static int RES_OUT = 3;



    /**
     * State codes passed from the request callbacks to disposeResponse to choose between the
     * success and failure branches.
     */
    public static final int NETWORK_SUCCESS = 101;
    public static final int NETWORK_FAIL = 102;

    // http请求地址
    String httpUrl;

    /**
     * 异步POST请求，结果直接回调给listener
     * @param url
     */
    public void request(String url,String params,final int reqId){
        // A null or empty params string leaves the URL as it is; otherwise params is appended as a
        // query, so "/a" with "id=1" gives "/a?id=1".
        if (TextUtils.isEmpty(params)) {
            this.httpUrl = url;
        } else {
            this.httpUrl = url + "?"+ params;
        }

        // Sent as POST with null RequestParams; this path neither shows nor dismisses the loading
        // dialog. reqId is captured by the callback, and httpUrl is read at call time, so a later
        // call that overwrites httpUrl does not affect this response.
        RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, httpUrl,
                null, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 返回对象 responseInfo
                        listener.OnResponse(responseInfo.result,reqId);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        listener.OnResponse(null,reqId);
                    }
                });
    }

}
