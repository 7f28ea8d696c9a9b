/*
 * Searchable, pageable patient list with single or multiple selection. The presenter loads pages
 * by keyword and label id and calls back showPatients and the footer methods. The search view, the
 * load-more footer and retry all go back to it with the stored keyword and labelId. Selection is
 * tracked twice: as the isSelect flag on each row and as selectedPatients keyed by uid.
 * markSelected, selectSingle and toggleSelect keep the two in step. Each row click updates both,
 * refreshes the list and passes the map to the SelectionListener. onCreate must precede initView,
 * which gives patients to the adapter.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.SearchUserInfoResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor.UserInfoMapHolder;
import com.cyvoto.doctor.widget.customview.BNSearchView;
import com.cyvoto.doctor.widget.customview.DialogActionListener;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SearchPatientFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchPatientFragment extends BaseMvpFragment
        implements ItemClickListener<UserInfo>,
        LoadMoreAdapter.LoadMoreListener,
        SearchPatientView, DialogActionListener {
    /**
     * MODE_SINGLE keeps at most one entry in selectedPatients; MODE_MULTI toggles each clicked row
     * in or out.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    private static final String ARG_PATIENT = "param1";
    private static final String ARG_MODE = "param2";
    private static final String ARG_LABEL_ID = "label_id";

    @BindView(R.id.search_view)
    BNSearchView mSearchView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private LoadMoreAdapter loadMoreAdapter;


    /**
     * Rows currently shown, in load order; cleared only when the presenter reports a fresh result.
     */
    private List<UserInfo> patients;
    //已选中的患者
    private Map<String, UserInfo> selectedPatients;

    private String keyword;
    private SearchPatientAdapter adapter;

    private boolean addNewVisible;
    @BindView(R.id.ly_addpatient)
    public LinearLayout mLyAdd;
    private SelectionListener selectionListener;
    private int mode = MODE_SINGLE;
    /**
     * Set by the host before the view is built; initView copies it into the adapter's selectMode,
     * so later changes do not reach the adapter.
     */
    public boolean finishOnSelect = false;
    /**
     * Passed unchanged to every loadPatients call; null unless the fragment was made with
     * newLabelInstance or the three-argument newInstance.
     */
    private String labelId;

    public SearchPatientFragment() {
        // Required empty public constructor
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public static SearchPatientFragment newInstance(UserInfo info, int selectMode, String labelId) {
        SearchPatientFragment fragment = new SearchPatientFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PATIENT, info);
        args.putInt(ARG_MODE, selectMode);
        args.putString(ARG_LABEL_ID, labelId);
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchPatientFragment newInstance(UserInfo info) {
        return newInstance(info, MODE_SINGLE, null);
    }

    /**
     * Label variant: multi-selection, no preselected patient, and the given id forwarded to every
     * load.
     */
    public static SearchPatientFragment newLabelInstance(String id) {
        return newInstance(null, MODE_MULTI, id);
    }

    public SearchPatientPresenter buildPresenter() {
        return new SearchPatientPresenter();
    }


    public void setAddNewVisible(boolean addNewVisible) {
        this.addNewVisible = addNewVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preselected patient enters selectedPatients before initView requests the first page,
        // so markSelected can flag its row when that page arrives. A missing ARG_MODE falls back
        // to MODE_SINGLE.
        UserInfo selectedInfo = null;
        if (getArguments() != null) {
            selectedInfo = (UserInfo) getArguments().getSerializable(ARG_PATIENT);
            mode = getArguments().getInt(ARG_MODE, MODE_SINGLE);
            labelId = getArguments().getString(ARG_LABEL_ID);
        }
        patients = new ArrayList<>();
        selectedPatients = new HashMap<>();
        if (selectedInfo != null) {
            selectedPatients.put(selectedInfo.getUid(), selectedInfo);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_patient, container, false);
    }

    @Override
    public void initView() {
        mSearchView.setSearchListener(this);
        mSearchView.setHidenCancel(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        adapter = new SearchPatientAdapter(patients);
        adapter.setOnItemClickListener(this);
        adapter.selectMode = finishOnSelect;
        loadMoreAdapter = new LoadMoreAdapter(getContext(), adapter);
        mRecyclerView.setAdapter(loadMoreAdapter);
        loadMoreAdapter.setOnLoadListener(this);

        // The footer stays hidden until the presenter calls showLoadMore; the first load passes a
        // null keyword and asks for a fresh list.
        loadMoreAdapter.hideLoadMoreView();
        ((SearchPatientPresenter) mPresenter).loadPatients(null, true, labelId);
        // This only ever turns the add row on; when addNewVisible is false the row keeps whatever
        // visibility the layout gives it.
        if (addNewVisible) {
            mLyAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelected(String key) {
        search(key);
    }

    @Override
    public void onBack() {
        getActivity().finish();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void showLoadMore() {
        loadMoreAdapter.showLoadMore();
    }

    @Override
    public void showLoadFailed() {
        loadMoreAdapter.showLoadError();
    }

    @Override
    public void showLoadCompete() {
        loadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void hideLoadFooter() {
        loadMoreAdapter.hideLoadMoreView();
    }

    @Override
    public void showPatients(List<SearchUserInfoResponse> result, boolean clear) {
        // result must be non-null. Flags are set on the new rows before they are appended, so a
        // selected patient appears checked in every page or search that contains it. Example: 20
        // rows shown, clear false and 10 results gives 30 rows and status 2; clear true with an
        // empty result gives 0 rows and status 1.
        if (clear) {
            patients.clear();
        }
        List<UserInfo> temp = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            temp.add(result.get(i).getPatient());
        }
        markSelected(temp);
        patients.addAll(temp);
        if (patients.size() != 0) {
            adapter.setStatus(2);
        } else {

            adapter.setStatus(1);
        }
        // The RecyclerView's adapter is the LoadMoreAdapter wrapper, so that is the one notified.
        loadMoreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, final UserInfo userInfo, int position) {
        if (mode == MODE_MULTI) {
            toggleSelect(userInfo);
        } else {
            selectSingle(userInfo);
        }
        // The list is refreshed before the listener runs. The listener fires even when
        // selectSingle ignored a repeat click, and SearchPatientActivity finishes on every call.
        loadMoreAdapter.notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedPatients);
        }
    }

    /**
     * Clicking the already-selected patient only logs and changes nothing. Otherwise every shown
     * row whose uid is in the map is unchecked, the clicked row is checked, and the map is emptied
     * and refilled with just that patient. Example: map {A}, click B gives A's row unchecked, B's
     * checked, map {B}.
     */
    private synchronized void selectSingle(UserInfo userInfo) {
        if (selectedPatients.containsKey(userInfo.getUid())) {
            LogUtils.e("重复选中患者");
        } else {
            for (String key : selectedPatients.keySet()) {
                for (int i = 0; i < patients.size(); i++) {
                    if (patients.get(i).getUid().equals(key)) {
                        patients.get(i).setSelect(false);
                    }
                }
            }
            userInfo.setSelect(true);
            selectedPatients.clear();
            addSelected(userInfo);
        }
    }

    /**
     * The row's flag is flipped first and then decides whether its uid is added or removed, so
     * flag and map stay matched for that row.
     */
    private void toggleSelect(UserInfo userInfo) {
        userInfo.setSelect(!userInfo.isSelect());
        if (userInfo.isSelect()) {
            addSelected(userInfo);
        } else {
            removeSelected(userInfo);
        }
    }

    /**
     * Wraps the live map in a UserInfoMapHolder and hands it to EventBus.getDefault().post.
     */
    public void notifySelection() {
        UserInfoMapHolder result = new UserInfoMapHolder(selectedPatients);
        EventBus.getDefault().post(result);
    }


    /**
     * Returns the same map the fragment mutates, not a copy.
     */
    public Map<String, UserInfo> getSelectedPatients() {
        return selectedPatients;
    }


    /**
     * The keyword is kept so load-more and retry query the same search.
     */
    public void search(String key) {
        keyword = key;
        ((SearchPatientPresenter) mPresenter).loadPatients(keyword, true, labelId);
    }

    @Override
    public void onRetry() {
        ((SearchPatientPresenter) mPresenter).loadPatients(keyword, patients.size() == 0, labelId);
    }


    @Override
    public void onLoadMore() {
        ((SearchPatientPresenter) mPresenter).loadPatients(keyword, false, labelId);
    }

    /**
     * Opens the patient create form.
     */
    @OnClick(2131231461)
    public void onAddPatient() {
        CreatePatientInfoActivity.start(getContext());
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void addSelected(UserInfo userInfo) {
        if (!selectedPatients.containsKey(userInfo.getUid())) {
            // A uid already present keeps its first stored entry; the map holds userInfo.clone()
            // rather than the row object itself.
            selectedPatients.put(userInfo.getUid(), userInfo.clone());
        }
    }

    /**
     * A uid not in the map is ignored.
     */
    private void removeSelected(UserInfo userInfo) {
        if (selectedPatients.containsKey(userInfo.getUid())) {
            selectedPatients.remove(userInfo.getUid());
        }
    }

    /**
     * 根据已选中的信息，设置列表状态
     *
     * @param patientList
     */
    private void markSelected(List<UserInfo> patientList) {
        // Only ever sets flags to true; rows whose uid is not in the map keep the flag they
        // arrived with. Cost is selected entries times rows, with an immediate return when nothing
        // is selected.
        if (selectedPatients.size() == 0) {
            return;
        }
        for (String key : selectedPatients.keySet()) {
            for (int i = 0; i < patientList.size(); i++) {
                if (patientList.get(i).getUid().equals(key)) {
                    patientList.get(i).setSelect(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called after every row click with the live selection map keyed by uid.
     */
    public interface SelectionListener {
        void onSelectionChanged(Map<String, UserInfo> result);
    }
}
