/*
 * Typed callback that also receives upload progress plus separate error and completion
 * notifications.
 */
package com.cyvoto.doctor.common.callback;

public abstract class ProgressCallback<T> extends TypedCallback<T> {
    public abstract void onError();

    public abstract void onFinish();

    public abstract void onProgressUpdate(int progress, long currentSize, long totalSize);
}
