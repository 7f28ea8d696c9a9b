/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters, or
 * an empty string if MD5 is unavailable.
 */
package com.cyvoto.doctor.common.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 工具
 */
public class Md5Util {
    /**
     * 生成 MD5
     *
     *
     * @param content
     * @return
     */
    public static String md5(String content) {
        MessageDigest digest;

        String md5Str = "";

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // A null content throws NullPointerException here.
        byte[] byteArray = content.getBytes(Charset.forName("UTF-8"));

        byte[] md5Bytes = digest.digest(byteArray);

        StringBuffer hexValue = new StringBuffer();

        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking turns a signed byte such as -1 into 255, so it prints as "ff".
            int val = ((int) md5Bytes[i]) & 0xff;
            // Pads single-digit values so each byte gives two characters, e.g. 10 becomes "0a".
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }

        md5Str = hexValue.toString();

        return md5Str;
    }
}
