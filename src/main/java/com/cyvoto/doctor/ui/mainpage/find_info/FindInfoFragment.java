/*
 * Builds a screen made of a toolbar and a vertical list whose first row is a separately inflated
 * header holding a four-column grid. initView runs after the bound fields are set: it fills the
 * toolbar, builds the header and its grid adapter, then gives the finished header view to
 * FindInfoHeaderAdapter, which shows it at position 0 of the outer list. The presenter comes from
 * createPresenter, which delegates to newPresenter, and the fragment serves as its FindInfoView.
 */
package com.cyvoto.doctor.ui.mainpage.find_info;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseFragment2;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.blankj.utilcode.utils.ConvertUtils;

public class FindInfoFragment extends BaseFragment2 implements FindInfoView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView   mRecyclerView;
    /**
     * Not annotation-bound: it is looked up inside the inflated header in initView, so it stays
     * null until initView has run.
     */
    RecyclerView headerRecyclerView;

    private FindInfoLabelAdapter  labelAdapter;
    private FindInfoHeaderAdapter headerAdapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // The view is not attached to the container here (attachToRoot false); the fragment
        // machinery attaches the returned root itself.
        View rootView = inflater.inflate(R.layout.fragment_service, container, false);

        return rootView;
    }

    @Override
    public void initView() {
        mToolbar.setMainTitle(getString(R.string.home_find));
        mToolbar.isShowRightIcon(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing mRecyclerView as parent lets the header's layout params resolve against the list
        // without attaching it; FindInfoHeaderAdapter attaches it later as row 0.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_find_header,
                mRecyclerView, false);

        // The lookup must go through the header, not the fragment root, because the nested grid
        // uses the same id as the outer list.
        headerRecyclerView = (RecyclerView) header.findViewById(R.id.recycler_view);
        GridLayoutManager lm = new GridLayoutManager(getContext(), 4);
        // Auto-measure lets the grid size itself to its rows while it sits inside the outer
        // scrolling list.
        lm.setAutoMeasureEnabled(true);
        headerRecyclerView.setLayoutManager(lm);
        headerRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // dp2px scales 10dp by screen density, e.g. 20px at density 2.0; every side gets
                // the same inset, so two neighbouring cells end up 20dp apart.
                int space = ConvertUtils.dp2px(10f);
                outRect.left = space;
                outRect.top = space;
                outRect.right = space;
                outRect.bottom = space;
            }
        });
        labelAdapter = new FindInfoLabelAdapter();
        headerRecyclerView.setAdapter(labelAdapter);

        // The header must be fully set up first, because the adapter reuses this one view instance
        // rather than inflating its own.
        headerAdapter = new FindInfoHeaderAdapter(header);
        mRecyclerView.setAdapter(headerAdapter);
    }

    public FindInfoPresenter newPresenter() {
        return new FindInfoPresenter();
    }

    @Override
    public void lazyLoad() {

    }
}
