/*
 * Empty marker event, posted after a template is added, to make template lists reload.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

public class MouldLibRefreshEvent {
	public MouldLibRefreshEvent() {
	}
}
