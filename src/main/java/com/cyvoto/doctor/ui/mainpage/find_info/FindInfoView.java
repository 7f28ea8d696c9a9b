/*
 * Contract between the find fragment and its presenter; it declares nothing beyond BaseView.
 */
package com.cyvoto.doctor.ui.mainpage.find_info;

import com.cyvoto.doctor.common.base.BaseView;

public interface FindInfoView extends BaseView {

}
