/*
 * Lets the user pick a text size on a slider and previews it on a sample text view. The slider
 * position is half of the global AppConstants.TEXT_SIZE. Each new position writes twice its value
 * back to TEXT_SIZE and resizes the preview by a dip offset computed against the starting size.
 * When the size differs from the start, leaving through the toolbar back icon or the back key
 * saves it with Hawk and restarts MainPageActivity with a cleared stack.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.common.util.DisplayUtil;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;
import com.cyvoto.doctor.widget.wheelview.ScaleTextSizeView;
import com.orhanobut.hawk.Hawk;

public class FontAdjustActivity extends BaseActivity implements ScaleTextSizeView.OnPointResultListener {
  @BindView(R.id.setting_set_size)
  ScaleTextSizeView mScaleTextSizeView;
  @BindView(R.id.tv_display)
  TextView mDisplayTv;
  /**
   * The preview size in pixels from the layout, captured before any change so that offsets never
   * compound.
   */
  private float originalTextSize;
  private boolean changed;

  /**
   * TEXT_SIZE at screen start, truncated to int; it is the baseline for change detection and for
   * offsets.
   */
  private int originalSize;

  public static void start(Context context) {
    context.startActivity(new Intent(context, FontAdjustActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentViewWithRoot(R.layout.activity_font_adjust);
  }

  @Override
  public void initView() {
    mScaleTextSizeView.setOnPointResultListener(this);
    mScaleTextSizeView.setCurrentProgress(initSizeProgress());
    originalTextSize = mDisplayTv.getTextSize();
    // initSizeProgress runs first as the argument, so originalSize is set before calcDipOffset
    // reads it.
    mDisplayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize + DisplayUtil
      .dip2px(
        this,
        calcDipOffset(initSizeProgress())));
    setToolbarTitle(R.string.font_size);
  }

  private int initSizeProgress() {
    originalSize = (int) AppConstants.TEXT_SIZE;
    // Example: a TEXT_SIZE of 16 gives an originalSize of 16 and a progress of 8.
    return (int) (AppConstants.TEXT_SIZE / 2);
  }

  private float calcDipOffset(int progress) {
    float dipOffset;
    // Each slider step is worth 2 dip. Example: a start of 16 gives a basePro of 8; progress 10
    // yields (10 - 8) * 2 = 4 dip, and progress 6 yields -4.
    int basePro = originalSize / 2;
    // with a zero base the offset grows from zero, but is never exactly zero
    if (basePro == 0) {
      dipOffset = progress * 2;
      if (dipOffset == 0) {
        dipOffset = 0.5f;
      }
    } else {
      dipOffset = (progress - basePro) * 2;
    }
    return dipOffset;
  }

  private void backToMain() {
    // Persists the current global size as an int before the main screen is rebuilt.
    Hawk.put("LOCAL_TEXT_SIZE", Integer.valueOf((int) AppConstants.TEXT_SIZE));
    Intent intent = new Intent(this, MainPageActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The extra value 103 is passed unchanged to MainPageActivity.
    intent.putExtra("MAIN_JUMP_TYPE", 103);
    startActivity(intent);
  }

  @Override
  public void onLeftIconClickListener(View v) {
    if (changed) {
      // Runs before super, so the restart is launched before the base back handling.
      backToMain();
    }
    super.onLeftIconClickListener(v);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && changed) {
      backToMain();
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onPointResult(int currentProgress) {
    // This flag is stored on every slider result, even when the size returns to the start.
    Hawk.put("seting_font", Boolean.valueOf(true));
    int width = currentProgress * 2;
    // Example: a start of 16 and progress 10 give a width of 20, so changed is true; returning to
    // 8 gives 16 and changed is false.
    if (width != originalSize) {
      changed = true;
    } else {
      changed = false;
    }
    // The global changes at once, before any save, so code reading TEXT_SIZE sees the new value
    // even if backToMain never runs.
    AppConstants.TEXT_SIZE = width;
    mDisplayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
      originalTextSize
        + DisplayUtil.dip2px(this, calcDipOffset(currentProgress)));
  }
}
