// Stand-in for the framework's hidden interface com.android.internal.util.Predicate: Fresco 0.14.1's
// image pipeline is built on it, and Android 15 (Robolectric's host here) no longer has it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
