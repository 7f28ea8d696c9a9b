// Stand-in for the EaseUI chat UI module of the Easemob SDK (not served): a group listener for a user removed from, or the destruction of, a group.
package com.hyphenate.easeui.ui;

import com.hyphenate.EMGroupChangeListener;

public abstract class EaseGroupRemoveListener implements EMGroupChangeListener {
}
