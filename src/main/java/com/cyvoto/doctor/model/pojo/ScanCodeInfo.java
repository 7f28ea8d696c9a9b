/*
 * Carries the result of a scanned code as a numeric kind plus a map of string parameters. Callers
 * compare type with the CODE_ constants before reading the map.
 */
package com.cyvoto.doctor.model.pojo;

import java.io.Serializable;
import java.util.Map;

/**
 * Reply of qrcode/scan: what the scanned code points at and its parameters (searchId for a
 * doctor, fuvGroupId for a follow-up group).
 */
public class ScanCodeInfo implements Serializable {

    public static final int CODE_DOCTOR = 1;
    public static final int CODE_FUV_GROUP = 2;

    /**
     * Reads 0 when omitted, which equals neither CODE_DOCTOR nor CODE_FUV_GROUP.
     */
    private int type;
    private Map<String, String> kv;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<String, String> getKv() {
        return kv;
    }

    public void setKv(Map<String, String> kv) {
        this.kv = kv;
    }
}
