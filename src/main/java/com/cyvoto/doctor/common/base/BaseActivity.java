/*
 * Gives every screen shared setup and teardown. On creation it registers itself in the
 * application's activity map, sets a white window background and builds one loading dialog. On
 * destroy it unregisters and dismisses that dialog. Both setContentView and setContentViewWithRoot
 * run init, which binds ButterKnife views and connects an optional view with id toolbar to this
 * class's click callbacks; only setContentViewWithRoot also calls initView. Touch dispatch hides
 * the soft keyboard when a press lands outside the focused EditText's vertical band, and resume
 * and pause report page and session timing to Umeng.
 */
package com.cyvoto.doctor.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.cyvoto.doctor.common.R;
import com.cyvoto.doctor.common.util.ToastUtil;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.cyvoto.doctor.common.widget.LoadingDialog;
import com.blankj.utilcode.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, CustomToolbar.ToolbarClickListener {
    /**
     * Set by init; it stays null when the inflated layout has no view with id toolbar, which init
     * checks before wiring it.
     */
    CustomToolbar mToolbar;
    private LoadingDialog mLoadingDialog;
    /**
     * Holds this same activity from onCreate on, so code using it must run after onCreate.
     */
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is keyed by class name, so a second live instance of the same activity class
        // replaces the first entry.
        BaseApplication.getInstance().saveActivity(this);
        getWindow().setBackgroundDrawableResource(R.color.white);
        // One dialog per activity, reused by showLoading and hideLoading and dismissed in
        // onDestroy.
        mLoadingDialog = new LoadingDialog(this);
        mContext = this;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding and toolbar lookup have to follow inflation, because findViewById and
        // ButterKnife.bind only find views already in the content view.
        init();
    }

    private void init() {
        mToolbar = (CustomToolbar) findViewById(R.id.toolbar);

        ButterKnife.bind(this);
        if (mToolbar != null) {
            mToolbar.setListener(this);
            setSupportActionBar(mToolbar);
            // Every toolbar starts with the back icon shown, and onLeftIconClickListener finishes
            // the activity.
            mToolbar.isShowLeftIcon(true);
            mToolbar.setMainTitleLeftDrawable(R.mipmap.icon_fanhui);
        }
    }

    /**
     * Makes layout_header the content view, inflates the given layout and appends it to the view
     * with id root_content_view. Unlike setContentView, it calls initView afterwards, so initView
     * runs exactly once through this path.
     */
    public void setContentViewWithRoot(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.layout_header);
        // Inflated with a null root, so the child's own root layout parameters have no parent to
        // resolve against; addView then gives it the container's default parameters.
        View view = getLayoutInflater().inflate(layoutResID, null, false);
        ((ViewGroup) findViewById(R.id.root_content_view)).addView(view);
        init();
        initView();
    }

    /**
     * 获取toolbar
     */
    public CustomToolbar getToolbar() {
        return mToolbar;
    }

    public void hideToolbar() {
        getToolbar().setVisibility(View.GONE);
    }

    /**
     * 设置actionbar标题
     *
     * @param resId
     */
    public void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    public void setToolbarTitle(String title) {
        mToolbar.setMainTitle(title);
    }

    @Override
    public void showLoading() {
        // The isFinishing check keeps the dialog from being shown on an activity that is closing.
        if (!mLoadingDialog.isShowing()&&!isFinishing()) {
            mLoadingDialog.show();
        }
    }
    /**
     * This overload has no isFinishing check, and it applies the outside-touch flag only when the
     * dialog was not already showing.
     */
    public void showLoading(boolean canceledOnTouchOutside) {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
            mLoadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public boolean isLoading(){
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(CharSequence text) {
        ToastUtil.showToast(text);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().removeActivity(this);
        // Dismissing before super.onDestroy keeps a showing dialog from outliving its window.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initEaseIm() {

    }

    @Override
    public void onLeftIconClickListener(View view) {
        finish();
        LogUtils.e("tag", "左按钮点击事件");
    }

    @Override
    public void onRightIconClickListener(View view) {
        LogUtils.e("tag", "右按钮点击事件");
    }

    @Override
    public void onRightOtherClickListener(View view) {

    }

    @Override
    public void onMainTitleClickListener(View view) {
        LogUtils.e("tag", "标题点击事件处理");
    }

    /**
     * Ends the refresh animation only when one is running, so calling it after a refresh has
     * already stopped does nothing.
     */
    public void refreshComplete(CustomRefreshLayout mRefreshLayout) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    /**
     * Redeclared from BaseView; setContentViewWithRoot calls it, but plain setContentView does
     * not.
     */
    @Override
    public abstract void initView();

    /**
     * 点击空白隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isHandle;
        // A press first gets the keyboard check and then normal activity dispatch. Other actions
        // go straight to the window and fall back to onTouchEvent when the window does not consume
        // them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            isHandle = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                isHandle = true;
            } else {
                isHandle = onTouchEvent(ev);
            }
        }
        return isHandle;
    }

    /**
     * @title 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only the field's vertical band is tested, so a tap beside the field on the same row
        // keeps the keyboard. For a field at top 300 with height 100, a tap at y 350 returns false
        // and taps at y 300 or 450 return true, since both bounds are strict. A null focus or one
        // that is not an EditText returns false.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is always BaseActivity's simple name, so every subclass reports under the
        // same page.
        MobclickAgent.onPageStart(BaseActivity.class.getSimpleName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume, so each start gets an end.
        MobclickAgent.onPageEnd(BaseActivity.class.getSimpleName()); // 保证 onPageEnd
        MobclickAgent.onPause(this);

    }

    public void setUmengEvent(String eventId) {
        // Uses mContext, which is assigned in onCreate, so events must be sent after onCreate.
        MobclickAgent.onEvent(mContext, eventId);

    }
}
