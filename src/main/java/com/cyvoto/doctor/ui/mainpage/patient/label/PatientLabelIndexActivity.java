/*
 * Shows one label and its member patients page by page, and serves as the starting screen for a
 * label that does not exist yet when started with null. Each onResume restarts from page 1 with
 * refreshing set, so the first response replaces the member list; onLoadMore clears refreshing so
 * later pages are appended. The header shows the label's name and member count. Tapping the name
 * opens EditLabelActivity for a result, and the add entry opens AddPatientLabelMemberActivity.
 * Long-pressing a member asks for confirmation and removes them from the label on the server.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.base.LoadMoreAdapter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.model.pojo.LabelInfoResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.ui.mainpage.patient.adapter.PatientPersonalAdapter;
import com.cyvoto.doctor.ui.patient.patient_personal_information.PatientPersonalInfoActivity;
import com.cyvoto.doctor.widget.LabelDeleteDialog;
import com.blankj.utilcode.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PatientLabelIndexActivity extends BaseActivity implements ItemEventListener<PatientPersonalInfo>, LoadMoreAdapter.LoadMoreListener {
    /**
     * Key for the label in this screen's start intent and in the result EditLabelActivity returns.
     */
    public static final String LABEL_INFO = "label_info";
    @BindView(R.id.add_label_recyclerview)
    RecyclerView mRecyclerview;
    private LinearLayoutManager layoutManager;
    private View headView;
    private LoadMoreAdapter loadMoreAdapter;
    private PatientPersonalAdapter memberAdapter;
    private TextView nameView;
    private TextView memberCountView;
    private TextView addMemberView;
    /**
     * Request code that onActivityResult matches to recognise the result of EditLabelActivity.
     */
    private final int REQUEST_EDIT_LABEL = 100;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    private PatientService labelService;
    private LabelInfo label;
    /**
     * True for a first-page load that should replace members, false for a load-more that appends.
     */
    private boolean refreshing;
    private List<PatientPersonalInfo> members = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and advances after each successful page.
     */
    private int page = 1;

    public static void start(Context context, LabelInfo label) {
        Intent it = new Intent(context, PatientLabelIndexActivity.class);
        it.putExtra(LABEL_INFO, label);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_add_label);
    }

    @Override
    public void initView() {
        mToolbar.setMainTitle(getString(R.string.label_patient_list_title));
        this.label = (LabelInfo) getIntent().getSerializableExtra(LABEL_INFO);
        this.labelService = new PatientApi();
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        initHeader();

        memberAdapter = new PatientPersonalAdapter(headView, members);
        memberAdapter.setOnItemClickListener(this);

        // RecyclerView gets the LoadMoreAdapter wrapper, so later code notifies loadMoreAdapter
        // rather than memberAdapter.
        loadMoreAdapter = new LoadMoreAdapter(mContext, memberAdapter);

        // The footer stays hidden until the first response says whether more pages exist.
        loadMoreAdapter.hideLoadMoreView();
        loadMoreAdapter.setOnLoadListener(this);

        mRecyclerview.setAdapter(loadMoreAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means returning from another screen reloads from the first page, for
        // example after members were added.
        page = 1;
        refreshing = true;
        loadMembers();
        refreshHeader();
    }

    private void initHeader() {
        headView = LayoutInflater.from(mRecyclerview.getContext()).inflate(R.layout.add_label_head, mRecyclerview, false);
        nameView = (TextView) headView.findViewById(R.id.label_head_tv_name);
        addMemberView = (TextView) headView.findViewById(R.id.label_head_tv_add_member);
        memberCountView = (TextView) headView.findViewById(R.id.label_head_tv_member_count);
        addMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved label there is no id to add members to, so the user is asked to
                // name the label first.
                if (label == null || TextUtils.isEmpty(label.getId())) {
                    ToastUtils.showLongToast("请输入标签名称");
                } else {
                    AddPatientLabelMemberActivity.start(PatientLabelIndexActivity.this, label.getId());
                }
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // label may be null here, which EditLabelActivity treats as creating a new label.
                EditLabelActivity.start(PatientLabelIndexActivity.this, label, REQUEST_EDIT_LABEL);
            }
        });
    }
    private void refreshHeader() {
        if (label != null) {
            nameView.setTextColor(getResources().getColor(R.color.common_font_dark_black));
            nameView.setText(label.getName());
            memberCountView.setText(getString(R.string.label_member, label.getCount()));
        } else {
            // Gray placeholder shown until a label is created.
            nameView.setText("未设置标签名字");
            nameView.setTextColor(getResources().getColor(R.color.common_font_gray));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this result before onResume, so the label set here is the one onResume
        // then loads members for; this is how a newly created label gets its first load.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT_LABEL) {
            if (data != null) {
                LabelInfo label = (LabelInfo) data.getSerializableExtra(LABEL_INFO);
                // A result without an id is ignored and the current label is kept.
                if (label != null && label.getId() != null) {
                    this.label = label;
                    this.nameView.setText(label.getName());
                }
            }
        }
    }


    private void loadMembers() {
        // With no label nothing is requested, so members stay empty and the footer stays hidden.
        if (label != null) {
            labelService.listPatientLabels(page, label.getId(), new TypedCallback<LabelInfoResponse>() {
                @Override
                public void onSuccess(LabelInfoResponse data, String reason, String reasonType) {
                    handleResponse(data, reason, reasonType);
                }

                @Override
                public void onFailed(String reason, String reasonType, String otherByReasonType) {
                    loadMoreAdapter.hideLoadMoreView();
                }

                public void handleResponse(LabelInfoResponse data, String reason, String reasonType) {
                    if (data.getPatients() != null) {
                        // refreshing is set by onResume and cleared by onLoadMore, so only a
                        // first-page response clears the list.
                        if (refreshing) {
                            members.clear();
                        }
                        members.addAll(data.getPatients().getList());

                        // A next value of 1 means another page exists; any other value shows the
                        // end-of-list footer.
                        if (data.getPatients().getNext() == 1) {
                            loadMoreAdapter.showLoadMore();
                        } else {
                            loadMoreAdapter.showLoadComplete();
                        }
                        loadMoreAdapter.notifyDataSetChanged();

                        // Only advanced on a response with patients, so a response without them
                        // repeats the same page next time.
                        page++;
                    }
                    // The server's copy of the label replaces the local one, keeping the name and
                    // count in the header current.
                    if (data.getLabel() != null) {
                        label = data.getLabel();
                        refreshHeader();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, PatientPersonalInfo patientPersionInfo, int position) {
        PatientPersonalInfoActivity.start(mContext, patientPersionInfo.getPatientId());
    }

    @Override
    public void onItemLongClick(View view, final PatientPersonalInfo member, int position) {
        final LabelDeleteDialog dialog = new LabelDeleteDialog(this);
        dialog.setOnDeleteListener(new LabelDeleteDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                dialog.dismiss();
                removeMember(member);
            }
        });
        dialog.show();

    }

    private void removeMember(final PatientPersonalInfo member) {
        if (label != null) {
            showLoading();
            labelService.removePatientFromLabel(label.getId(), member.getPatientId(), new TypedCallback<LabelInfo>() {
                @Override
                public void onSuccess(LabelInfo data, String reason, String reasonType) {
                    handleRemoved(data, reason, reasonType);
                }

                @Override
                public void onFailed(String reason, String reasonType, String otherByReasonType) {
                    hideLoading();
                }

                // The server returns the label with its new count, which updates the header and
                // replaces the local label. The member is then dropped locally by equals instead
                // of reloading the page.
                public void handleRemoved(LabelInfo data, String reason, String reasonType) {
                    hideLoading();
                    memberCountView.setText(getString(R.string.label_member, data.getCount()));
                    label = data;
                    members.remove(member);
                    loadMoreAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        // Requests the page stored in page, which the last successful response already advanced:
        // after page 1 loads, this fetches page 2.
        loadMembers();
    }
}
