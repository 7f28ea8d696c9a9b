/*
 * Location and byte size of one molecular test report; nothing is fetched or checked here.
 */
package com.cyvoto.doctor.model.pojo.molecular;

import java.io.Serializable;

/**
 * The report file of a molecular test order; size in bytes.
 */
public class PDFInfo implements Serializable {

    private String url;
    /**
     * An int, so it can hold at most Integer.MAX_VALUE bytes (about 2 GB).
     */
    private int size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
