/* Stand-in for the Tuya smart-home SDK: keys of a device for local commands. */
package com.tuya.smart.common;

public interface ConfigInfoProvider {
    String getLocalKey();

    String getProtocolVersion();
}
