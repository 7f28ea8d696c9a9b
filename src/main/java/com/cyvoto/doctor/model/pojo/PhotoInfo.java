/*
 * Describes one uploaded item by a type tag and two links, where the TYPE_ constants give the two
 * type strings. url is public while type and imUrl go through accessors, and nothing here checks
 * that the links match the type.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * An uploaded file: an image (url) or a chat record (imUrl opens it). url is read directly.
 */
public class PhotoInfo implements Serializable {

    public static final String TYPE_IMAGE = "IMAGE";
    public static final String TYPE_IM = "IM";

    public String url;
    private String type;
    private String imUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImUrl() {
        return imUrl;
    }

    public void setImUrl(String imUrl) {
        this.imUrl = imUrl;
    }
}
