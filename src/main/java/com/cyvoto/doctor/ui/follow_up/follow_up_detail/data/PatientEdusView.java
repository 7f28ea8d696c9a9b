/*
 * Empty view contract; the education screen adds nothing to BaseView.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.data;

import com.cyvoto.doctor.common.base.BaseView;

interface PatientEdusView extends BaseView {

}
