/*
 * An empty public class with no fields or methods.
 */
package com.cyvoto.doctor.ui.mainpage.main;

public class MainPageStub {
}
