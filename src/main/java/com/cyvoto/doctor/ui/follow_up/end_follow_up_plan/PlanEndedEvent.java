package com.cyvoto.doctor.ui.follow_up.end_follow_up_plan;

/**
 * 方案终止事件
 */
public class PlanEndedEvent {
}
