/*
 * Wires an InitMdtByDocFragment to its layout. The constructor looks up each view by id from the
 * source through the Finder and stores it in the target's fields. It also attaches debounced click
 * listeners that forward to the fragment's onVoiceClick, selectPatient and onImageClick. The three
 * clickable views are kept here as well, so that unbind can detach their listeners. unbind clears
 * every bound field on the target, and a second call throws because target is already null.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.note.NotesView;

public class InitMdtByDocFragment_Unbinder<T extends InitMdtByDocFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views held only so that unbind can remove the listeners attached in the constructor.
   */
  private View choosePatientView;

  private View addVoiceView;

  private View addImageView;

  public InitMdtByDocFragment_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required, typed lookup fails binding if the id is missing or the view has another
    // class, and the quoted text names the field in the error.
    target.mTvChoosePatient = finder.findRequiredViewAsType(source, R.id.tv_choose_patient, "field 'mTvChoosePatient'", TextView.class);
    target.mNv = finder.findRequiredViewAsType(source, R.id.startmdt_nv, "field 'mNv'", NotesView.class);
    target.mLyVoice = finder.findRequiredViewAsType(source, R.id.startmdt_ly_voice, "field 'mLyVoice'", LinearLayout.class);
    // The view is looked up untyped first because it needs both a typed field and a click
    // listener; castView then checks that it is an ImageView.
    view = finder.findRequiredView(source, R.id.startmdt_iv_addvoice, "field 'mIvAddVoice' and method 'onVoiceClick'");
    target.mIvAddVoice = finder.castView(view, R.id.startmdt_iv_addvoice, "field 'mIvAddVoice'", ImageView.class);
    addVoiceView = view;
    // The debouncing listener drops clicks arriving in quick succession, so a double tap does not
    // run onVoiceClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceClick();
      }
    });
    target.mLyMenu = finder.findRequiredViewAsType(source, R.id.startmdt_ly_menu, "field 'mLyMenu'", LinearLayout.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.startmdt_tv_time, "field 'mTvTime'", TextView.class);
    target.mIvVoice = finder.findRequiredViewAsType(source, R.id.startmdt_iv_voice, "field 'mIvVoice'", ImageView.class);
    target.mImageMic = finder.findRequiredViewAsType(source, R.id.mic_image, "field 'mImageMic'", ImageView.class);
    target.mTvrecordingHint = finder.findRequiredViewAsType(source, R.id.recording_hint, "field 'mTvrecordingHint'", TextView.class);
    target.mLybgVoice = finder.findRequiredViewAsType(source, R.id.ly_video, "field 'mLybgVoice'", LinearLayout.class);
    // The patient chooser has no field on the fragment; only its click is bound.
    view = finder.findRequiredView(source, R.id.layout_choose_patient, "method 'selectPatient'");
    choosePatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPatient();
      }
    });
    view = finder.findRequiredView(source, R.id.startmdt_iv_addimage, "method 'onImageClick'");
    addImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvChoosePatient = null;
    target.mNv = null;
    target.mLyVoice = null;
    target.mIvAddVoice = null;
    target.mLyMenu = null;
    target.mTvTime = null;
    target.mIvVoice = null;
    target.mImageMic = null;
    target.mTvrecordingHint = null;
    target.mLybgVoice = null;

    // Listeners are cleared before the references are dropped, so the views stop holding anonymous
    // listeners that point at the fragment.
    addVoiceView.setOnClickListener(null);
    addVoiceView = null;
    choosePatientView.setOnClickListener(null);
    choosePatientView = null;
    addImageView.setOnClickListener(null);
    addImageView = null;

    this.target = null;
  }
}
