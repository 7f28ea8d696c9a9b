/*
 * Runs once per process before any activity: builds Hawk storage, copies the saved text size into
 * AppConstants, installs the shortcuts' database and starts the chat helper. Hawk must be built
 * first, since this method and MainActivity read from it.
 */
package com.cyvoto.doctor;

import com.cyvoto.doctor.common.base.BaseApplication;
import com.blankj.utilcode.utils.LogUtils;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.ui.more.AppDataLoader;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;
import com.hyphenate.chatuidemo.DemoHelper;

import java.io.IOException;

/**
 * The application: BaseApplication's start-up (activity cache, Utils, Fresco), then local storage
 * and the chat module's contact listener.
 */
public class BdApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Hawk's default encryption needs a native library; values stay plain in the app's own prefs.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        // With no stored size the default TEXT_SIZE_SCALE is used.
        Integer textSize = Hawk.get(AppConstants.LOCAL_TEXT_SIZE, AppConstants.TEXT_SIZE_SCALE);
        AppConstants.TEXT_SIZE = textSize;
        // The shortcuts' database ships in the assets; it is put in place before any screen reads it.
        try {
            AppDataLoader.getInstance().copyDatabaseFromAssets(this);
        } catch (IOException e) {
            // A failed copy is only logged; start-up goes on.
            LogUtils.e("BdApplication", "copy more.sqlite: " + e);
        }
        DemoHelper.getInstance().init(this);
    }

    public static BdApplication getInstance2() {
        // Cast of BaseApplication's instance; getApp is the same call.
        return (BdApplication) getInstance();
    }

    public static BdApplication getApp() {
        return getInstance2();
    }
}
