/* Stand-in for the Alibaba push SDK's PushServiceFactory (com.alibaba.sdk.android.push.noonesdk): hands out the one
   push service handle; no push service is reached here. */
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService service = new CloudPushService() {
    };

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
