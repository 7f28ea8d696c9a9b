package com.cyvoto.doctor.common.widget.ptr;

/**
 * Handler whose subclasses only say what to load. Whether a pull may start is decided by the
 * frame: only when its content cannot scroll further up.
 */
public abstract class PtrDefaultHandler implements PtrHandler {
}
