/*
 * Implements the network engine by forwarding each request unchanged to the shared HttpClient
 * instance, so callbacks receive whatever that client delivers.
 */
package com.cyvoto.doctor.common.callback;

import com.cyvoto.doctor.common.network.http.HttpClient;

import java.io.File;
import java.util.Map;

public class HttpNetworkEngine implements NetworkEngine {

    @Override
    public void doGet(String url, TypedCallback callback) {
        HttpClient.getinstance().get(url, callback);
    }

    @Override
    public void doPost(String url, Map<String, String> params, TypedCallback callback) {
        HttpClient.getinstance().post(url, params, callback);
    }

    /**
     * 文件上传 (可设置进度监听)
     */
    @Override
    public void doPost(String url, File file, Map<String, String> params, ProgressCallback
            callback) {
        // The upload variant takes a ProgressCallback so the client can report progress.
        HttpClient.getinstance().postFile(url, file, params, callback);
    }
}
