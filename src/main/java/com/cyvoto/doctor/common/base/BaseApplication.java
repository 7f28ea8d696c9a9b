/*
 * Application entry point. In onCreate it initialises the utility library, publishes itself as a
 * static singleton, creates the activity map and configures Fresco. Activities register and
 * unregister themselves through saveActivity and removeActivity, and getActivity looks one up by
 * fully qualified class name, so each class holds at most one entry. getInstance returns null
 * until onCreate has run.
 */
package com.cyvoto.doctor.common.base;

import android.app.Activity;
import android.graphics.Bitmap;

import com.blankj.utilcode.utils.Utils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication{
    private static BaseApplication instance;
    /**
     * Keyed by activity class name, and it holds strong references until removeActivity is called.
     */
    private Map<String, Activity> mActivityCache;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        instance = this;
        mActivityCache = new HashMap<>();
        initFresco();
    }
    public static BaseApplication getInstance() {
        return instance;
    }

    public void saveActivity(Activity activity){
        mActivityCache.put(activity.getClass().getName(), activity);
    }

    public void removeActivity(Activity activity){

        // Removes by class name regardless of which instance is stored, so destroying an older
        // instance after a newer one of the same class registered drops the newer entry.
        if (mActivityCache.containsKey(activity.getClass().getName())) {
            mActivityCache.remove(activity.getClass().getName());
        }
    }

    /**
     * Expects the name as returned by getClass().getName(); returns null when no activity of that
     * class is registered.
     */
    public Activity getActivity(String name){
        return mActivityCache.get(name);
    }
    private void initFresco(){
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(this)
                .setMaxCacheSize(200*1024*1024)
                .setBaseDirectoryPathSupplier(new Supplier<File>() {
                    @Override
                    public File get() {
                        // Keeps the disk cache in the app's internal cache directory.
                        return getCacheDir();
                    }
                })
                .build();

        ImagePipelineConfig config = ImagePipelineConfig
                .newBuilder(this)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
        Fresco.initialize(this, config);
    }

}
