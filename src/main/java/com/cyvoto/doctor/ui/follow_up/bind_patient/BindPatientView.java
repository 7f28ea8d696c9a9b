/*
 * Screen contract adding one callback for a successful patient binding.
 */
package com.cyvoto.doctor.ui.follow_up.bind_patient;

import com.cyvoto.doctor.common.base.BaseView;

public interface BindPatientView extends BaseView {
  void onBindSuccess();
}
