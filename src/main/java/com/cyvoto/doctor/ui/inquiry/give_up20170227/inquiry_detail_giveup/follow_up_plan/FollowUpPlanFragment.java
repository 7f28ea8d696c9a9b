/*
 * A placeholder page that shows an empty FrameLayout. newInstance stores two strings in the
 * arguments, but nothing here reads them.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.follow_up_plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 随访计划 page of the abandoned consultation detail (InquiryDetailActivity): the page holds no
 * content of its own.
 */
public class FollowUpPlanFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Android recreates fragments through this no-argument constructor, for example after a
     * configuration change, so it must stay public.
     */
    public FollowUpPlanFragment() {
        // Required empty public constructor
    }

    public static FollowUpPlanFragment newInstance(String param1, String param2) {
        FollowUpPlanFragment fragment = new FollowUpPlanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new empty FrameLayout is made on every view creation; nothing is inflated and nothing
        // is kept.
        return new FrameLayout(getContext());
    }
}
