/*
 * Puts a case form into its idle state by telling the view that no submit is running.
 */
package lib.ui.view.event;

import android.content.Context;

/**
 * Sets up a case form screen (PatientCaseView) once its layout is bound: nothing is being
 * submitted yet, so its commit button shows.
 */
public final class InitMdtView {

    private InitMdtView() {
    }

    public static void init(Context context, PatientCaseView view) {
        view.showSubmitting(false);
    }
}
