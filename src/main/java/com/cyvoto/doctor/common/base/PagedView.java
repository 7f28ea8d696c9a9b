/*
 * View contract for paged lists, adding load-state callbacks for complete, failed, load-more,
 * refresh and footer.
 */
package com.cyvoto.doctor.common.base;

/**
 * 封装列表视图所需接口
 *
 */

public interface PagedView extends BaseView{
    void showLoadCompete();
    void showLoadFailed();
    void showLoadMore();
    void closeRefresh();
    void hideLoadFooter();

}
