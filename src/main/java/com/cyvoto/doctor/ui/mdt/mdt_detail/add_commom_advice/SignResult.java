/*
 * Event carrying a signature value and its local file path, consumed by onSignEvent.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice;

public class SignResult {

    public String sign;
    public String localPath;

    public SignResult(String sign, String localPath) {
        this.sign = sign;
        this.localPath = localPath;
    }
}
