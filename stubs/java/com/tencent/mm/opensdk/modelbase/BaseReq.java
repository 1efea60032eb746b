/* Stand-in for the WeChat Open SDK's BaseReq (com.tencent.mm.opensdk.modelbase): the base of every request the app
   hands to IWXAPI.sendReq; a plain value. */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;
    public String openId;

    public abstract int getType();
}
