/*
 * Formats millisecond timestamps with a caller-supplied pattern and converts between byte arrays
 * and uppercase hex strings.
 */
package com.weldevel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tool {

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String getDateToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String BytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte becomes two uppercase digits, e.g. -1 gives FF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] HexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Spaces are removed first, so "0A 1B" gives {0x0A, 0x1B}; an odd trailing digit is
        // dropped because the length is halved.
        hex = hex.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
