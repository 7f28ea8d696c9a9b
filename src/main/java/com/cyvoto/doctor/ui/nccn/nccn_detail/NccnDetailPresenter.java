/*
 * Loads a guideline's catalog for the detail screen and hands it to the attached NccnDetailView.
 * loadCatalog shows loading and asks NccnService.listClasses for the given id. On either outcome
 * it hides loading, then shows the items or a toast. Both callbacks check isAttachView first, so a
 * reply that arrives after the view has detached is dropped.
 */
package com.cyvoto.doctor.ui.nccn.nccn_detail;

import com.cyvoto.doctor.api.followup.NccnApi;
import com.cyvoto.doctor.api.followup.NccnService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.download.BaseList;
import com.cyvoto.doctor.model.pojo.NccnInfo;

class NccnDetailPresenter extends BasePresenter<NccnDetailView> {
    private NccnService nccnApi;

    public NccnDetailPresenter() {
        nccnApi = new NccnApi();
    }

    void loadCatalog(String nccnId) {
        getView().showLoading();
        nccnApi.listClasses(nccnId, new TypedCallback<BaseList<NccnInfo>>() {
            @Override
            public void onSuccess(BaseList<NccnInfo> data, String rawJson, String msg) {
                // Delegates to handleCatalog, which passes baseList.getItems() to the view
                // unchanged.
                handleCatalog((BaseList<NccnInfo>) data, rawJson, msg);
            }

            public void handleCatalog(BaseList<NccnInfo> baseList, String rawJson, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showCatalog(baseList.getItems());
                }
            }

            @Override
            public void onFailed(String rawJson, String msg, String errorMsg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    // Only the callback's errorMsg reaches the user; rawJson and msg are ignored
                    // on failure.
                    getView().showToast(errorMsg);
                }
            }
        });
    }
}
