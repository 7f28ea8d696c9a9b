/*
 * Hosts the form for starting an MDT request. It embeds InitMdtByDocFragment, and the details that
 * fragment collects feed the captain-selection step. The toolbar's right text acts as the next
 * button, while the left icon and system back both just finish. The activity stays registered with
 * the default EventBus from onCreate to onDestroy, so any posted IntEvent closes it. Activity
 * results are passed through to the fragment.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor.InitMdtByDocFragment;
import com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor.MdtSelectCaptainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InitiatedMdtActivity extends BaseActivity {
    /**
     * Set in initView; the click and result handlers dereference it, so they assume initView has
     * already run.
     */
    InitMdtByDocFragment initMdtFragment;
    public static final String INFOS_EXTRA_KEY = "PARAM_INFOS";
    public static final String FUVID_EXTRA_KEY = "PARAM_FUVID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentViewWithRoot(R.layout.activity_initiated_mdt);

        setToolbarTitle("填写会诊资料");
    }


    @Override
    public void initView() {
        getToolbar().setMainTitleRightText("下一步");
        getToolbar().setMainTitleRightColor(getResources().getColor(R.color.common_font_blue));

        // Null when start was called with a null info, because the extra is then not written; the
        // fragment receives that null.
        UserInfo info = (UserInfo) getIntent().getSerializableExtra(INFOS_EXTRA_KEY);

        initMdtFragment = InitMdtByDocFragment.newInstance(info);
        // commitAllowingStateLoss commits even after state has been saved, at the cost of possibly
        // losing this transaction on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.initmdt_root, initMdtFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onRightIconClickListener(View v) {
        //收集基本信息
        MdtDetailInfo detailInfo = initMdtFragment.collectDetail();
        // When collectDetail returns null, the user stays on this screen.
        if (detailInfo != null) {
            MdtSelectCaptainActivity.start(this, detailInfo);
        }
    }

    public void back() {
        finish();
    }

    @Override
    public void onLeftIconClickListener(View v) {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(IntEvent event) {
        finish();
    }

    public static void start(Context context, UserInfo info) {
        Intent intent = new Intent(context, InitiatedMdtActivity.class);
        if (info != null) {
            intent.putExtra(INFOS_EXTRA_KEY, info);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the fragment.
        initMdtFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
