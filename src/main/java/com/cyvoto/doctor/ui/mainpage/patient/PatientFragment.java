/*
 * Shows a paged patient list whose first row is an inflated header with a search box, three filter
 * tabs and summary counts. Pull-to-refresh, load-more and the filter OK button all lead to
 * loadPatients, which requests 20 patients for the current page using the confirmed label ids.
 * Each request carries a sequence number, so only the latest response is applied. Tapping a tab
 * opens an overlay that shows one of three hidden child filter fragments. OK copies their
 * selections into selectedIds and reloads from page 1, while cancel puts the last confirmed
 * selections back into them.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.common.widget.ptr.PtrFrameLayout;
import com.cyvoto.doctor.common.widget.ptr.PtrHandler;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.model.pojo.PatientInfoResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.ui.mainpage.patient.adapter.PatientPersonalAdapter;
import com.cyvoto.doctor.ui.mainpage.patient.filter.PatientFilterLabelFragment;
import com.cyvoto.doctor.ui.mainpage.patient.filter.PatientFilterOtherFragment;
import com.cyvoto.doctor.ui.mainpage.patient.label.PatientLabelActivity;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.blankj.utilcode.utils.SizeUtils;
import com.blankj.utilcode.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 患者管理页面
 */
public class PatientFragment extends BaseFragment implements ItemEventListener<PatientPersonalInfo> {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.patient_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.patient_ly_menu_top)
    LinearLayout mLyMenuTop;
    @BindView(R.id.patient_ly_menu)
    LinearLayout mLyMenu;
    @BindView(R.id.patient_ly_content)
    FrameLayout mLyFilterContent;

    /**
     * Wraps the patients list with the header row; it is itself wrapped by loadMoreAdapter, which
     * is the adapter the RecyclerView actually holds.
     */
    private PatientPersonalAdapter patientAdapter;
    LoadMoreAdapter loadMoreAdapter;
    private LinearLayoutManager layoutManager;

    private PatientService patientService;
    private HeaderHoler header;
    private PatientFilterLabelFragment flagFilterFragment;
    private PatientFilterLabelFragment diseaseFilterFragment;
    private PatientFilterOtherFragment otherFilterFragment;
    private View selectedTabView;

    /**
     * Shared with patientAdapter, which was given this same list, so clearing or appending here
     * followed by notifyDataSetChanged is what updates the screen.
     */
    private List<PatientPersonalInfo> patients = new ArrayList<>();
    /**
     * Next page to request: reset to 1 for a fresh list and advanced only after a successful
     * response, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Read by the layout manager's canScrollVertically; it is false while the filter menu is open,
     * so the list stays still under the overlay.
     */
    private boolean listScrollable = true;
    private Set<LabelInfo> selectedFlags = new HashSet<>();
    private Set<LabelInfo> selectedDiseases = new HashSet<>();
    /**
     * One set per group shown by the other-filter fragment; onOkClick flattens them all into
     * selectedIds[2].
     */
    private List<Set<LabelInfo>> selectedOthers = new ArrayList<>();
    /**
     * Index 0 holds flag ids, 1 disease ids and 2 other ids. The entries stay null until the first
     * OK click, so earlier loads pass null for all three filters.
     */
    private List<String>[] selectedIds = new List[3];
    /**
     * Blocks overlapping calls to loadPatients. Refresh and OK clear it on purpose to force a new
     * request, and the sequence check then drops the older response.
     */
    boolean loading;
    /**
     * Number of the latest request. Responses carrying an older number are ignored.
     */
    private int requestSeq;
    /**
     * OK sets 1; a successful response moves 1 to 2, which enables the "filtered N patients" note,
     * and a failure moves 1 back to 0.
     */
    int loadState = 0; // 0-自动加载,1-手动加载,2-手动加载结束


    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                     @Nullable Bundle savedInstanceState) {
        // Inflates with the container's context and without attaching, so a null container is not
        // supported here.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_patient, container, false);
    }

    @Override
    public void initView() {
        mToolbar.setMainTitle(getString(R.string.home_patient));
        mToolbar.setMainTitleRightText("标签管理");
        mToolbar.setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));
        mToolbar.setListener(new CustomToolbar.ToolbarClickListener() {
            @Override
            public void onLeftIconClickListener(View v) {

            }

            @Override
            public void onRightIconClickListener(View v) {
                // The right-side title text, label management, opens the label activity.
                PatientLabelActivity.start(getContext());
            }

            @Override
            public void onMainTitleClickListener(View v) {

            }

            @Override
            public void onRightOtherClickListener(View v) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 关联adapter
        layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return listScrollable;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // Must run before the adapter is built, because the adapter takes header.rootView as its
        // first row.
        initHeader();
        // Created before the first loadPatients call; refreshIfIdle checks it for null to tell
        // whether this setup has happened.
        patientService = new PatientApi();
        mRefreshLayout.disableWhenHorizontalMove(true); // 处理左右滑动与下拉手势冲突
        patientAdapter = new PatientPersonalAdapter(header.rootView, patients);
        loadMoreAdapter = new LoadMoreAdapter(getActivity(), patientAdapter);
        // The footer stays hidden until a response reports a next page.
        loadMoreAdapter.hideLoadMoreView();
        patientAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(loadMoreAdapter);

        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down restarts from page 1 and clears loading, so it still issues a
                // request while an older one is pending.
                page = 1;
                loading = false;
                loadPatients();
            }
        });

        loadMoreAdapter.setOnLoadListener(new LoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onLoadMore() {
                loadPatients();
            }
        });

        page = 1;
        loadPatients();

        // The arguments 1 and 2 select which label list each instance filters by, flags or
        // diseases.
        flagFilterFragment = PatientFilterLabelFragment.newInstance(1);
        diseaseFilterFragment = PatientFilterLabelFragment.newInstance(2);
        otherFilterFragment = new PatientFilterOtherFragment();

        // All three filters share one container and start hidden; the tab click handler shows
        // exactly one of them at a time.
        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.add(R.id.patient_ly_content, flagFilterFragment);
        trans.add(R.id.patient_ly_content, diseaseFilterFragment);
        trans.add(R.id.patient_ly_content, otherFilterFragment);
        trans.hide(flagFilterFragment);
        trans.hide(diseaseFilterFragment);
        trans.hide(otherFilterFragment).commit();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads page 1 only when no request is pending and the fragment has finished
     * onActivityCreated; otherwise it does nothing.
     */
    public void refreshIfIdle() {
        if (!loading && patientService != null) {
            page = 1;
            loadPatients();
        }
    }

    public void initHeader() {
        header = new HeaderHoler();
        // 搜索框
        EditText mEtQuery = header.mEtQuery;
        // Making the box non-focusable stops the keyboard from opening in place, so a tap just
        // launches the search screen.
        mEtQuery.setFocusable(false);
        mEtQuery.setFocusableInTouchMode(false);
        mEtQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //友盟日志埋点
                setUmengEvent("MDTHZSS");

                PatientSearchActivity.start(getActivity());
            }
        });

        //筛选标签的事件绑定
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sizes the strip above the menu to the header's bottom minus the note's height;
                // for example, a header bottom of 600px and a 40px note give 560px.
                ViewUtils.setViewHeight(mLyMenuTop, header.rootView.getBottom() - header.mTvNote.getHeight());
                // If a different tab is already open, the menu stays open and only the highlighted
                // tab changes. Otherwise the tap toggles the menu: tapping the open tab again
                // cancels it, and a tap while it is closed opens it.
                if (selectedTabView != view && selectedTabView != null) {
                    header.activateTab((TextView) view);
                    selectedTabView = view;
                } else {
                    if (mLyMenu.getVisibility() == View.VISIBLE) {
                        onCancleClick();
                    } else {
                        mLyMenu.setVisibility(View.VISIBLE);
                        listScrollable = false;
                        mRefreshLayout.setEnabled(false);
                        selectedTabView = view;
                        header.activateTab((TextView) view);
                    }
                }
                // After a cancel selectedTabView is null, so no fragment is shown.
                if (selectedTabView != null) {
                    // The tab is matched by view identity, and any view other than the flag or
                    // disease tab falls through to the other-filter fragment.
                    BaseMvpFragment fragment = selectedTabView == header.mTvFlag ? flagFilterFragment :
                            (selectedTabView == header.mTvDisease ? diseaseFilterFragment : otherFilterFragment);
                    FragmentTransaction trans = getChildFragmentManager().beginTransaction();
                    trans.hide(flagFilterFragment);
                    trans.hide(diseaseFilterFragment);
                    trans.hide(otherFilterFragment);
                    trans.show(fragment).commit();
                }
            }
        };
        header.mTvFlag.setOnClickListener(onClickListener);
        header.mTvDisease.setOnClickListener(onClickListener);
        header.mTvOther.setOnClickListener(onClickListener);
    }

    private void resetFilterMenu() {
        // Uses INVISIBLE rather than GONE, so the menu keeps its layout space while hidden.
        mLyMenu.setVisibility(View.INVISIBLE);
        listScrollable = true;
        mRefreshLayout.setEnabled(true);
        selectedTabView = null;
        header.resetTabs();

        FragmentTransaction trans = getChildFragmentManager().beginTransaction();
        trans.hide(flagFilterFragment);
        trans.hide(diseaseFilterFragment);
        trans.hide(otherFilterFragment).commit();
    }

    @OnClick(R.id.patient_bt_ok)
    public void onOkClick() {
        resetFilterMenu();
        // These are the selections made in the child fragments since the last OK; they become the
        // confirmed state that onCancleClick restores.
        selectedFlags = flagFilterFragment.getSelectedLabels();
        selectedDiseases = diseaseFilterFragment.getSelectedLabels();
        selectedOthers = otherFilterFragment.getSelectedLabels();
        // Fresh lists are built on every OK, so ids from an earlier selection never carry over.
        selectedIds = new ArrayList[]{new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>()};


        if (selectedFlags != null) {
            for (LabelInfo info : selectedFlags) {
                // Labels reporting isEmpty are skipped, so they add no id to the request.
                if (!info.isEmpty()) {
                    selectedIds[0].add(info.getId());
                }
            }
        }
        if (selectedDiseases != null) {
            for (LabelInfo info : selectedDiseases) {
                if (!info.isEmpty()) {
                    selectedIds[1].add(info.getId());
                }
            }
        }
        if (selectedOthers != null) {
            // Ids from every group go into one flat list; the request does not keep track of which
            // group each id came from.
            for (Set<LabelInfo> set : selectedOthers) {
                for (LabelInfo info : set) {
                    if (!info.isEmpty()) {
                        selectedIds[2].add(info.getId());
                    }
                }
            }
        }

        page = 1;
        // loadState 1 marks this as a user-started filter load, so its response updates the
        // filtered-count note.
        showLoading();
        loadState = 1;
        // Cleared so the filtered request is sent even if an earlier load is still in flight;
        // requestSeq makes the earlier result be ignored.
        loading = false;
        loadPatients();
    }

    /**
     * Bound both to the cancel button and to the cover behind the menu, so tapping outside also
     * discards unconfirmed choices.
     */
    @OnClick({R.id.patient_bt_cancel, R.id.patient_ly_cover})
    public void onCancleClick() {
        resetFilterMenu();
        // Puts each fragment's checked state back to the last confirmed selections.
        flagFilterFragment.setSelectedLabels(selectedFlags);
        diseaseFilterFragment.setSelectedLabels(selectedDiseases);
        otherFilterFragment.setSelectedLabels(selectedOthers);
    }

    protected void setCompoundIcon(int icon, TextView view) {
        Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), icon, null);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // natural size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawablePadding(SizeUtils.dp2px(10.0F));
        view.setCompoundDrawables(drawable, null, null, null);
    }


    public void loadPatients() {
        if (!loading) {
            loading = true;
            // This callback's number; any later call increments requestSeq, which makes this
            // response stale.
            final int seq = ++requestSeq;
            // Fixed page size of 20; the three id lists are the last confirmed filters.
            patientService.listFilteredPatients(page, 20, selectedIds[0], selectedIds[1], selectedIds[2], new TypedCallback<PatientInfoResponse>() {
                @Override
                public void onSuccess(PatientInfoResponse response, String code, String msg) {
                    if (seq != requestSeq) return;

                    loading = false;
                    if (loadState == 1) { loadState = 2; }

                    // Only a first-page response replaces the list and refreshes the report,
                    // consultation and total counts; later pages only append.
                    if (page == 1) {
                        patients.clear();
                        header.mTvReport.setText("" + response.getWeekCount());
                        header.mTvConsultation.setText("" + response.getConsultCount());
                        header.mTvTotal.setText("" + response.getTotalCount());
                    }

                    if (response.getPatients() != null) {
                        patients.addAll(response.getPatients().getList());
                        if (loadState == 2) {
                            header.mTvNote.setText("已筛选" + response.getPatients().getTotalElements() + "名患者");
                        }
                    }

                    // The adapter shows status 2 when there are rows and 1 when the list is empty.
                    if (patients.size() > 0) {
                        patientAdapter.setStatus(2);
                    } else {
                        patientAdapter.setStatus(1);
                    }

                    // When there is no next page, the footer shows "load complete" only for lists
                    // longer than 10. For example, 8 patients hide the footer, while 25 show the
                    // completed footer.
                    if (response.getPatients() == null || response.getPatients().getNext() == 0) {
                        if (patients.size() > 10)
                            loadMoreAdapter.showLoadComplete();
                        else
                            loadMoreAdapter.hideLoadMoreView();
                    } else {
                        loadMoreAdapter.showLoadMore();
                    }

                    mRefreshLayout.refreshComplete();
                    loadMoreAdapter.notifyDataSetChanged();
                    // Advanced after the list is updated, so the next onLoadMore asks for the
                    // following page.
                    page++;
                    hideLoading();
                }

                @Override
                public void onFailed(String code, String msg, String detail) {
                    // A stale failure is dropped as well, so it cannot reset loading while a newer
                    // request is still pending.
                    if (seq != requestSeq) return;
                    loadMoreAdapter.hideLoadMoreView();
                    loading = false;
                    // A failed filter load falls back to 0, so a later page load does not rewrite
                    // the note.
                    if (loadState == 1) { loadState = 0; }
                    mRefreshLayout.refreshComplete();
                    showToast(detail);
                    hideLoading();
                }
            });
        }
    }

    /**
     * Holds the header row's views. Its constructor reads mRecyclerView, so it can only be built
     * after view binding.
     */
    class HeaderHoler {
        View rootView;
        @BindView(R.id.query)
        EditText mEtQuery;
        @BindView(R.id.patient_head_tv_note)
        TextView mTvNote;
        @BindView(R.id.patient_head_tv_flag)
        TextView mTvFlag;
        @BindView(R.id.patient_head_tv_disease)
        TextView mTvDisease;
        @BindView(R.id.patient_head_tv_other)
        TextView mTvOther;
        @BindView(R.id.patient_head_tv_report)
        TextView mTvReport;
        @BindView(R.id.patient_head_tv_consultation)
        TextView mTvConsultation;
        @BindView(R.id.patient_head_tv_total)
        TextView mTvTotal;

        public HeaderHoler() {
            // Inflated with the RecyclerView's layout params but not attached; patientAdapter
            // places the view as its first row.
            rootView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.patient_home_head,
                    mRecyclerView, false);
            ButterKnife.bind(this, rootView);
        }

        void resetTabs() {
            // A single drawable instance is shared by all three tabs.
            Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.icon_tag_down, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvFlag.setCompoundDrawables(null, null, drawable, null);
            mTvDisease.setCompoundDrawables(null, null, drawable, null);
            mTvOther.setCompoundDrawables(null, null, drawable, null);

            mTvFlag.setTextColor(getResources().getColor(R.color.common_font_gray));
            mTvDisease.setTextColor(getResources().getColor(R.color.common_font_gray));
            mTvOther.setTextColor(getResources().getColor(R.color.common_font_gray));
        }

        void activateTab(TextView view) {
            // Calls resetTabs through the fragment's header field, which refers to this same
            // holder after initHeader. This clears the other tabs before the given one gets the up
            // arrow and highlight color.
            header.resetTabs();
            Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.icon_tag_up, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
            view.setTextColor(getResources().getColor(R.color.common_font_light_blue));
        }
    }

    //---------------------------------
    // PatientAdapter
    //---------------------------------

    @Override
    public void onItemClick(View view, PatientPersonalInfo model, int position) {
        // Opens the detail screen for the tapped patient's id.
        PatientPersonalInfoActivity.start(getActivity(), model.getPatientId());
    }

    @Override
    public void onItemLongClick(View view, PatientPersonalInfo model, int position) {

    }

    /**
     * Shows label names in a simple list and passes clicks, with the label and its position, to an
     * optional listener.
     */
    private class LabelAdapter extends RecyclerView.Adapter {

        private List<LabelInfo> labels;
        private ItemClickListener<LabelInfo> clickListener;

        public void setItemClickListener(ItemClickListener<LabelInfo> listener) {
            this.clickListener = listener;
        }

        public LabelAdapter(List<LabelInfo> labels) {
            this.labels = labels;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_lable_item,
                    parent, false);
            return new LabelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
            final LabelInfo label = labels.get(position);
            labelViewHolder.labelName.setText(label.getName());
            labelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener is read at click time, so one set after binding still
                        // receives clicks.
                        clickListener.itemClick(v, label, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }

        private class LabelViewHolder extends RecyclerView.ViewHolder {
            private TextView labelName;

            public LabelViewHolder(View itemView) {
                super(itemView);
                // Looks up the name view once per holder, so rebinding only sets its text.
                labelName = (TextView) itemView.findViewById(R.id.lable_item_tv_name);
            }
        }
    }

}
