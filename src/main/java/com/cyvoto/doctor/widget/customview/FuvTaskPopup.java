/*
 * Drop-down popup with two tab labels, for pending and ignored tasks, kept in step with a
 * ViewPager through its page-change callbacks. The constructor inflates the layout and wires the
 * clicks, so both labels exist before any pager callback arrives. showAt fills in the counts from
 * the FuvTobeCount given at construction, anchors the popup and then tells the listener. Label
 * clicks, showing and dismissal all go to an optional listener set with setListener.
 */
package com.cyvoto.doctor.widget.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.PopupWindowCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.FuvTobeCount;

public class FuvTaskPopup extends PopupWindow implements ViewPager.OnPageChangeListener {
  private View contentView;
  /**
   * 待办任务
   */
  private TextView waitTaskView;
  /**
   * 忽略
   */
  private TextView ignoreView;
  private Context context;
  /**
   * Read only in showAt; a null value leaves the labels with the layout's own text.
   */
  private FuvTobeCount counts;
  /**
   * May be null or set after construction; each callback checks it at the moment it fires.
   */
  private FuvPopupListener listener;

  public FuvTaskPopup(Context context, FuvTobeCount counts) {
    this.context = context;
    this.counts = counts;
    initView();
  }

  public void setListener(FuvPopupListener listener) {
    this.listener = listener;
  }

  private void initView() {
    this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_fuv_layout,null);
    waitTaskView = (TextView) contentView.findViewById(R.id.tv_wait_task);
    ignoreView = (TextView) contentView.findViewById(R.id.tv_ignore);
    // Starts with the first label highlighted, which matches page 0 in onPageSelected.
    waitTaskView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.blue,null));
    ignoreView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.primary_text,null));
    this.setContentView(contentView);// 装入View
    // A color value of 0 has zero alpha, so the background is fully transparent.
    this.setBackgroundDrawable(new ColorDrawable(0x000000));
    this.setOutsideTouchable(false);
    this.setFocusable(true);
    waitTaskView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          // Reports 1 for this label and 2 for the ignore label.
          listener.onTabSelected(1);
        }
      }
    });
    ignoreView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) {
          listener.onTabSelected(2);
        }
      }
    });
    this.setOnDismissListener(new OnDismissListener() {
      @Override public void onDismiss() {
        if (listener != null) {
          listener.onDismissed(FuvTaskPopup.this);
        }
      }
    });
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    // Page 0 highlights the pending label; every other page index highlights the ignore label.
    if (position == 0) {
      waitTaskView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.blue,null));
      ignoreView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.primary_text,null));
    } else {
      waitTaskView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.primary_text,null));
      ignoreView.setTextColor(ResourcesCompat.getColor(context.getResources(),R.color.blue,null));
    }
  }

  @Override public void onPageScrollStateChanged(int i) {

  }

  public void showAt(View view){
    if (counts != null) {
      // A zero count shows the bare label; otherwise the count is appended in parentheses, so a
      // wait count of 3 gives the label followed by (3).
      if(counts.getWait() != 0) {
        waitTaskView.setText("待办任务(" + counts.getWait() +")");
      } else {
        waitTaskView.setText("待办任务" );
      }
      if(counts.getIgnore() != 0) {
        ignoreView.setText("忽略(" + counts.getIgnore() +")");
      } else {
        ignoreView.setText("忽略");
      }
    }
    // Anchors below view with no x or y offset and gravity 0, and calls onShown only after the
    // show call.
    PopupWindowCompat.showAsDropDown(this,view, 0, 0, 0);
    if (listener != null) {
      listener.onShown(this);
    }
  }

  /**
   * Callbacks for label clicks and for this popup being shown or dismissed; the popup passes
   * itself to the last two.
   */
  public interface FuvPopupListener {
    void onTabSelected(int position);
    void onShown(PopupWindow popup);
    void onDismissed(PopupWindow popup);
  }
}
