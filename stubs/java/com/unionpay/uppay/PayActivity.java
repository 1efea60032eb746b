/* Stand-in for the UnionPay SDK's cashier screen (com.unionpay.uppay.PayActivity): shows nothing, reaches no server,
   and at once returns "pay_result" (UPPayAssistEx.takePayResult: "cancel" unless a test set another) to the caller. */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", UPPayAssistEx.takePayResult());
        setResult(RESULT_OK, data);
        finish();
    }
}
