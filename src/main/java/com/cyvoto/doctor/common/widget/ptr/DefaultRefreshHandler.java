package com.cyvoto.doctor.common.widget.ptr;

/**
 * Refresh handler with the default pull rule; same behaviour as {@link PtrDefaultHandler}.
 */
public abstract class DefaultRefreshHandler extends PtrDefaultHandler {
}
