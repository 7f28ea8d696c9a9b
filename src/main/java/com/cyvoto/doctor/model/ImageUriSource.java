package com.cyvoto.doctor.model;

/**
 * 提供图片uri的model。
 */
public interface ImageUriSource {
    /**
     * 获取图片uri
     *
     * @return 图片uri。
     */
    String getImageUri();
}
