/*
 * Reports the start, success with a result File, or failure.
 */
package com.cyvoto.doctor.common.image_support.imghandle.callback;

import java.io.File;

/**
 * 开始、成功、失败的回调
 */
public interface Callback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
