/*
 * Lists system follow-up templates through a SystemFuvTempListFragment in cached mode, so any
 * stored list shows at once while a fresh one loads. The toolbar's help icon opens a dialog that
 * offers to leave a message. Tapping the search box opens SearchSystemFuvTempActivity.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.ui.mainpage.me.setting.FeedBackActivity;
import com.cyvoto.doctor.util.DialogHelper;

/**
 * 选择随访模板
 */
public class SystemFuvTempActivity extends BaseActivity {

    private SystemFuvTempListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_follow_up_temp);
        setToolbarTitle(R.string.title_activity_select_follow_up_temp);
        initView();
    }

    @Override
    public void initView() {
        getToolbar().setMainTitleRightDrawable(R.mipmap.icon_bangzhu);
        listFragment = SystemFuvTempListFragment.newInstance(SystemFuvTempListFragment.MODE_CACHED, "");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, listFragment).commitAllowingStateLoss();
    }


    @Override
    public void onRightIconClickListener(View v) {
        //显示Dialog
        DialogHelper.showAlertWithButton(this,
                "没有你想要的科研随访模板？",
                "为您免费量身定制最专业的科研模板，猛戳这里，工作人员急速相应", "留言告知", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens FeedBackActivity with 1 as its second argument, then dismisses the
                        // dialog.
                        FeedBackActivity.start(SystemFuvTempActivity.this, 1);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * A click on the search box here only opens the separate search screen.
     */
    @OnClick(R.id.et_search_view)
    public void toSearchTemp() {
        startActivity(new Intent(this, SearchSystemFuvTempActivity.class));
    }
}
