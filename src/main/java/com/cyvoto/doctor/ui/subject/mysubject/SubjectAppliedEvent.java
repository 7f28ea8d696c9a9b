package com.cyvoto.doctor.ui.subject.mysubject;

/**
 * EventBus message posted once an application has been accepted; the list of my applications
 * reloads on it.
 */
public class SubjectAppliedEvent {

}
