/*
 * Callbacks a dialog uses to report a chosen option, a back action or cancellation.
 */
package com.cyvoto.doctor.widget.customview;

public interface DialogActionListener {

  void onSelected(String option);

  void onBack();

  void onCancel();

}
