/*
 * Callbacks for InquiryListPresenter: show the service info returned after a switch, or react to a
 * switch that failed.
 */
package com.cyvoto.doctor.ui.inquiry.inquiry_list;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;

public interface InquiryListView extends BaseView {

  void showPersonalServerInfo(PersonalServerInfo info);

  void onOpenFailed();
}
