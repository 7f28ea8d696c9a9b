/*
 * Adds a success callback that tells the view whether the submit was free.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit;

import com.cyvoto.doctor.common.base.BaseView;

public interface ConfirmCommitView extends BaseView {
    void onCommitResult(boolean isFree);
}
