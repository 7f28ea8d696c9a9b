package com.cyvoto.doctor.api.followup;

/**
 * loginByQrCode is DoctorApiImpl2's (POST user/loginPcByQrCode with the QR code's parameters).
 */
public class AuthLoginApiImpl extends DoctorApiImpl2 implements AuthLoginApi {
}
