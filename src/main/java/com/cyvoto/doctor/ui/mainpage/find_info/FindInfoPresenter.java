/*
 * Presenter typed to FindInfoView; it adds nothing to BasePresenter.
 */
package com.cyvoto.doctor.ui.mainpage.find_info;

import com.cyvoto.doctor.common.base.BasePresenter;

public class FindInfoPresenter extends BasePresenter<FindInfoView> {

}
