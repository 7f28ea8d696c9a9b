/*
 * Wires AboutActivity's six text views into its fields and sends clicks on five of them to its
 * onClick(View), then undoes all of it on unbind. The constructor looks up each view in the
 * source, casts it, stores it on the target, and keeps its own reference to every clickable view
 * so unbind can detach that view's listener later. unbind may run only once, after the
 * constructor; a second call throws.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class AboutActivityUnbinder<T extends AboutActivity> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in
   * target.mTvIntroduce.
   */
  private View introduceView;

  private View protocolView;

  private View disclaimerView;

  private View upversionView;

  private View qianyueView;

  public AboutActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView; the string names the field
    // in that error.
    target.mTvVersion = finder.findRequiredViewAsType(source, R.id.about_tv_version, "field 'mTvVersion'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.about_tv_introduce, "field 'mTvIntroduce' and method 'onClick'");
    target.mTvIntroduce = finder.castView(view, R.id.about_tv_introduce, "field 'mTvIntroduce'", TextView.class);
    introduceView = view;
    // Each clickable view gets its own debouncing listener, which drops rapid repeat clicks before
    // they reach target.onClick. All five forward to the same method, so it must tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_protocol, "field 'mTvProtocol' and method 'onClick'");
    target.mTvProtocol = finder.castView(view, R.id.about_tv_protocol, "field 'mTvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_disclaimer, "field 'mTvDisclaimer' and method 'onClick'");
    target.mTvDisclaimer = finder.castView(view, R.id.about_tv_disclaimer, "field 'mTvDisclaimer'", TextView.class);
    disclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_upversion, "field 'mTvUpversion' and method 'onClick'");
    target.mTvUpversion = finder.castView(view, R.id.about_tv_upversion, "field 'mTvUpversion'", TextView.class);
    upversionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_tv_qianyue, "field 'mTvQianyue' and method 'onClick'");
    target.mTvQianyue = finder.castView(view, R.id.about_tv_qianyue, "field 'mTvQianyue'", TextView.class);
    qianyueView = view;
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
    // Guards against a double unbind: target is nulled at the end, so a second call fails here
    // instead of on a null view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvVersion = null;
    target.mTvIntroduce = null;
    target.mTvProtocol = null;
    target.mTvDisclaimer = null;
    target.mTvUpversion = null;
    target.mTvQianyue = null;

    // Listeners are removed because each one captures target; leaving them would let the views
    // keep the activity reachable.
    introduceView.setOnClickListener(null);
    introduceView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    disclaimerView.setOnClickListener(null);
    disclaimerView = null;
    upversionView.setOnClickListener(null);
    upversionView = null;
    qianyueView.setOnClickListener(null);
    qianyueView = null;

    this.target = null;
  }
}
