/*
 * Lists all patient labels with their member counts and routes to creating, viewing and deleting
 * them. Labels are fetched on every onResume into a list that the activity and its LabelAdapter
 * share, so the adapter only needs a notify after each change. Row 0 is a fixed header that opens
 * PatientLabelIndexActivity with no label. Tapping a label opens the same screen for that label,
 * and long-pressing one asks for confirmation before deleting it on the server. Successful deletes
 * post a FilterRefreshEvent.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.ui.mainpage.patient.filter.FilterRefreshEvent;
import com.cyvoto.doctor.widget.LabelDeleteDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PatientLabelActivity extends BaseActivity implements ItemEventListener<LabelInfo> {

    @BindView(R.id.common_recyclerview)
    RecyclerView mRecyclerview;
    private LinearLayoutManager layoutManager;
    private View headView;
    private LabelAdapter adapter;
    /**
     * The same list object is handed to LabelAdapter, so clear, addAll and remove here change what
     * the adapter shows.
     */
    private List<LabelInfo> labels = new ArrayList<>();
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.refresh_layout)
    CustomRefreshLayout mRefreshLayout;
    private PatientService labelService;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PatientLabelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.common_recyclerview_refresh);
    }

    @Override
    public void initView() {
        this.labelService = new PatientApi();
        mToolbar.setMainTitle(getString(R.string.patient_lebel_list));
        // Pull-to-refresh is switched off; the list reloads from onResume instead.
        mRefreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        // The header must exist before the adapter is built, since the adapter keeps this one view
        // for row 0.
        addHeaderView();
        adapter = new LabelAdapter(headView, labels);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also picks up labels created or renamed, and counts changed, on
        // screens opened from this one.
        loadLabels();

    }

    private void addHeaderView() {
        headView = LayoutInflater.from(mRecyclerview.getContext()).inflate(R.layout.activity_label_head_item, mRecyclerview, false);
        TextView tv = (TextView) headView.findViewById(R.id.label_tv_name);
        tv.setText(getString(R.string.add_label_tv));

        tv.setTextColor(getResources().getColor(R.color.common_font_blue));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null label opens the index screen in its create mode, where a name must be set
                // before members can be added.
                PatientLabelIndexActivity.start(PatientLabelActivity.this, null);
            }
        });
    }


    @Override
    public void onItemClick(View view, LabelInfo labelInfo, int position) {
        PatientLabelIndexActivity.start(PatientLabelActivity.this, labelInfo);
    }

    @Override
    public void onItemLongClick(View view, final LabelInfo label, int position) {
        // The delete call runs only from the dialog's onDelete callback, after it has dismissed
        // the dialog.
        final LabelDeleteDialog dialog = new LabelDeleteDialog(this);
        dialog.setOnDeleteListener(new LabelDeleteDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                dialog.dismiss();
                deleteLabel(label);
            }
        });
        dialog.show();
    }

    private void deleteLabel(final LabelInfo label) {
        showLoading();
        labelService.deleteLabel(label.getId(), new TypedCallback() {
            @Override
            public void onSuccess(Object data, String reason, String reasonType) {
                // List.remove(Object) matches by equals, so the label bound to the pressed row is
                // removed; the header row is not in the list and is unaffected.
                labels.remove(label);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new FilterRefreshEvent());
                hideLoading();
            }

            @Override
            public void onFailed(String reason, String reasonType, String otherByReasonType) {
                hideLoading();
            }
        });
    }

    private void loadLabels() {
        labelService.listLabels(new TypedCallback<ListResponse<LabelInfo>>() {
            @Override
            public void onSuccess(ListResponse<LabelInfo> data, String reason, String reasonType) {
                handleLabels(data, reason, reasonType);
            }

            // A failed load leaves whatever labels were shown before.
            @Override
            public void onFailed(String reason, String reasonType, String otherByReasonType) {

            }

            public void handleLabels(ListResponse<LabelInfo> data, String reason, String reasonType) {
                // Clearing first makes each load a full replace rather than an append, so repeated
                // resumes do not duplicate rows.
                labels.clear();
                labels.addAll(data.getList());
                adapter.notifyDataSetChanged();
            }
        });
    }

    //适配器
    private class LabelAdapter extends RecyclerView.Adapter {
        /**
         * Row 0 uses HEADER_TYPE and the shared header view; every later row uses ITEM_TYPE and
         * shows labels.get(position - 1).
         */
        private final int HEADER_TYPE = 1;
        private final int ITEM_TYPE = 2;
        private View headView;
        private ItemEventListener<LabelInfo> listener;
        private List<LabelInfo> labels;

        public LabelAdapter(View headView, List<LabelInfo> data) {
            super();
            this.labels = data;
            this.headView = headView;
        }

        public void setOnItemClickListener(ItemEventListener<LabelInfo> listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == HEADER_TYPE) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // single header view.
                holder = new RecyclerView.ViewHolder(headView) {
                };
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_label_item, parent, false);
                holder = new LabelViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Header holders fail this check and need no binding.
            if (holder instanceof LabelViewHolder) {
                LabelViewHolder labelViewHolder = (LabelViewHolder) holder;
                // Adapter positions are shifted by one for the header: with three labels, position
                // 1 shows labels.get(0) and position 3 shows labels.get(2).
                final LabelInfo label = labels.get(position - 1);
                // Shows the name with the member count in brackets, so a label named A with 4
                // members reads A(4).
                labelViewHolder.nameView.setText(label.getName() + "(" + label.getCount() + ")");
                labelViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position passed on is the adapter position, header included, not
                            // the index into labels.
                            listener.onItemClick(v, label, position);
                        }
                    }
                });

                labelViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemLongClick(v, label, position);
                        }
                        // Returning true consumes the long press so the ordinary click listener
                        // does not also fire.
                        return true;
                    }
                });


            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so an empty label list still shows the add entry.
            return labels.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? HEADER_TYPE : ITEM_TYPE;
        }

        private class LabelViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public LabelViewHolder(View itemView) {
                super(itemView);
                this.nameView = (TextView) itemView.findViewById(R.id.label_tv_name);
            }
        }
    }

}
