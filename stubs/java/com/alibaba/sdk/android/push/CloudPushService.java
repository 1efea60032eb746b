/* Stand-in for the Alibaba push SDK's CloudPushService (com.alibaba.sdk.android.push): the push service handle; no
   push service is reached here. */
package com.alibaba.sdk.android.push;

/**
 * Declares no methods, unlike the SDK's.
 */
public interface CloudPushService {
}
