/*
 * Browse screen for a system library. It reads the library type from its intent, sets its title by
 * that type and hosts a SystemMouldLibListFragment in list mode, which loads the first page at
 * once. Tapping the search view opens SearchSystemMouldLibActivity with the same type.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;

public class SystemMouldLibActivity extends BaseActivity {
    private static String EXTRA_TYPE = "ENTYPE";
    private int libType;
    private SystemMouldLibListFragment listFragment;


    public static void start(Context context, int libType) {
        Intent starter = new Intent(context, SystemMouldLibActivity.class);
        starter.putExtra(EXTRA_TYPE, libType);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_follow_up_temp);
        libType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        // Type 0 gets the first title and every other value gets the second. This is the same
        // split the fragment uses to choose its list endpoint.
        if (libType == 0) {
            setToolbarTitle("问卷库");
        } else {
            setToolbarTitle( "患教库");
        }
        initView();
    }

    @Override
    public void initView() {
        listFragment = SystemMouldLibListFragment.newInstance(SystemMouldLibListFragment.TYPE_LIST, libType);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, listFragment)
                .commitAllowingStateLoss();
    }

    @OnClick(R.id.search_view)
    public void toSearchTemp() {
        // The type is passed on so the search screen queries the same endpoint as this list.
        SearchSystemMouldLibActivity.start(mContext, libType);
    }
}
