/*
 * Keeps the app configuration in a field and in Hawk under one key, loading it lazily on first
 * read; saveConfig and clearConfig update both copies together.
 */
package com.cyvoto.doctor.api.config;

import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.orhanobut.hawk.Hawk;

public class AppConfigStore {
    private AppConfigInfo config;
    private final static String CONFIG_KEY = "app_config";

    private static AppConfigStore instance;

    public static AppConfigStore getInstance() {
        synchronized (AppConfigStore.class) {
            if (instance == null) instance = new AppConfigStore();
        }
        return instance;
    }

    /**
     * Returns null when nothing has been saved, and while the field stays null every call reads
     * Hawk again.
     */
    public AppConfigInfo getConfig() {
        if (config == null) {
            config = (AppConfigInfo) Hawk.get(CONFIG_KEY);
        }
        if (config != null) config.clone();
        return config;
    }

    /**
     * A null argument is ignored and leaves the stored config in place.
     */
    public void saveConfig(AppConfigInfo cfg) {
        if (null != cfg) {
            Hawk.put(CONFIG_KEY, cfg);
            config = cfg;
        }
    }

    public void clearConfig() {
        config = null;
        Hawk.delete(CONFIG_KEY);
    }


}
