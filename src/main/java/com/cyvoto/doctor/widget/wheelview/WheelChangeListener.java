package com.cyvoto.doctor.widget.wheelview;

/**
 * Called whenever the wheel's current item changes, while scrolling as well as through
 * setCurrentItem.
 */
public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
