/*
 * Null checks that return their argument for inline use; the message form passes it through
 * String.valueOf, so a null message gives "null".
 */
package com.cyvoto.doctor.common.image_support.imghandle.callback;

import android.support.annotation.Nullable;

final class Preconditions {

    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
