/*
 * One call, taking the QR code's parameters as a map and reporting through an untyped callback.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;

import java.util.Map;

/**
 * Confirms a login on another device from a scanned QR code.
 */
public interface AuthLoginApi {

    void loginByQrCode(Map<String, String> params, TypedCallback callback);
}
