package com.cyvoto.doctor.ui.follow_up.fuv_manage_panel;

/**
 * 通知随访群控制面板刷新详情的事件
 */
public class FuvManageEvent {
}
