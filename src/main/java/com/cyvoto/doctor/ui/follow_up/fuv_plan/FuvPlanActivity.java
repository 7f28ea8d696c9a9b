/*
 * Shows the activity_fuv_plan layout through BaseActivity's setContentViewWithRoot; initView is
 * empty, so all content comes from that layout.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_plan;

import android.os.Bundle;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;

public class FuvPlanActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewWithRoot(R.layout.activity_fuv_plan);
  }

  @Override public void initView() {

  }
}
