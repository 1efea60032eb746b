/*
 * Computes lowercase hex MD5 digests of UTF-8 text. getFKey hashes a serial, a timestamp and a
 * fixed suffix into one check string, with a null serial treated as empty.
 */
package com.weldevel.util;

import java.security.MessageDigest;

/**
 * MD5 摘要（32 位小写十六进制）及接口校验串 FKEY
 */
public class MD5Util {

    public static String MD5Encode(String origin) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(origin.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte prints
                // as exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFKey(String serial, String timestamp) {
        if (serial == null) {
            serial = "";
        }
        return MD5Encode(serial + timestamp + "YOUR_KEY_SALT");
    }
}
