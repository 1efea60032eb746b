/*
 * Status fields shared by the response wrappers: code, msg and rid are private with getters only,
 * so no shown code assigns them.
 */
package com.weldevel.mjsq.vo;

import java.io.Serializable;

/**
 * 接口返回的公共字段：code（"101" 为成功）、msg，部分接口带 rid
 */
public class BaseModel implements Serializable {

    private String code;
    private String msg;
    private String rid;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getRid() {
        return rid;
    }
}
