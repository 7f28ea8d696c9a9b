/*
 * Feeds a RecyclerView a list made of three fixed views and two data lists, in the order top view,
 * info view, each doctor, footer view, then each expert advice. getItemViewType maps a position to
 * one of five type constants. onCreateViewHolder wraps the fixed views that were passed in, or
 * inflates a row layout for doctors and advices. onBindViewHolder works the list index back out of
 * the position. All of this depends on the doctors and advices lists being non-null, because sizes
 * are read from both.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.DoctorAdviceInfo;
import com.cyvoto.doctor.model.pojo.DoctorInfo;

import java.util.List;

public class MdtResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values only distinguish rows inside this adapter. An unknown value makes
     * onCreateViewHolder fall through and return null.
     */
    public static final int TYPE_TOP = 1;
    public static final int TYPE_INFO = 2;
    public static final int TYPE_DOCTOR = 3;
    public static final int TYPE_FOOTER = 4;
    public static final int TYPE_ADVICE = 5;
    private List<DoctorInfo> doctors;
    private List<DoctorAdviceInfo> advices;
    private View topView;
    private View infoView;
    private View footerView;

    public MdtResultAdapter(View topView, View infoView, View footerView, List<DoctorInfo> doctors,
                            List<DoctorAdviceInfo> advices) {
        this.topView = topView;
        this.infoView = infoView;
        this.footerView = footerView;
        this.doctors = doctors;
        this.advices = advices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Top, info and footer get anonymous holders around the views given to the constructor, so
        // no layout is inflated for them.
        RecyclerView.ViewHolder holder = null;
        View v = null;
        switch (viewType) {
            case TYPE_TOP:
                holder = new RecyclerView.ViewHolder(topView) {
                };
                return holder;
            case TYPE_INFO:
                holder = new RecyclerView.ViewHolder(infoView) {
                };
                return holder;
            case TYPE_DOCTOR:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mdt_preview_selectdoctors, parent,
                        false);
                holder = new MdtSelectDoctorViewHolder(v);
                return holder;
            case TYPE_FOOTER:
                holder = new RecyclerView.ViewHolder(footerView) {
                };
                return holder;
            case TYPE_ADVICE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdt_result_item, parent, false);
                holder = new ExpertAdviceViewHolder(v);
                return holder;
        }
        // Reached only for a viewType outside 1..5, which getItemViewType never produces.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Doctor rows skip the top and info rows (position - 2); advice rows also skip the doctors
        // and the footer. The fixed views are bound nothing.
        if (holder instanceof MdtSelectDoctorViewHolder) {
            MdtSelectDoctorViewHolder doctorViewHolder = (MdtSelectDoctorViewHolder) holder;
            // For example, position 2 is the first doctor, index 0.
            doctorViewHolder.bind(doctors.get(position - 2));
        } else if (holder instanceof ExpertAdviceViewHolder) {
            ((ExpertAdviceViewHolder) holder).bindAdvice(advices.get(position - 3 - doctors.size()));
        }
    }

    @Override
    public int getItemCount() {
        // The 3 counts top, info and footer. With 2 doctors and 3 advices that gives 8 rows: 0
        // top, 1 info, 2–3 doctors, 4 footer, 5–7 advices. Position 6 then maps to advice index 6
        // - 3 - 2 = 1.
        return 3 + doctors.size() + advices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Top, info, the doctors, footer, then the expert advices
        int type = TYPE_ADVICE;
        if (position == 0) {
            type = TYPE_TOP;
        } else if (position == 1) {
            type = TYPE_INFO;
        } else if (position < doctors.size() + 2) {
            type = TYPE_DOCTOR;
        } else if (position < doctors.size() + 3) {
            type = TYPE_FOOTER;
        }
        return type;
    }
}
