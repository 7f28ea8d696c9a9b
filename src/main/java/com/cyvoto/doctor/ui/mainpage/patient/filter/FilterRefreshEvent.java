package com.cyvoto.doctor.ui.mainpage.patient.filter;

/**
 * 筛选项刷新
 */
public class FilterRefreshEvent {
}
