/*
 * Full-width dialog anchored at the bottom of the screen, with a five-row wheel for picking one
 * string from a list. Each show call builds a new dialog and adapter, seeds the selection with the
 * first item, and updates selectedItem and selectedIndex as the wheel changes. The OK button
 * reports that selection to the listener before dismissing. highlightItem enlarges the row whose
 * text matches the current item; it runs on every change and again when scrolling stops. Every
 * dismissal, by OK, cancel or outside touch, reaches the listener's onDismissed.
 */
package com.cyvoto.doctor.widget.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.wheelview.WheelChangeListener;
import com.cyvoto.doctor.widget.wheelview.WheelScrollListener;
import com.cyvoto.doctor.widget.wheelview.WheelView;
import com.cyvoto.doctor.widget.wheelview.adapter.AbstractWheelAdapter;
import com.blankj.utilcode.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog {

  private WheelItemAdapter adapter;

  /**
   * Updated by the wheel's change listener and read when OK is pressed.
   */
  private String selectedItem;
  private int selectedIndex;
  private Dialog dialog;
  /**
   * Sizes in sp, the unit TextView.setTextSize uses by default; both are also passed to the
   * adapter.
   */
  private int selectedTextSize = 16;
  private int unselectedTextSize = 12;

  public void show(Context context, List<String> items, WheelPickerListener listener) {
    dialog = new Dialog(context, R.style.DialogStyle);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(true);
    View root = LayoutInflater.from(context).inflate(R.layout.dlg_wheel, null);
    dialog.setContentView(root);
    TextView tv_ok = (TextView) root.findViewById(R.id.dlg_wheel_tv_ok);
    WheelView wheelView = (WheelView) root.findViewById(R.id.dlg_wheel);
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
          listener.onDismissed();
        }
      }
    });

    adapter = new WheelItemAdapter(context, items, 0);
    wheelView.setVisibleItems(5);
    wheelView.setViewAdapter(adapter);
    // With a non-empty list the first item is preselected, so OK works without scrolling; for
    // example, items [a, b] give selectedItem a and selectedIndex 0.
    if (items != null && items.size() > 0) {
      selectedItem = items.get(0);
      selectedIndex = 0;
    }
    wheelView.addChangingListener(new WheelChangeListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        LogUtils.e("123", "OnWheelChangedListener---->" + oldValue + " " + newValue);
        // The wheel's current item, not newValue, drives both the highlight and the stored
        // selection.
        String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
        highlightItem(currentText, adapter);
        selectedItem = currentText;
        selectedIndex = wheel.getCurrentItem();
      }
    });
    wheelView.addScrollingListener(new WheelScrollListener() {
      @Override
      public void onScrollingStarted(WheelView wheel) {

      }

      @Override
      public void onScrollingFinished(WheelView wheel) {
        String currentText = (String) adapter.getItemText(wheel.getCurrentItem());
        highlightItem(currentText, adapter);
      }
    });
    tv_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // An empty or null selection, or a missing listener, skips onConfirm, but the dialog still
        // dismisses and onDismissed still fires.
        if (!TextUtils.isEmpty(selectedItem) && listener != null) {
          listener.onConfirm(selectedItem, selectedIndex);
        }
        dialog.dismiss();
      }
    });
    root.findViewById(R.id.dlg_wheel_tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    Window dialogWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // Full screen width; context must be an Activity or getScreenWidth throws ClassCastException.
    lp.width = getScreenWidth(context);
    dialogWindow.setGravity(Gravity.BOTTOM);
    dialogWindow.setWindowAnimations(R.style.dialogAnim);
    dialogWindow.setAttributes(lp);
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }

  /**
   * 选择的条目大字体显示
   */
  public void highlightItem(String textToHighlight, WheelItemAdapter adapter) {
    // Checks every view in the adapter's getItemViews list and matches by text, so rows with equal
    // strings are all enlarged and a null textToHighlight throws.
    ArrayList<View> arrayList = adapter.getItemViews();
    int len = arrayList.size();
    for (int i = 0; i < len; i++) {
      TextView tv = (TextView) arrayList.get(i);
      if (textToHighlight.equals(tv.getText().toString())) {
        tv.setTextSize(selectedTextSize);
      } else {
        tv.setTextSize(unselectedTextSize);
      }
    }
  }

  /**
   * Pixel size of the default display; throws ClassCastException if context is not an Activity.
   */
  public static int getScreenWidth(Context context) {
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager wm = ((Activity)context).getWindowManager();
    wm.getDefaultDisplay().getMetrics(dm);
    return dm.widthPixels;
  }

  public static int getScreenHeight(Context context) {
    DisplayMetrics dm = new DisplayMetrics();
    WindowManager wm = ((Activity)context).getWindowManager();
    wm.getDefaultDisplay().getMetrics(dm);
    return dm.heightPixels;
  }

  private class WheelItemAdapter extends AbstractWheelAdapter {

    List<String> items;

    protected WheelItemAdapter(Context context, List<String> itemList, int currentIndex) {
      // The layout, the starting index and both text sizes go to the base adapter;
      // setItemTextResource names the TextView id inside each row.
      super(context, R.layout.wheekl_item, 0, currentIndex, selectedTextSize,
          unselectedTextSize);
      items = itemList;
      setItemTextResource(R.id.reply_dialog_item_tv_content);
    }

    @Override
    public View getItem(int index, View container, ViewGroup parent) {
      View view = super.getItem(index, container, parent);
      // Forces the row's replay_dialog_line view visible each time a row is built or reused.
      view.findViewById(R.id.replay_dialog_line).setVisibility(View.VISIBLE);
      return view;
    }

    @Override
    public int getItemsCount() {
      return items.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
      // The concatenation turns a null item into the text "null" instead of returning null.
      return "" + items.get(index);
    }
  }

  /**
   * onConfirm receives the chosen text and its 0-based index; onDismissed fires on every close.
   */
  public interface WheelPickerListener {
    void onConfirm(String data, int position);
    void onDismissed();
  }
}
