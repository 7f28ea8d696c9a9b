package com.cyvoto.doctor.ui.subject.subject_list;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;

import java.util.List;

/**
 * Screen contract of the subject list; the paging footer methods come from PagedView.
 */
public interface SubjectListView extends PagedView {

    /**
     * @param data   one page of subjects
     * @param reload true when the page replaces the list, false when it is appended
     */
    void showSubjects(List<SubjectInfo> data, boolean reload);
}
