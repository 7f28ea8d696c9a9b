package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * Adds nothing to UserInfo; it is a separate type with identical fields.
 */
public class PatientInfo extends UserInfo implements Serializable{

}
