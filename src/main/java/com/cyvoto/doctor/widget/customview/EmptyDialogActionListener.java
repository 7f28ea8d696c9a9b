/*
 * Implements every callback as a no-op, so subclasses override only the ones they need.
 */
package com.cyvoto.doctor.widget.customview;

public abstract class EmptyDialogActionListener implements DialogActionListener {

  @Override
  public void onSelected(String option) {

  }

  @Override
  public void onBack() {

  }

  @Override
  public void onCancel() {

  }
}
