/* Stand-in for the Baidu location SDK's LocationClient: no GPS, network or Baidu server is used. After start(), and on
   each requestLocation(), it reports on the main thread the location the run set with setLocation (nothing while
   none is set). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation runLocation;

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Set by the run (a test or the start command): the location every client reports; null reports nothing. */
    public static synchronized void setLocation(BDLocation location) {
        runLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            // Gives 6 when not started; the SDK answers 1 for that and 6 for requests too close
            // together.
            return 6;
        }
        report();
        return 0;
    }

    private void report() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BDLocation location;
                synchronized (LocationClient.class) {
                    location = runLocation;
                }
                if (!started || location == null) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    if (listeners.contains(listener)) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }
}
