/*
 * View contract for the catalog presenter: BaseView plus a callback receiving catalog items.
 */
package com.cyvoto.doctor.ui.nccn.nccn_detail;

import com.cyvoto.doctor.common.base.BaseView;
import com.cyvoto.doctor.model.pojo.NccnInfo;

import java.util.List;

interface NccnDetailView extends BaseView {
    void showCatalog(List<NccnInfo> items);
}
