/*
 * List response of home-page task items that adds a public md5 string.
 */
package com.cyvoto.doctor.model.pojo;

/**
 * 待办响应 获取待办任务
 */

public class BacklogTaskResponse extends ListResponse<HomePageTaskItemInfo> {
    public String md5;
}
