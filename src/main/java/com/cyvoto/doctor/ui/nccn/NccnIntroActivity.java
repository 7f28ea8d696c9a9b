/*
 * Intro page shown before the guideline grid until the user acknowledges it. Both the toolbar left
 * icon and the acknowledge text set KEY_KNOW so that NccnIndexActivity.start skips this page
 * afterwards; only the text then opens the grid.
 */
package com.cyvoto.doctor.ui.nccn;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.storage.cache.CacheHelper;

/**
 * Nccn指南引入页面
 *
 */
public class NccnIntroActivity extends BaseActivity {

    public static final String KEY_KNOW = "nccn_know";
    @BindView(R.id.nccn_intro_tv_know)
    TextView mTvKnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_nccn_intro);

        setToolbarTitle("NCCN指南");

    }

    @Override
    public void initView() {

    }

    @Override
    public void onLeftIconClickListener(View view) {
        CacheHelper.put(KEY_KNOW, true);

        finish();

    }

    @OnClick(R.id.nccn_intro_tv_know)
    public void onClick() {
        CacheHelper.put(KEY_KNOW, true);

        // The flag is written before this call, so start takes the grid branch instead of
        // reopening this page.
        NccnIndexActivity.start(mContext);

        finish();

    }
}
