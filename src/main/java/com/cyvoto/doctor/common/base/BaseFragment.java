/*
 * Fragment base for views. onCreate builds a loading dialog on the host activity, and onCreateView
 * delegates inflation to onCreateFragmentView and binds ButterKnife to the returned view.
 * onActivityCreated then calls initView, and onDestroyView dismisses the dialog and unbinds. Bound
 * views are therefore usable from initView on and invalid after onDestroyView.
 */
package com.cyvoto.doctor.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvoto.doctor.common.util.ToastUtil;
import com.cyvoto.doctor.common.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements BaseView {

    private View mContainer;

    private Unbinder mUnbinder;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog belongs to the fragment rather than its view, so it survives view recreation
        // and is reused.
        mLoadingDialog = new LoadingDialog(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = onCreateFragmentView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound view references.
        mUnbinder = ButterKnife.bind(this, mContainer);
        return mContainer;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Runs on every view teardown and relies on onCreateView having set mUnbinder.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * 创建界面
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public abstract View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void showLoading() {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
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
    public abstract void initView();

    public void setUmengEvent(String eventId) {
        // Uses the host activity as context, so it must be called while the fragment is attached.
        MobclickAgent.onEvent(getActivity(), eventId);
    }
}
