// Stand-in for the Easemob IM SDK 3.x (cloud service, not served): result callback of an SDK operation.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
