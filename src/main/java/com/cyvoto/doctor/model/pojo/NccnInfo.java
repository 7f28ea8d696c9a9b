/*
 * Holds one NCCN guide entry as given by the server, plus two fields that only this device fills.
 * The same class stands for a whole guide, a chapter or a search hit, told apart only by where it
 * is used.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * An NCCN guide, or one chapter or search hit of it (ord is the page). pdfPath and lastReadIndex
 * are set on this device: the downloaded file and the last page read.
 */
public class NccnInfo implements Serializable {

    private String id;
    private String name;
    private String content;
    /**
     * img_src and pdf_src are source addresses, while pdfPath is the local file; a guide not yet
     * downloaded has pdfPath null.
     */
    private String img_src;
    private String pdf_src;
    private String version;
    /**
     * An int that reads 0 when never set, so a caller using it as a page must handle 0.
     */
    private int ord;
    private String pdfPath;
    /**
     * Reads 0 until a page has been recorded, the same value as a first page counted from 0.
     */
    private int lastReadIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg_src() {
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getPdf_src() {
        return pdf_src;
    }

    public void setPdf_src(String pdf_src) {
        this.pdf_src = pdf_src;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getOrd() {
        return ord;
    }

    public void setOrd(int ord) {
        this.ord = ord;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public int getLastReadIndex() {
        return lastReadIndex;
    }

    public void setLastReadIndex(int lastReadIndex) {
        this.lastReadIndex = lastReadIndex;
    }
}
