/*
 * Carries an upload reply's one value, fullpath, which callers can read only through its getter.
 */
package com.cyvoto.doctor.common.callback;

/**
 * Reply of a file upload: the public URL under which the stored file can be read.
 */
public class UploadResponse {

    private String fullpath;

    public String getFullpath() {
        return fullpath;
    }
}
