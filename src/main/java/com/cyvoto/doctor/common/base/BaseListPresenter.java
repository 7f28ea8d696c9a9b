/*
 * Presenter base for paged lists, adding a page size of 20 plus page and loading state that
 * subclasses manage.
 */
package com.cyvoto.doctor.common.base;

public abstract class BaseListPresenter<T extends PagedView> extends BasePresenter<T>{
    public static final int PAGE_SIZE = 20;
    protected int mCurrentPage;
    protected boolean isLoadingData;
}
