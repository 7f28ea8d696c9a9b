package com.cyvoto.doctor.common.widget.ptr;

/**
 * Refresh handler used by PagingController; same behaviour as {@link PtrDefaultHandler}.
 */
public abstract class RefreshHandler extends PtrDefaultHandler {
}
