/*
 * Wraps a single CallRespInfo; toString embeds that object's own toString, or null when resp is
 * unset.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

public class CallResponse implements Serializable {
    private CallRespInfo resp;


    public CallRespInfo getResp() {
        return resp;
    }

    public void setResp(CallRespInfo resp) {
        this.resp = resp;
    }

    @Override
    public String toString() {
        return "CallResponse{" +
                "resp=" + resp +
                '}';
    }
}
