/* Stand-in for the Tencent QQ SDK's QQToken (com.tencent.connect.auth): the open id and access token of a QQ
   sign-in; a plain value. */
package com.tencent.connect.auth;

public class QQToken {

    private String openId;
    private String accessToken;
    private String expiresIn;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
