/*
 * Screen contract with one callback for a successfully ended plan.
 */
package com.cyvoto.doctor.ui.follow_up.end_follow_up_plan;

import com.cyvoto.doctor.common.base.BaseView;

interface EndFollowUpView extends BaseView {
  void onEndSuccess();
}
