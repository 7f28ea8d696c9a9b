/*
 * Carries one list's type and new total count; FuvAwaitTaskFragment posts it on the EventBus
 * whenever that list's count changes.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

public class CountEvent {
    final int type;
    final int count;

    public CountEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    @Override
    public String toString() {
        return "CountEvent{" +
                "type=" + type +
                ", count=" + count +
                '}';
    }
}
