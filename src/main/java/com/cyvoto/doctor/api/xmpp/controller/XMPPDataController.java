/*
 * Owns one Smack TCP connection and keeps it alive from a background thread. The first connect
 * call starts a thread that acts whenever both user id and token are set and the state is
 * DISCONNECT: it builds the connection in setupStream if there is none yet, then connects. Each
 * pass then waits up to 15 seconds, and after two idle passes it sends a whitespace keepalive.
 * Connection callbacks update the shared xmppState and report to one Listener, and every incoming
 * IQ goes to onReviceIQPacket for a subclass to handle. sendIQ sends only in the LOGINED state,
 * except for the login query itself.
 */
package com.cyvoto.doctor.api.xmpp.controller;

import android.os.Handler;

import com.cyvoto.doctor.api.xmpp.util.XMPPElement;
import com.blankj.utilcode.utils.LogUtils;

import java.net.InetAddress;

import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.Jid;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import static com.cyvoto.doctor.api.xmpp.constant.XMPPConstant.NODE_QUERY;
import static com.cyvoto.doctor.api.xmpp.constant.XMPPConstant.XMLNS_LOGIN;
import static com.cyvoto.doctor.api.xmpp.constant.XMPPConstant.XMPP_DOMAIN;
import static com.cyvoto.doctor.api.xmpp.constant.XMPPConstant.XMPP_RESCORE;

public class XMPPDataController {

    /**
     * Target of the login query; stays null until setupStream has run.
     */
    public Jid mServiceJid;

    /**
     * The connect thread tries to connect only while both this and mToken are non-null; loginOut
     * clears both to stop it.
     */
    protected String mUserId;
    protected String mToken;
    private final String mServiceDomain = XMPP_DOMAIN;
    Handler handler = new Handler();
    /**
     * Shared by the connect thread, Smack's callbacks and subclasses. DISCONNECT is the only state
     * from which the thread starts a new attempt, and LOGINED is the only state in which sendIQ
     * and keepalives send.
     */
    protected XMPP_STATE xmppState;

    protected Thread thread;
    private final int KEEPALIVE_COUNT = 2;
    /**
     * Counts wait passes down from KEEPALIVE_COUNT. With 2 and a 15-second wait, a keepalive goes
     * out about 30 seconds after the last IQ, because sendIQ and sendKeepAlive both reset the
     * count.
     */
    private int keepAlive = KEEPALIVE_COUNT;
    private Jid myJid;
    private Listener listener;

    // The server's host and port are settings (system properties), so the domain is not looked up
    // by DNS and the literal address below, used only for a null host, is never reached.
    private String host = System.getProperty("doctor.xmpp.host", "127.0.0.1");
    byte[] ipAddr = new byte[]{120, 77, -88, -111};
    private int port = Integer.getInteger("doctor.xmpp.port", 5222);

    /**
     * Created once by setupStream and reused for every later connect attempt; it is null if setup
     * failed.
     */
    protected MyXMPPTCPConnection connection;

    public XMPPDataController() {
    }

    /**
     * 建立socket连接，初始化xmpp
     */
    public boolean setupStream(String host, byte[] ipAddr, int port) {
        // Returns false and leaves the state at DISCONNECT if resolving the address, building the
        // JID or creating the connection throws. TLS is off, connecting times out after 12 seconds
        // and replies after 6.
        boolean ret = false;

        InetAddress inetAddress = null;
        try {
            // A non-null host is resolved by name; only a null host uses the raw ipAddr bytes.
            inetAddress = host != null ? InetAddress.getByName(host) : InetAddress.getByAddress(ipAddr);
            mServiceJid = JidCreate.from(mServiceDomain);
            XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                    .setPort(port)
                    .setConnectTimeout(12000)
                    .setDebuggerEnabled(false)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setXmppDomain(mServiceDomain);

            builder.setHostAddress(inetAddress);

            // The state starts at DISCONNECT so the connect thread calls connect on this new
            // connection; the listener below moves it on.
            xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
            XMPPTCPConnectionConfiguration config = builder.build();
            connection = new MyXMPPTCPConnection(config);
            connection.setReplyTimeout(6000);
            connection.addConnectionListener(new ConnectionListener() {
                @Override
                public void connected(final XMPPConnection conn) {
                    // CONNECTED means the stream is up but not yet authenticated. The listener's
                    // onConnect(true) is where login begins; XMPPManager sends its auth query
                    // there.
                    xmppState = XMPP_STATE.XMPP_STATE_CONNECTED;
                    if (listener != null) {
                        listener.onConnect(true);
                    }
                    LogUtils.e("链接成功");
                    showMsg("xmpp 连接成功");
                }

                @Override
                public void authenticated(XMPPConnection connection, boolean resumed) {
                }

                @Override
                public void connectionClosed() {
                    if (listener != null) {
                        listener.onDisconnect();
                    }
                    LogUtils.e("链接关闭");
                    showMsg("xmpp 连接断开");
                    xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    if (listener != null) {
                        // A close caused by an error is reported as onConnect(false), not as
                        // onDisconnect.
                        listener.onConnect(false);
                    }
                    LogUtils.e("链接错误");
                    showMsg("xmpp 已断开连接");
                    xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
                }

                @Override
                public void reconnectionSuccessful() {
                    LogUtils.e("重连成功");
                }

                @Override
                public void reconnectingIn(int seconds) {
                    LogUtils.e("重连");
                }

                @Override
                public void reconnectionFailed(Exception e) {
                    LogUtils.e("重连失败");
                    // Setting DISCONNECT hands recovery to the connect thread, which tries again
                    // on its next pass with the same connection.
                    xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
            return ret;
        }
        // Every incoming IQ, of any namespace or type, is passed to onReviceIQPacket on the thread
        // Smack delivers stanzas on.
        connection.addPacketListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                onReviceIQPacket(packet);
            }
        }, new PacketTypeFilter(IQ.class));
        return true;
    }

    /**
     * Does nothing here; subclasses override it to handle incoming IQs, and it runs on Smack's
     * delivery thread.
     */
    protected void onReviceIQPacket(final Stanza packet) {
    }

    /**
     * The userId argument is ignored; the credentials come from mUserId and mToken. Starts or
     * wakes the connect thread, and if the stream is already up it reports onConnect(true) again
     * so the listener can log in. Always returns true.
     */
    public boolean connect(String userId) {
        startConnectThread();
        if (connection != null && connection.isConnected()) {
            xmppState = XMPP_STATE.XMPP_STATE_CONNECTED;
            if (listener != null) {
                listener.onConnect(true);
            }
        }
        return true;
    }

    private void startConnectThread() {
        // Later calls only notify the thread, which ends its current 15-second wait early so it
        // checks the state at once.
        if (thread != null) {
            synchronized (thread) {
                thread.notify();
            }
        } else {
            thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (true) {
                        //连接服务器
                        if (mUserId != null && mToken != null) {
                            try {
                                // Only DISCONNECT starts an attempt. If connect throws, the state
                                // stays CONNECTING and this loop does not try again until
                                // something sets DISCONNECT; in XMPPManager that is the login
                                // timeout.
                                if (xmppState == XMPP_STATE.XMPP_STATE_DISCONNECT) {
                                    xmppState = XMPP_STATE.XMPP_STATE_CONNECTING;
                                    if (listener != null) {
                                        listener.onStartConnect();
                                    }
                                    // Built before connecting so that sendIQ can use it as the
                                    // sender; the resource is always XMPP_RESCORE.
                                    myJid = JidCreate.from(mUserId, mServiceDomain, XMPP_RESCORE);
                                    if (connection == null) {
                                        setupStream(host, ipAddr, port);
                                    }
                                    if (connection != null) {
                                        connection.connect();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        //发心跳包，保持服务器连接
                        synchronized (thread) {
                            try {
                                // This wait is both the heartbeat tick and the point where a
                                // notify from startConnectThread wakes the loop early; an early
                                // wake also counts down keepAlive.
                                thread.wait(15000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        keepAlive--;
                        if (keepAlive <= 0) {
                            sendKeepAlive();
                        }
                    }
                }
            };
            thread.start();
        }
    }

    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
        xmppState = XMPP_STATE.XMPP_STATE_DISCONNECT;
    }

    public void loginOut() {
        mUserId = null;
        mToken = null;
        disconnect();
    }

    /**
     * Resets the counter whenever a connection exists but sends only in LOGINED. The stanza
     * serialises to a single space, a whitespace keepalive that keeps the stream open without
     * sending any element.
     */
    protected void sendKeepAlive() {
        if (connection != null) {
            keepAlive = KEEPALIVE_COUNT;
            if (xmppState == XMPP_STATE.XMPP_STATE_LOGINED) {
                Stanza keepAlivePacket = new Stanza() {
                    @Override
                    public String toString() {
                        return " ";
                    }

                    @Override
                    public CharSequence toXML() {
                        return " ";
                    }
                };
                try {
                    connection.sendStanza(keepAlivePacket);
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only LOGINED passes. DISCONNECT also starts a new connect attempt before returning false, so
     * the caller's IQ is dropped rather than queued.
     */
    private boolean checkLogin() {
        boolean ret = false;
        if (xmppState == XMPP_STATE.XMPP_STATE_DISCONNECT) {
            showMsg("xmpp未连接");
            connect(mUserId);
        } else if (xmppState != XMPP_STATE.XMPP_STATE_LOGINED) {
            showMsg("xmpp未登陆");
        } else {
            ret = true;
        }
        return ret;
    }


    /**
     * Source of stanza ids: each IQ gets the next decimal number as a string, counted separately
     * for each controller.
     */
    private int elementID;

    public String sendIQ(IQ.Type type, Jid to, final boolean from, final XMPPElement element) {
        String packID = null;

        // The login query is exempt from this check because it is what moves the state to LOGINED.
        if (!XMLNS_LOGIN.equals(element.getAttribute("xmlns"))) {
            if (!checkLogin()) {
                return null;
            }
        }

        // Post-increment, so the first IQ gets id "0" and the next gets "1".
        packID = "" + elementID++;
        final IQ iq = new IQ(NODE_QUERY) {
            @Override
            protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
                // The element's XML is placed inside the query child element of the IQ.
                xml.append(element.toXML());
                // login packets carry the token, so they are not logged
                if (!XMLNS_LOGIN.equals(element.getAttribute("xmlns"))) {
                    LogUtils.e("TAG", "tag--toxml:" + element.toXML() + "     " + xml.toString());
                }
                return xml;
            }
        };
        iq.setType(type);
        iq.setStanzaId(packID);
        iq.setTo(to);
        // With from set, the sender is this user's full JID and the connection's FromMode switches
        // to UNCHANGED, so Smack keeps the from attribute as given. That mode also stays in effect
        // for later stanzas.
        if (from) {
            iq.setFrom(myJid);
            connection.setFromMode(XMPPConnection.FromMode.UNCHANGED);
        }
        try {
            connection.sendStanza(iq);
            // A sent IQ counts as activity, so the next keepalive waits two more passes.
            keepAlive = KEEPALIVE_COUNT;
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The id is returned even when sending failed, because the exceptions are only printed;
        // null comes back only when checkLogin refused.
        return packID;
    }

    /**
     * Builds the full JID userId@domain/XMPP_RESCORE, or returns null when userId is null or the
     * JID cannot be built.
     */
    public Jid getJid(String userId) {
        Jid jid = null;

        try {
            if (userId != null) {
                jid = JidCreate.from(userId, mServiceDomain, XMPP_RESCORE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jid;
    }

    /**
     * Lets connect() finish without SASL, so authentication is left to the jabber:iq:auth query,
     * which is sent as an ordinary IQ.
     */
    class MyXMPPTCPConnection extends XMPPTCPConnection {

        public MyXMPPTCPConnection(XMPPTCPConnectionConfiguration configuration) {
            super(configuration);
        }

        @Override
        protected void afterFeaturesReceived() throws SmackException.NotConnectedException, InterruptedException {
            super.afterFeaturesReceived();
            // Marks the SASL features as received so connecting goes on without SASL login
            saslFeatureReceived.reportSuccess();
        }
    }

    /**
     * Empty here, so every status message passed to it is dropped unless a subclass overrides it.
     */
    public void showMsg(String msg) {
    }

    /**
     * onStartConnect fires when the thread begins an attempt, onConnect when the stream comes up
     * or closes on error, and onDisconnect on a normal close. This class never calls onLogin
     * itself.
     */
    public interface Listener {
        void onStartConnect();

        void onConnect(boolean success);

        void onLogin(boolean sucess);

        void onDisconnect();

    }

    protected void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The normal order is DISCONNECT, CONNECTING, CONNECTED, LOGINING, LOGINED; any close, failure
     * or logout returns to DISCONNECT.
     */
    enum XMPP_STATE {
        XMPP_STATE_DISCONNECT,
        XMPP_STATE_CONNECTING,
        XMPP_STATE_CONNECTED,
        XMPP_STATE_LOGINING,
        XMPP_STATE_LOGINED
    }

}
