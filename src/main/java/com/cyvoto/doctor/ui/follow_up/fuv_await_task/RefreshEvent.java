/*
 * Posted with no payload when an untreated item is suspended; abeyance-type FuvAwaitTaskFragment
 * instances respond by auto-refreshing.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

public class RefreshEvent {
    public RefreshEvent() {
    }
}
