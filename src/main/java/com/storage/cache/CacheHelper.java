/*
 * Static wrappers that pass straight through to Hawk's get, put and delete.
 */
package com.storage.cache;

import com.orhanobut.hawk.Hawk;

/**
 * The app's small key-value cache (download offsets, last search words, NCCN catalogues). Values
 * are kept in Hawk, so they survive a restart.
 */
public class CacheHelper {

    private CacheHelper() {
    }

    /** The stored value, or null when the key is not set. */
    public static <T> T get(String key) {
        // The result type is inferred at the call site, so asking for the wrong type fails with a
        // ClassCastException where the value is used.
        return Hawk.get(key);
    }

    /** The stored value, or defaultValue when the key is not set. */
    public static <T> T get(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    /** The stored value, or defaultValue when the key is not set. */
    public static <T> T getOrDefault(String key, T defaultValue) {
        // The same lookup as get(key, defaultValue).
        return Hawk.get(key, defaultValue);
    }

    public static <T> void put(String key, T value) {
        Hawk.put(key, value);
    }

    public static void delete(String key) {
        // After this, a get returns null or the given default.
        Hawk.delete(key);
    }
}
