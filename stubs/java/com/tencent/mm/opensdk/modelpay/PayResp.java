/* Stand-in for the WeChat Open SDK's PayResp (com.tencent.mm.opensdk.modelpay): the payment answer handed to the
   app's wxapi.WXPayEntryActivity; errCode 0 paid, -1 error, -2 user cancelled (unpaid). */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public String prepayId;
    public String returnKey;
    public String extData;

    public int getType() {
        return 5; // ConstantsAPI.COMMAND_PAY_BY_WX
    }
}
