/* Stand-in for the Baidu location SDK's BDLocationListener: receives the location LocationClient reports. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String hotSpotMessage, int connectState);
}
