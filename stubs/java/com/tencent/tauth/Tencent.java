/* Stand-in for the Tencent QQ SDK's Tencent (com.tencent.tauth): holds the open id and access token of a QQ sign-in.
   There is no QQ here and no outside call is made; it only keeps what the app sets. */
package com.tencent.tauth;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken qqToken = new QQToken();

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public String getOpenId() {
        return qqToken.getOpenId();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
