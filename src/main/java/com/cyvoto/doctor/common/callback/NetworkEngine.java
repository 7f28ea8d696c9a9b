/*
 * Transport abstraction for GET, form POST and file-upload POST, each reporting results through a
 * typed callback.
 */
package com.cyvoto.doctor.common.callback;

import java.io.File;
import java.util.Map;

public interface NetworkEngine {

    void doGet(String url, TypedCallback callback);

    void doPost(String url, Map<String, String> params, TypedCallback callback);

    void doPost(String url, File file, Map<String, String> params, ProgressCallback callback);

}
