/*
 * Holds one system notification with a title, content, a long creation time and a target. data
 * reuses the BannerInfo type, so code that acts on a banner target can take this one; it is null
 * when never set, leaving nothing to open.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A system notification; data is the target opened when it is tapped.
 */
public class NotifyMsgInfo implements Serializable {

    private String title;
    private String content;
    private long createTime;
    private BannerInfo data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public BannerInfo getData() {
        return data;
    }

    public void setData(BannerInfo data) {
        this.data = data;
    }
}
