/*
 * Converts bytes to Base64 text and back through android.util.Base64; encode is static, while
 * decode needs an instance.
 */
package com.cyvoto.doctor.common.util;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding). Encoded text has no line breaks; decoding
 * accepts them.
 */
public class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
