/*
 * Hashes a byte array with MD5 and writes the 16-byte result as hex text, two digits per byte.
 */
package com.cyvoto.doctor.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of raw bytes, as 32 lower-case hex digits (the same form Md5Util.md5 gives).
 */
public class Md5Digester {

    public String getDigestOfString(byte[] bytes) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
        byte[] md5Bytes = digest.digest(bytes);
        // 16 digest bytes need 32 characters, so the builder never grows.
        StringBuilder hex = new StringBuilder(md5Bytes.length * 2);
        for (byte b : md5Bytes) {
            // Masking with 0xff turns the signed byte into 0..255, so a byte of -1 becomes 255
            // ("ff") instead of a negative number.
            int val = b & 0xff;
            // toHexString drops leading zeros, so values below 16 get a '0' first; 10 alone would
            // give "a" and shift every later digit.
            if (val < 16) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(val));
        }
        return hex.toString();
    }
}
