/* Stand-in for the Tuya smart-home SDK: one device as the cloud reports it (a snapshot). */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.Map;

/**
 * Values are fixed by the constructor and there are no setters here, unlike the SDK's DeviceBean,
 * whose fields can be set.
 */
public class DeviceBean {
    private String devId;
    private String name;
    private String iconUrl;
    private String productId;
    private String localKey;
    private Boolean isOnline;
    private Map<String, Object> dps;
    private ProductBean productBean;
    private HgwBean hgwBean;

    public DeviceBean(String devId, String name, String iconUrl, String productId, String localKey, Boolean isOnline,
                      Map<String, Object> dps, ProductBean productBean, HgwBean hgwBean) {
        this.devId = devId;
        this.name = name;
        this.iconUrl = iconUrl;
        this.productId = productId;
        this.localKey = localKey;
        this.isOnline = isOnline;
        this.dps = dps;
        this.productBean = productBean;
        this.hgwBean = hgwBean;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    /** dp id -> Boolean / Integer / String; a HashMap, so it can travel as Serializable */
    public Map<String, Object> getDps() {
        return dps;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public HgwBean getHgwBean() {
        return hgwBean;
    }
}
