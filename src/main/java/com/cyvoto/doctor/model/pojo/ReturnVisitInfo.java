package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A return visit item of a follow-up plan. No code reads its content yet.
 */
public class ReturnVisitInfo implements Serializable {
}
