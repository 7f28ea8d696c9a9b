/*
 * One note block as a tagged record: type decides which of the other fields matter, and isImg and
 * isVoice test it against the TYPE_ constants. Gson's @Expose only takes effect when the Gson
 * instance is built to exclude fields without the annotation, so a default Gson serializes id and
 * path too.
 */
package com.cyvoto.doctor.model.pojo.mdt;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A block of a note: text, image or voice. path is the local file, url the uploaded one; width and
 * height are the image size, duration the voice length in seconds. The fields marked @Expose are
 * the ones sent to the server (DoctorApiImpl.saveMdtDetail writes only those).
 */
public class EditItemInfo implements Serializable {

    /**
     * The only values that isImg and isVoice recognise; any other int makes both return false.
     */
    public static final int TYPE_TXT = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VOICE = 2;

    /**
     * Not exposed, so the exposed-only output leaves it out.
     */
    private String id;
    @Expose
    private int type;
    @Expose
    private String txt;
    @Expose
    private String url;
    /**
     * Not exposed: a device-local path stays out of the exposed-only output, and url is the field
     * that carries the file.
     */
    private String path;
    @Expose
    private int width;
    @Expose
    private int height;
    /**
     * A whole number of seconds, so a 2.7 s clip must be rounded by whoever sets it; it stays 0
     * for text and image blocks unless set.
     */
    @Expose
    private int duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * True only for TYPE_IMG (1); for example, a block with type 2 returns false here and true
     * from isVoice.
     */
    public boolean isImg() {
        return type == TYPE_IMG;
    }

    public boolean isVoice() {
        return type == TYPE_VOICE;
    }
}
