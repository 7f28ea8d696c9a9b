/*
 * A two-level bean that follows the reply's nesting: reading the id takes
 * getCallback().getCallId(), and callback is null when it was never set.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;

/**
 * The "resp" part of the phone/call reply; callback.callId identifies the call for phone/cancelCall.
 */
public class CallRespInfo implements Serializable {

    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Holds the id of the started call.
     */
    public static class Callback implements Serializable {

        /**
         * Kept so that the same call can be cancelled later.
         */
        private String callId;

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }
    }
}
