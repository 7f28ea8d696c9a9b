/*
 * Collects the signed-in doctor's name, hospital, department and professional title through four
 * tappable rows. Name and department open MyItemEditActivity, hospital opens
 * HospitalSelectActivity, and title opens a wheel picker fed from InfoCache. Each result updates
 * the shown session user and also editedUser, which carries only the changed fields to editUser.
 * On success the user is marked activated and saved, the main page opens and this screen finishes.
 * Back and the toolbar's left icon do nothing, so completing is the only way out.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.AreaInfo;
import com.cyvoto.doctor.model.pojo.TitleInfos;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.ui.mainpage.me.edit.MyItemEditActivity;
import com.cyvoto.doctor.widget.customview.WheelPickerDialog;
import com.cyvoto.doctor.widget.viewloader.MyItemViewBuilder;
import com.cache.InfoCache;
import com.blankj.utilcode.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的 - 信息补充
 */
public class MySupplementActivity extends BaseActivity {

  @BindView(R.id.mysup_ly_select)
  LinearLayout mLySelect;

  @BindView(R.id.mysup_tv_ok)
  TextView     mTvOk;

  private MyItemViewBuilder viewLoader;

  /**
   * Request codes that onActivityResult matches to decide which row's value came back.
   */
  private final int requestCodeName       = 200;
  private final int requestCodeHospital   = 201;
  private final int requestCodeDepartment = 202;

  /**
   * The row click switch compares v.getId() with these values. It therefore relies on the rows
   * carrying ids 0 to 3 in the same order as labels.
   */
  private final int clickNameId       = 0;
  private final int clickHospitalId   = 1;
  private final int clickDepartmentId = 2;
  private final int clickTitleId      = 3;

  /**
   * user holds the values displayed in the rows and is saved to the session on success. editedUser
   * collects only what changed and is what gets posted.
   */
  private UserInfo     user;
  private DoctorApi2   userService = new DoctorApiImpl2();
  private UserInfo     editedUser = new UserInfo();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewWithRoot(R.layout.activity_my_supplement);
  }

  @Override
  public void initView() {
    user = UserSession.getInstance().getUser();

    final int[] labels = {
        R.string.my_select_name, R.string.my_select_hos, R.string.my_select_depart,
        R.string.my_select_pro
    };
    viewLoader = new MyItemViewBuilder();
    viewLoader.showNext = true;
    viewLoader.leftTextIds = labels;
    // One row is created per label, four in all, and every row shares this click listener.
    viewLoader.createItems(this, mLySelect, labels.length, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switch (v.getId()) {
          case clickNameId: {
            Intent intent = new Intent(MySupplementActivity.this, MyItemEditActivity.class);
            intent.putExtra(MyItemEditActivity.EXTRA_TYPE, 6);
            intent.putExtra(MyItemEditActivity.EXTRA_SMALL_HINT, "请填写您的名字");
            intent
                .putExtra(MyItemEditActivity.EXTRA_TITLE, MySupplementActivity.this.getString(labels[0]));
            intent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, user.getName());
            // The edited text is read back from EXTRA_SMALL_CONTENT in onActivityResult under
            // requestCodeName or requestCodeDepartment.
            intent.putExtra(MyItemEditActivity.EXTRA_NOT_POST, true);
            startActivityForResult(intent, requestCodeName);
          }

          break;
          case clickHospitalId: {
            Intent intent = new Intent(MySupplementActivity.this, HospitalSelectActivity.class);
            startActivityForResult(intent, requestCodeHospital);
            break;
          }
          case clickDepartmentId: {
            Intent intent = new Intent(MySupplementActivity.this, MyItemEditActivity.class);
            intent.putExtra(MyItemEditActivity.EXTRA_TYPE, 6);
            intent.putExtra(MyItemEditActivity.EXTRA_SMALL_HINT, "请填写您的科室");
            intent
                .putExtra(MyItemEditActivity.EXTRA_TITLE, MySupplementActivity.this.getString(labels[2]));
            intent.putExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT, user.getDepartment());
            intent.putExtra(MyItemEditActivity.EXTRA_NOT_POST, true);
            startActivityForResult(intent, requestCodeDepartment);
          }
          break;
          case clickTitleId: {
            showTitleDialog();
            break;
          }
          default:
          // do nothing
        }
      }
    });
    // Each row gets a 1dp bottom margin, which leaves a gap between rows.
    for (int i = 0; i < viewLoader.items.length; i++) {
      ViewUtils.setViewMarginWithDP(viewLoader.items[i], 0, 0, 0, 1);
    }
    setToolbarTitle(getString(R.string.my_select_title));

    // Rows start with the session user's current values, so fields already filled are shown and
    // need no editing.
    viewLoader.items[0].setRightText(user.getName());
    viewLoader.items[1].setRightText(user.getOrgName());
    viewLoader.items[2].setRightText(user.getDepartment());
    viewLoader.items[3].setRightText(user.getTitleName());

    // showTitleDialog opens only when InfoCache.titleInfos is non-null, so a title tap before that
    // list is filled does nothing.
    InfoCache.getTitleInfos(null);
    getToolbar().setListener(this);
    getToolbar().isShowLeftIcon(false);
  }

  private void showTitleDialog() {
    if (InfoCache.titleInfos != null) {
      List<String> list = new ArrayList<>();
      final List<TitleInfos> titles = InfoCache.titleInfos.getList();
      for (TitleInfos titleInfo : titles) {
        list.add(titleInfo.getName());
      }
      // The picker entries come from titles in the same order, so the confirmed index maps
      // straight back. Confirming index 2, for example, takes the id of titles.get(2).
      new WheelPickerDialog().show(this, list, new WheelPickerDialog.WheelPickerListener() {
        @Override
        public void onConfirm(String title, int index) {
          TitleInfos titleInfo = titles.get(index);
          user.setTitleId(titleInfo.getId());
          user.setTitleName(title);
          // editedUser receives only the title id, while the name goes to user. The completion
          // check therefore finds the title through user.
          editedUser.setTitleId(titleInfo.getId());
          viewLoader.items[3].setRightText(title);
        }

        @Override
        public void onDismissed() {}
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results, and results with no data, leave every row unchanged.
    if (resultCode == RESULT_OK && data != null) {
      if (requestCode == requestCodeName) {
        String name = data.getStringExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT);
        user.setName(name);
        editedUser.setName(name);
        viewLoader.items[0].setRightText(name);
      } else if (requestCode == requestCodeHospital) {
        // The hospital comes back as a serialized AreaInfo. Its id is what gets posted, and its
        // name is only shown and saved locally.
        AreaInfo areaInfo = (AreaInfo) data.getSerializableExtra(HospitalSelectActivity.EXTRA_HOSPITAL);
        user.setOrgName(areaInfo.getName());
        user.setOrgId(areaInfo.getId());
        editedUser.setOrgId(areaInfo.getId());
        viewLoader.items[1].setRightText(areaInfo.getName());
      } else if (requestCode == requestCodeDepartment) {
        String department = data.getStringExtra(MyItemEditActivity.EXTRA_SMALL_CONTENT);
        user.setDepartment(department);
        editedUser.setDepartment(department);
        viewLoader.items[2].setRightText(department);
      }
    }

  }

  @OnClick(R.id.mysup_tv_ok)
  public void onCompleteTouch() {
    // Fields are checked in the order name, hospital, department, title, and a field passes if
    // either object has it. If the name is present but orgName is empty in both, for example, only
    // the hospital toast appears.
    if (TextUtils.isEmpty(user.getName()) && TextUtils.isEmpty(editedUser.getName())) {
      ToastUtils.showShortToast("名字不能为空");
    } else if (TextUtils.isEmpty(user.getOrgName()) && TextUtils.isEmpty(editedUser.getOrgName())) {
      ToastUtils.showShortToast("医院不能为空");
    } else if (TextUtils.isEmpty(user.getDepartment()) && TextUtils.isEmpty(editedUser
        .getDepartment())) {
      ToastUtils.showShortToast("科室不能为空");
    } else if (TextUtils.isEmpty(user.getTitleName()) && TextUtils.isEmpty(editedUser
        .getTitleName())) {
      ToastUtils.showShortToast("职称不能为空");
    } else {
      showLoading();
      // Only editedUser is sent, so fields the doctor did not touch are left out of the request.
      userService.editUser(editedUser, new TypedCallback<UserInfo>() {
        @Override
        public void onSuccess(UserInfo result, String msg, String data) {
          handleSaveSuccess((UserInfo) result, msg, data);
        }

        public void handleSaveSuccess(UserInfo result, String msg, String data) {
          hideLoading();
          // The activation flag is set on the local user alone, after the server has accepted the
          // edit.
          user.setActivate(1);
          UserSession.getInstance().saveUser(user);
          MainPageActivity.start2(mContext);
          finish();
        }

        @Override
        public void onFailed(String from, String code, String msg) {
          hideLoading();
          showToast(msg);
        }
      });
    }

  }

  @Override
  public void onLeftIconClickListener(View view) {
    // do nothing

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the back key, so the activity cannot be left that way.
    return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
  }
}
