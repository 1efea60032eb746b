/* Stand-in for the WeChat Open SDK's BaseResp (com.tencent.mm.opensdk.modelbase): the base of every answer handed to
   the app's wxapi entry activities through IWXAPI.handleIntent; errCode 0 ok, -1 error, -2 user cancelled. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
