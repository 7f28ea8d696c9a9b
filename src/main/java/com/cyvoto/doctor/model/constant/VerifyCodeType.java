/*
 * Only the login value is a constant here; the other types are written inline.
 */
package com.cyvoto.doctor.model.constant;

/**
 * Values of the type parameter of sms/validate. The register screen sends "1" (register) and "3"
 * (find or change password) itself.
 */
public class VerifyCodeType {

    public static final String TYPE_LOGIN = "2";
}
