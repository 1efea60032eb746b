/* Stand-in for the Tuya smart-home SDK: the signed-in cloud user. */
package com.tuya.smart.android.user.bean;

public class User {
    private String uid;
    private String ecode;

    public User(String uid, String ecode) {
        this.uid = uid;
        this.ecode = ecode;
    }

    public String getUid() {
        return uid;
    }

    public String getEcode() {
        return ecode;
    }
}
