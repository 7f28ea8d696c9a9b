/*
 * Base for call providers: it holds the dataController that subclasses use to send IQs, plus an
 * empty receive hook that they override.
 */
package com.cyvoto.doctor.api.xmpp.provider;

import com.cyvoto.doctor.api.xmpp.controller.XMPPDataController;

import org.jivesoftware.smack.packet.UnparsedIQ;

public class CallProvider {

    public XMPPDataController dataController;

    public void didReceiveIQ(boolean success, String resID, UnparsedIQ iq) {

    }

}
