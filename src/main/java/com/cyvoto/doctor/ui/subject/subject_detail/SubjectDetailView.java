/*
 * Detail screen contract: receives a loaded subject, in addition to the loading and toast calls it
 * inherits from BaseView.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;

public interface SubjectDetailView extends BaseView {
  void showSubjectInfo(SubjectInfo info);
}
