/*
 * Shows the activity_resiger layout and does no further setup, since its initView is empty.
 */
package com.cyvoto.doctor.ui.login;

import android.os.Bundle;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;

public class FindPwAcivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithRoot(R.layout.activity_resiger);
    }

    @Override
    public void initView() {
    }
}
