/*
 * Builds a fixed list of four titled rows in the root layout, each clickable, with clicks going to
 * an onClick that does nothing.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.widget.viewloader.MyItemView;

public class MyFollowActivity extends BaseActivity implements View.OnClickListener {
    final int INDEX_PRO = 0;
    final int INDEX_FOLLOW_MODE = 1;
    final int INDEX_FOLLOW_PLAN = 2;
    final int INDEX_PIC_DESC = 3;
    /**
     * The order of this array gives each row's index, and that index is also set as the row's view
     * id.
     */
    final int[] mTitleResIds = new int[]{R.string.my_service_pro, R.string.my_service_followmode,
            R.string.my_service_followplan, R.string.my_service_picdesc};

    @BindView(R.id.activity_my_follow)
    LinearLayout mLyRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_my_follow);
    }

    @Override
    public void initView() {
        MyItemView mItemView;
        // Each row is added to the layout before its id, listener and margin are set. The margin
        // call passes 20 dp as the fourth argument and 0 for the others.
        for (int i = 0; i < mTitleResIds.length; i++) {
            mItemView = new MyItemView(this);
            mItemView.setLeftText(getString(mTitleResIds[i]));
            mLyRoot.addView(mItemView);
            mItemView.setId(i);
            mItemView.setOnClickListener(this);
            ViewUtils.setViewMarginWithDP(mItemView, 0, 0, 0, 20);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
