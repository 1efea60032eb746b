/* Stand-in for the Tuya smart-home SDK: lookup of the SDK's internal hardware services. The stand-in has no local hardware link, so no service is present. */
package com.tuya.smart.common;

public class ServiceFactory {
    public static <T> T getService(Class<T> cls) {
        return null;
    }
}
