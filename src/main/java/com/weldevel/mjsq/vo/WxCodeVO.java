/*
 * Plain holder for an access token and an openid, with field names kept in the same snake_case
 * spelling as the JSON keys they mirror.
 */
package com.weldevel.mjsq.vo;

/**
 * 微信授权返回 (sns/oauth2/access_token)
 */
public class WxCodeVO {
	String access_token;
	String openid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
