/*
 * Declares no members of its own, so it carries exactly what MdtInfo carries.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

public class GetBasicPatientData extends MdtInfo implements Serializable {

}
