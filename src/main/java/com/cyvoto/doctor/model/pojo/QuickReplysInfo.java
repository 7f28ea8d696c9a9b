package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * A quick reply entry of the app config. No code reads its content yet.
 */
public class QuickReplysInfo implements Serializable {
}
