/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

public class FollowPlanLibPlaceholder {
}
