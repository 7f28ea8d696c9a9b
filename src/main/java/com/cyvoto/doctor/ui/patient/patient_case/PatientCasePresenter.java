/*
 * Loads a patient's case timeline page by page for PatientCaseView and opens web pages for single
 * rows. loadPatientCases drives the paging state inherited from BaseListPresenter (mCurrentPage,
 * isLoadingData): it advances or resets the page before the request and rolls it back on failure,
 * so each successful page follows the last one. The view is told to lock its filters
 * (setRefreshing false) while a request runs and to unlock them when it ends, and view calls are
 * skipped once the view is detached.
 */
package com.cyvoto.doctor.ui.patient.patient_case;

import android.content.Context;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.PatientcaseResponse;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

/**
 * 患者病历presenter: pages through a patient's timeline (medical records, consultations, MDTs,
 * questionnaires and recovery logs) and opens the web pages of its rows.
 */
public class PatientCasePresenter extends BaseListPresenter<PatientCaseView> {

    private PatientService patientService = new PatientApi();

    /**
     * types is the JSON array of the checked filters, e.g. "[2,3]"; refresh starts again at page 1,
     * otherwise the next page is appended. A call made while a load runs is dropped.
     */
    public void loadPatientCases(String doctorId, String patientId, String types, final boolean refresh) {
        if (isLoadingData) {
            return;
        }
        if (refresh) {
            mCurrentPage = 1;
        } else {
            // The page advances before the request, so a failure has to undo it, which onFailed
            // does.
            mCurrentPage += 1;
        }
        isLoadingData = true;
        getView().setRefreshing(false);
        // The current user's uid2 goes along with the doctor id; the page size is the base class's
        // PAGE_SIZE.
        patientService.listMedicalRecords(doctorId, UserSession.getInstance().getUid2(), patientId, types,
                mCurrentPage, PAGE_SIZE, new TypedCallback<PatientcaseResponse>() {
                    @Override
                    public void onSuccess(PatientcaseResponse data, String code, String msg) {
                        // The flag is reset even when the view is gone, so a later attach can load
                        // again.
                        isLoadingData = false;
                        if (isAttachView()) {
                            getView().setRefreshing(true);
                            getView().closeRefresh();
                            // A null body still closes the refresh but leaves the list and footer
                            // unchanged.
                            if (data != null) {
                                getView().showCases(data, refresh);
                                // next 0 means the server has no further page; any other value
                                // turns loading more back on.
                                if (data.getNext() == 0) {
                                    getView().showLoadCompete();
                                } else {
                                    getView().showLoadMore();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg, String errorMsg) {
                        isLoadingData = false;
                        // Back one page, so the next load asks for the failed page again.
                        mCurrentPage--;
                        if (isAttachView()) {
                            getView().setRefreshing(true);
                            getView().closeRefresh();
                            getView().showToast(errorMsg);
                            // Example: a refresh sets page 1, fails and drops to 0, so no rows are
                            // loaded and the footer is hidden; a failed load of page 3 goes back
                            // to 2 and shows the retry footer.
                            if (mCurrentPage == 0) {
                                getView().hideLoadFooter();
                            } else {
                                getView().showLoadFailed();
                            }
                        }
                    }
                });
    }

    /**
     * A questionnaire row: the patient's answers (feedback page).
     */
    public void openCaseDetail(Context context, String bizId) {
        HashMap<String, String> params = new HashMap<>();
        // The id travels both in the URL from getFeedbackViewUrl and as a parameter for
        // CommonWebViewActivity.
        params.put("bizId", bizId);
        CommonWebViewActivity.start(context, patientService.getFeedbackViewUrl(bizId), params);
    }

    /**
     * A recovery-log row: the recovery record page.
     */
    public void openPatientRecord(Context context, String id) {
        HashMap<String, String> params = new HashMap<>();
        // As in openCaseDetail, the id goes both into the URL and into the page parameters.
        params.put("id", id);
        CommonWebViewActivity.start(context, patientService.getRecoveryInfoUrl(id), params);
    }
}
