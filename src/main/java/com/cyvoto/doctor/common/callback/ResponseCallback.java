/*
 * Result contract: success carries the parsed value, failure the raw response text.
 */
package com.cyvoto.doctor.common.callback;

/**
 * Description:响应回调
 */
public interface ResponseCallback<T> {

    void onSuccess(T result, String errcode, String errmsg);

    void onFailed(String errCode, String errMsg, String result);

}
