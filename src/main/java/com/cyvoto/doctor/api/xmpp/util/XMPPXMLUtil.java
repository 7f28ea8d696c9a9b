/*
 * Declares the XMPPXMLUtil class, which has no members.
 */
package com.cyvoto.doctor.api.xmpp.util;

public class XMPPXMLUtil {
}
