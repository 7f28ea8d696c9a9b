/*
 * Loads one MDT record through DoctorApi and passes it to the attached BasicMdtResultView, showing
 * a loading state while the request runs.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;

public class BasicMdtResultPresenter extends BasePresenter<BasicMdtResultView> {

	private DoctorApi mdtApi = new DoctorApiImpl();

	public void loadMdtDetail(String fuvId) {
		getView().showLoading();
		mdtApi.fetchMdtDetail(fuvId, 2,
				new TypedCallback<MdtDetailInfo>() {
					@Override
					public void onSuccess(MdtDetailInfo data, String code, String message) {
						// The callback can arrive after the view detached. Returning early avoids
						// calling a view that is gone, and in that case hideLoading is skipped as
						// well.
						if (!isAttachView()) {
							return;
						}
						getView().hideLoading();
						getView().showMdtDetail(data);
					}

					@Override
					public void onFailed(String code, String status, String message) {
						if (!isAttachView()) {
							return;
						}
						getView().hideLoading();
						// On failure the message is shown as a toast and showMdtDetail is never
						// called.
						getView().showToast(message);
					}
				});
	}
}
