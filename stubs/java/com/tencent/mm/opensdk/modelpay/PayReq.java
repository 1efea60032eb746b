/* Stand-in for the WeChat Open SDK's PayReq (com.tencent.mm.opensdk.modelpay): the prepay order the app hands to
   IWXAPI.sendReq; a plain value, no WeChat app or server is reached. */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;

    public int getType() {
        return 5; // ConstantsAPI.COMMAND_PAY_BY_WX
    }
}
