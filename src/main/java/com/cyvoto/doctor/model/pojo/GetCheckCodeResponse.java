package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * Reply of sms/validate. The app reads nothing from it; only its arrival matters.
 */
public class GetCheckCodeResponse implements Serializable {
}
