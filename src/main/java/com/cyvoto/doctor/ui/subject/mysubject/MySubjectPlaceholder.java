/*
 * Empty class with no fields or methods, so it holds no state and no behavior.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

public class MySubjectPlaceholder {

}
