package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

/**
 * 随访库刷新事件: posted when a template was added to the doctor's library. It is a
 * FollowPlanLibPlaceholder, so MyFollowPlanLibActivity's subscriber for that type receives it.
 */
public class FollowPlanLibEvent extends FollowPlanLibPlaceholder {
}
