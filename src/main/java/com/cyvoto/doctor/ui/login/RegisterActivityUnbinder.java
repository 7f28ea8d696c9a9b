/*
 * Binds RegisterActivity's form to its layout: each view is looked up by id and stored in the
 * activity's field. The code, protocol, submit and check-icon views also get debounced listeners
 * that all call the same onClick(View), which switches on the view id. Those four views are kept
 * in private fields so unbind() can remove their listeners. unbind() clears every field and
 * listener and may run only once.
 */
package com.cyvoto.doctor.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class RegisterActivityUnbinder<T extends RegisterActivity> implements Unbinder {
  protected T target;

  private View codeView;

  private View protocolView;

  private View registerView;

  private View checkView;

  public RegisterActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the constructor throw, so the layout must provide all
    // nine views.
    target.mEtPhone = finder.findRequiredViewAsType(source, R.id.register_et_phone, "field 'mEtPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.register_tv_code, "field 'mTvCode' and method 'onClick'");
    target.mTvCode = finder.castView(view, R.id.register_tv_code, "field 'mTvCode'", TextView.class);
    codeView = view;
    // Debouncing drops a click that arrives before the re-enable posted by the previous click has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtCode = finder.findRequiredViewAsType(source, R.id.register_et_code, "field 'mEtCode'", EditText.class);
    target.mEtPw = finder.findRequiredViewAsType(source, R.id.register_et_pw, "field 'mEtPw'", EditText.class);
    view = finder.findRequiredView(source, R.id.register_tv_protocal, "field 'mTvProtocal' and method 'onClick'");
    target.mTvProtocal = finder.castView(view, R.id.register_tv_protocal, "field 'mTvProtocal'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = finder.castView(view, R.id.register_tv_register, "field 'mTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLyPhone = finder.findRequiredViewAsType(source, R.id.register_ly_phone, "field 'mLyPhone'", LinearLayout.class);
    target.mLyProtocal = finder.findRequiredViewAsType(source, R.id.register_layout_protocal, "field 'mLyProtocal'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.register_ic_check, "field 'mImgCheck' and method 'onClick'");
    target.mImgCheck = finder.castView(view, R.id.register_ic_check, "field 'mImgCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mTvCode = null;
    target.mEtCode = null;
    target.mEtPw = null;
    target.mTvProtocal = null;
    target.mTvRegister = null;
    target.mLyPhone = null;
    target.mLyProtocal = null;
    target.mImgCheck = null;

    // Listeners are detached because each anonymous listener captures the activity through target.
    codeView.setOnClickListener(null);
    codeView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    checkView.setOnClickListener(null);
    checkView = null;

    // Cleared last, so the guard above trips only after every field and listener has been
    // released.
    this.target = null;
  }
}
