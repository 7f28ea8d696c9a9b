/*
 * Lists the calls FuvAwaitTaskPresenter makes back into its screen, on top of PagedView's paging
 * calls. The presenter calls them only while the view is attached.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.FuvAwaitItemInfo;

import java.util.List;

public interface FuvAwaitTaskView extends PagedView {
    void showItems(List<FuvAwaitItemInfo> data, boolean refresh);

    /**
     * Receives the server's total element count, not the page size.
     */
    void updateCount(int totalElements);

    void onItemTimeSet(FuvAwaitItemInfo item);

    void clearItems();

    void onItemSuspended(FuvAwaitItemInfo item);

    void onItemDeleted(FuvAwaitItemInfo item);
}
