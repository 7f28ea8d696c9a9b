package lib.ui.view.event;

/**
 * A form screen that submits a patient's case record (AddDiagnoRecordActivity): it shows whether a
 * submit is in flight.
 */
public interface PatientCaseView {

    /**
     * true while a submit runs (the commit button is out of reach), false when it can be submitted.
     */
    void showSubmitting(boolean visibility);
}
