/*
 * Serializable pair of a long createTime and a description, both public.
 */
package com.cyvoto.doctor.model.pojo.molecular;

import java.io.Serializable;

public class DeliveryInfo implements Serializable {
    public long createTime;
    public String description;
}
