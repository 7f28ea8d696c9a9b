/*
 * Routes file uploads and upload-parameter lookups through BaseApi. upLoadFile hands the file,
 * params and progress callback to upload. getUploadParma fetches a string map from
 * "getUploadParams" for a given purpose.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.ProgressCallback;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.callback.UploadResponse;
import com.cyvoto.doctor.common.callback.UploadService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUploadApiImpl extends BaseApi implements UploadService {
    @Override
    public void upLoadFile(String url, Map<String, String> params, File uploadFile, ProgressCallback<UploadResponse> callback) {
        // upload takes the file before the params, the reverse of this method's order.
        upload(url, uploadFile, params, callback);
    }


    @Override
    public void getUploadParma(String url, TypedCallback<Map<String, String>> typedCallback) {
        Map<String, String> map = new HashMap<>();
        // The url argument is sent as the "purpose" value, not used as a path.
        map.put("purpose",url);
        get("getUploadParams", map, typedCallback);
    }
}
