/*
 * Shows the MDT confirmation screen: a header with patient details, the doctor list, a price total
 * and submit buttons whose state depends on the mode. Doctor data and MDT details arrive as
 * EventBus events. Selection changes come from this fragment's own row clicks, which it mirrors
 * into SelectedDoctorManager, and from the manager's Observer callbacks, which resync the matching
 * row and the total. The event handlers use mAdapter and mHeaderHolder, which initView creates
 * after onCreate has already registered for events. A submit passes the selected doctors to
 * ConfirmCommitPresenter, and on success onCommitResult posts follow-up events.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.internal.ForegroundLinearLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.cyvoto.doctor.model.pojo.MdtInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.common.business_dynamic.IntPair;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.DoctorListEvent;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.IntEvent;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.MdtInfoEvent;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.manager.SelectedDoctorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确定提交
 */
public class ConfirmCommitFragment extends BaseMvpFragment
        implements ItemClickListener<DoctorInfo>, ConfirmCommitView, Observer {

    /**
     * Argument keys for the MDT id and the display mode stored by newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * In free mode both submit buttons are usable and doctors can be toggled.
     */
    public static final int MODE_FREE = 1;

    /**
     * In wait-pay mode every doctor is locked as selected and the free button is disabled with a
     * waiting label.
     */
    public static final int MODE_WAIT_PAY = 2;

    /**
     * In view-only mode doctors are locked as in wait-pay and the whole bottom bar is hidden.
     */
    public static final int MODE_VIEW_ONLY = 3;

    /**
     * An empty or null id makes the presenter send the MDT details as JSON as well.
     */
    private String mMdtId;

    private int mMode;

    private ConfirmCommitAdapter mAdapter;

    /**
     * This is the same list instance the adapter shows, with the header at adapter position 0, so
     * list index i is adapter position i + 1.
     */
    private List<DoctorInfo> mDoctors;

    private HeaderViewHolder mHeaderHolder;

    /**
     * Set by onMdtInfoEvent and passed to the presenter on submit.
     */
    private MdtInfo mMdtInfo;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    @BindView(R.id.tv_price) TextView mTvPrice;

    @BindView(R.id.tv_commit_pay) TextView mTvCommitByPay;

    @BindView(R.id.tv_commit) TextView mTvCommitByFree;

    @BindView(R.id.layout_bottom) ForegroundLinearLayout mLayoutBottom;

    private ReadyListener mListener;

    @Override public BasePresenter createPresenter() {
        return newPresenter();
    }

    public void setListener(ReadyListener listener) {
        mListener = listener;
    }

    public static ConfirmCommitFragment newInstance(String mdtId, int mode) {
        ConfirmCommitFragment fragment = new ConfirmCommitFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mdtId);
        args.putInt(ARG_PARAM2, mode);
        fragment.setArguments(args);
        return fragment;
    }

    public ConfirmCommitPresenter newPresenter() {
        return new ConfirmCommitPresenter();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMdtId = getArguments().getString(ARG_PARAM1);
            // If the argument is missing, the mode defaults to MODE_FREE.
            mMode = getArguments().getInt(ARG_PARAM2, MODE_FREE);
        }
        // Both registrations are undone in onDestroy so no event or observer call reaches a
        // destroyed fragment.
        EventBus.getDefault().register(this);
        SelectedDoctorManager.getInstance().register(this);

        // Created once here so that the adapter and the event handlers share one list.
        mDoctors = new ArrayList<>();
    }

    @Override public void onDestroy() {
        EventBus.getDefault().unregister(this);
        SelectedDoctorManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onDoctorListEvent(DoctorListEvent event) {
        // Refilled in place rather than replaced, so the adapter keeps its reference to this list.
        mDoctors.clear();
        mDoctors.addAll(event.doctors);

        // In these modes the selection is fixed: every doctor is marked selected and cannot be
        // changed, so the price covers all of them.
        if (mMode == MODE_WAIT_PAY || mMode == MODE_VIEW_ONLY) {
            for (DoctorInfo doctor : mDoctors) {
                doctor.setNotCanChangeSelect(true);
                doctor.setSelect(true);
            }
        }
        mAdapter.notifyDataSetChanged();
        updatePrice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onMdtInfoEvent(MdtInfoEvent event) {
        mMdtInfo = event.mdtInfo;
        UserInfo patient = mMdtInfo.getPatient();
        // Builds, for example, "name  男  age text"; only the gender value "MAN" gives 男, and any
        // other value gives 女.
        String text =
                patient.getName() + "  " + (patient.getGender().equals("MAN") ? "男" : "女") + "  " + String.format(
                        getString(R.string.format_age), patient.getAge());
        mHeaderHolder.mTvName.setText(text);
        mHeaderHolder.mTvDisease.setText(mMdtInfo.getDisease());
        mHeaderHolder.mTvDiagnoExcept.setText(mMdtInfo.getAppeal() + "");
    }

    @Override public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle state) {
        return inflater.inflate(R.layout.fragment_confirm_commit, parent, false);
    }

    @Override public void initView() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        // The header is inflated against the RecyclerView but not attached; the adapter places
        // itemView as its first row.
        mHeaderHolder = new HeaderViewHolder(mRecyclerView);

        mAdapter = new ConfirmCommitAdapter(mHeaderHolder.itemView, mDoctors);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Sets up the bottom bar for the three modes; any other mode value leaves the layout as
        // inflated.
        if (mMode == MODE_FREE) {
            mTvCommitByFree.setEnabled(true);
            mTvCommitByFree.setText("免费MDT");
            mTvCommitByPay.setVisibility(View.VISIBLE);
        } else if (mMode == MODE_WAIT_PAY) {
            mTvCommitByFree.setEnabled(false);
            mTvCommitByFree.setText("等待患者支付");
            mTvCommitByPay.setVisibility(View.GONE);
        } else if (mMode == MODE_VIEW_ONLY) {
            mLayoutBottom.setVisibility(View.GONE);
        }
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is told only if one was set before the host activity finished creating.
        if (mListener != null) {
            mListener.onReady();
        }
    }

    /**
     * The tv_commit button submits as free, and tv_commit_pay submits as paid.
     */
    @OnClick(R.id.tv_commit) public void commit() {
        submit(true);
    }

    @OnClick(R.id.tv_commit_pay) public void commitByPay() {
        submit(false);
    }

    private void submit(boolean isFree) {
        // Stops with a toast when the manager holds no selected doctors.
        final List<DoctorInfo> doctors = SelectedDoctorManager.getInstance().getSelectedDoctors();
        if (doctors.size() == 0) {
            showToast("请先选择会诊专家");
            return;
        }
        // Puts the first doctor of the shown list at the front; this needs mDoctors to hold at
        // least one entry, and the presenter sends it only if its select flag is true.
        doctors.add(0, mDoctors.get(0));

        ((ConfirmCommitPresenter) mPresenter).submit(mMdtId, doctors, mMdtInfo, isFree);
    }

    /**
     * Flips the row's select flag, then adds the doctor to or removes it from the shared manager
     * to match.
     */
    @Override public void itemClick(View view, DoctorInfo doctorInfo, int position) {
        doctorInfo.setSelect(!doctorInfo.isSelect());
        if (doctorInfo.isSelect()) {
            SelectedDoctorManager.getInstance().addDoctor(doctorInfo);
        } else {
            SelectedDoctorManager.getInstance().removeDoctor(doctorInfo);
        }
    }

    /**
     * Sums the parsed price strings of the selected doctors; with an empty list it returns early
     * and keeps the old text.
     */
    private void updatePrice() {
        if (mDoctors == null || mDoctors.size() == 0) return;

        double totalPrice = 0;
        for (DoctorInfo info : mDoctors) {
            if (info.isSelect()) {
                // A price that is not numeric makes parseDouble throw NumberFormatException.
                double price = Double.parseDouble(info.getPrice());
                totalPrice = totalPrice + price;
            }
        }

        // Selected prices "100" and "50.5" give "150.5元"; the span then enlarges "150.5" and
        // leaves out the final 元.
        String priceStr = totalPrice + "元";
        SpannableString price = new SpannableString(priceStr);
        price.setSpan(new RelativeSizeSpan(1.8333F), 0, price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvPrice.setText(price);
    }

    @Override public void onCommitResult(boolean isFree) {
        // Posts the events in a fixed order, adding the second IntPair only for a free submit.
        EventBus.getDefault().post(new IntPair(2, 1));

        if (isFree) {
            EventBus.getDefault().post(new IntPair(2, 2));
        }

        EventBus.getDefault().post(new IntEvent(2));
    }

    /**
     * The manager's data is cast to DoctorInfo and matched by uid; only the first match is
     * updated, and the total is recomputed even when nothing matches.
     */
    @Override public void update(Observable observable, Object data) {
        DoctorInfo doctor = (DoctorInfo) data;
        for (int i = 0; i < mDoctors.size(); i++) {
            if (doctor.getUid().equals(mDoctors.get(i).getUid())) {
                mDoctors.get(i).setSelect(doctor.isSelect());
                // +1 for the header row
                mAdapter.notifyItemChanged(i + 1);
                break;
            }
        }
        updatePrice();
    }

    /**
     * Lets the host learn when the fragment's activity has been created.
     */
    public interface ReadyListener {
        void onReady();
    }
}
