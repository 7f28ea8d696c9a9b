/*
 * Two-step upload contract: fetch upload parameters for one of the type keys, then post the file
 * with them.
 */
package com.cyvoto.doctor.common.callback;

import java.io.File;
import java.util.Map;

public interface UploadService {
    String TYPE_AVATAR = "useravatar";
    String TYPE_MEDIC = "medicalrecord";
    String TYPE_DOCTOR = "doctorqualification";

    void getUploadParma(String type, TypedCallback<Map<String, String>> callback);

    void upLoadFile(String path, Map<String, String> parames, File file, ProgressCallback<UploadResponse> callback);
}
