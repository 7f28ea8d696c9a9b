package com.cyvoto.doctor.api.config;

import com.cyvoto.doctor.model.pojo.AppConfigInfo;
import com.e.a.h;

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

    public AppConfigInfo getConfig() {
        if (config == null) {
            config = (AppConfigInfo) h.a(CONFIG_KEY);
        }
        if (config != null) config.clone();
        return config;
    }

    public void saveConfig(AppConfigInfo cfg) {
        if (null != cfg) {
            h.a(CONFIG_KEY, cfg);
            config = cfg;
        }
    }

    public void clearConfig() {
        config = null;
        h.delete(CONFIG_KEY);
    }


}
