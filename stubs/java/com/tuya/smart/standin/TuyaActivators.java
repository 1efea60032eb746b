/* Stand-in for the Tuya smart-home SDK: pairing (TuyaHomeSdk.getActivatorInstance()). */
package com.tuya.smart.standin;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaActivators {

    /**
     * The token is made at once on the caller's thread, and only the answer is posted to the main
     * thread; the SDK fetches it from the cloud over the network.
     */
    public void getActivatorToken(long homeId, final ITuyaActivatorGetToken callback) {
        try {
            final String token = TuyaCloud.get().getActivatorToken(homeId);
            TuyaCloud.post(() -> callback.onSuccess(token));
        } catch (TuyaCloud.CloudError e) {
            TuyaCloud.post(() -> callback.onFailure(e.code, e.getMessage()));
        }
    }

    /** pairs a gateway waiting in pairing mode on the network */
    public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder b) {
        return new Pairing(TuyaProduct.KIND_GATEWAY, b.getToken(), null, b.getTimeOut(), b.getListener());
    }

    /** EZ mode: pairs a Wi-Fi device waiting in pairing mode */
    public ITuyaActivator newMultiActivator(ActivatorBuilder b) {
        // Only the token, timeout and listener are read from the builder; the SDK's EZ mode also
        // broadcasts the Wi-Fi name and password to the device.
        return new Pairing(TuyaProduct.KIND_WIFI, b.getToken(), null, b.getTimeOut(), b.getListener());
    }

    /** pairs a Zigbee device waiting near the gateway as its sub-device */
    public ITuyaActivator newGwSubDevActivator(TuyaGwSubDevActivatorBuilder b) {
        return new Pairing(TuyaProduct.KIND_ZIGBEE, null, b.getDevId(), b.getTimeOut(), b.getListener());
    }

    /** Looks for a waiting device every second (the first look after 2 s) until the timeout. */
    static final class Pairing implements ITuyaActivator {
        static final long FIRST_LOOK_MS = 2000, LOOK_EVERY_MS = 1000;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final int kind;
        private final String token;
        private final String gatewayId;
        private final long timeOutMs;
        private final ITuyaSmartActivatorListener listener;
        private long startedAt;
        private boolean running;

        Pairing(int kind, String token, String gatewayId, long timeOutSeconds, ITuyaSmartActivatorListener listener) {
            this.kind = kind;
            this.token = token;
            this.gatewayId = gatewayId;
            this.timeOutMs = (timeOutSeconds > 0 ? timeOutSeconds : 100) * 1000;
            this.listener = listener;
        }

        @Override
        public void start() {
            if (running) return;
            running = true;
            startedAt = android.os.SystemClock.uptimeMillis();
            handler.postDelayed(this::look, FIRST_LOOK_MS);
        }

        private void look() {
            if (!running) return;
            DeviceBean found;
            try {
                found = TuyaCloud.get().pair(kind, token, gatewayId);
            } catch (TuyaCloud.CloudError e) {
                running = false;
                if (listener != null) listener.onError(e.code, e.getMessage());
                return;
            }
            if (found != null) {
                running = false;
                if (listener != null) {
                    listener.onStep("device_bind_success", found.getDevId());
                    listener.onActiveSuccess(found);
                }
            } else if (android.os.SystemClock.uptimeMillis() - startedAt >= timeOutMs) {
                running = false;
                if (listener != null) listener.onError("TIMEOUT", "配网超时，未发现设备");
            } else {
                handler.postDelayed(this::look, LOOK_EVERY_MS);
            }
        }

        @Override
        public void stop() {
            running = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }
}
