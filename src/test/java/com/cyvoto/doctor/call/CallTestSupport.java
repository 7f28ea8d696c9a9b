/*
 * Sets up the voice-call tests: it starts an in-process XMPP server that shares the HTTP backend's
 * session store, points the app at that server through system properties, signs the app in and
 * waits for its login callback, and supplies a Peer that speaks raw XMPP as a second doctor. The
 * order of calls matters. startXmpp must run before signIn, so the properties are set when signIn
 * makes a fresh XMPPManager. tearDown then undoes the sign-in, the engine, the busy flag and the
 * port property, so the next test starts clean. A Peer reads stanzas on its own daemon thread into
 * a list guarded by that list's monitor, and await removes matching stanzas from it.
 */
package com.cyvoto.doctor.call;

import static com.cyvoto.doctor.TestBackend.waitUntil;
import static com.cyvoto.doctor.TestScreens.logIn;

import com.cyvoto.doctor.api.xmpp.controller.XMPPDataController;
import com.cyvoto.doctor.api.xmpp.controller.XMPPManager;
import com.cyvoto.doctor.ui.im.call.CallActivity;
import com.cyvoto.doctor.ui.im.rtc.RtcManager;
import com.cyvoto.doctor.ui.mainpage.MainPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import standin.xmpp.XmppServer;
import standin.xmpp.XmppServer.Element;

/** The call server stand-in, the app signed in to it, and a second doctor as a raw XMPP client. */
final class CallTestSupport {
    /**
     * These user ids are the usernames the Peer signs in with; the tests sign the app in as WANG.
     */
    static final String WANG = "10001";
    static final String LI = "18002";
    static final String ZHANG = "18003";
    /**
     * DOMAIN is sent as the stream's 'to' and appended to every JID the Peer builds; RESOURCE is
     * the resource part of the Peer's sign-in and of every JID it addresses.
     */
    static final String DOMAIN = "im.chat.example";
    static final String RESOURCE = "PH-android-nuo-1";

    private CallTestSupport() {
    }

    /**
     * The signalling stand-in on a free port, sharing the HTTP stand-in's sessions; the app pointed
     * at it. Robolectric's media player, which decodes nothing, is given a clip's info for any
     * source, so the ringtone (call.mp3) plays.
     */
    static XmppServer startXmpp(BackendServer server) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        try {
            // Port 0 lets the system choose a free port, which is read back through xmpp.port().
            // Passing server.store() lets this server accept session tokens issued through the
            // HTTP backend.
            XmppServer xmpp = XmppServer.start(0, server.store());
            System.setProperty("doctor.xmpp.host", "127.0.0.1");
            // Only an XMPPManager created after this point uses the new port, which is why signIn
            // discards the old singleton before the main page opens.
            System.setProperty("doctor.xmpp.port", "" + xmpp.port());
            return xmpp;
        } catch (IOException e) {
            // A bind failure becomes unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Saves a session as LoginPresenter does and opens the main page, which signs in to the call
     * server; returns the main page once the app is signed in.
     */
    static ActivityController<MainPageActivity> signIn(BackendServer server, String uid) {
        // The HTTP session is saved first, because the main page signs in to the call server as it
        // opens.
        logIn(server, uid);
        // A one-element array lets the anonymous listener set a flag that the waiting lambda can
        // read.
        final boolean[] signedIn = new boolean[1];
        signOutOfXmpp(); // a main page of an earlier test may have signed in elsewhere
        // The engine is started before any call screen needs a channel; tearDown stops it again.
        RtcManager.getInstance().ensureEngine();
        // The listener goes on the fresh instance that signOutOfXmpp just made. Only onLogin
        // matters: a failed login leaves the flag false, so the wait below keeps polling until
        // waitUntil gives up.
        XMPPManager.getInstance().setListener(new XMPPDataController.Listener() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnect(boolean success) {
            }

            @Override
            public void onLogin(boolean success) {
                signedIn[0] = success;
            }

            @Override
            public void onDisconnect() {
            }
        });
        // setup() takes the activity through create, start and resume, which starts the app's
        // sign-in.
        ActivityController<MainPageActivity> main = Robolectric.buildActivity(MainPageActivity.class).setup();
        waitUntil(() -> signedIn[0]);
        return main;
    }

    /** Ends what a test left: the app's call server sign-in, the engine, a busy flag. */
    static void tearDown() {
        signOutOfXmpp();
        RtcManager.getInstance().stopEngine();
        // This static flag outlives a test, so it is reset here or the next test would start with
        // it set.
        CallActivity.inCall = false;
        // Only the port is cleared; every test sets the same host again.
        System.clearProperty("doctor.xmpp.port");
    }

    /** Signs the app out of the call server; the next XMPPManager is a fresh one (new server address). */
    private static void signOutOfXmpp() {
        // loginOut ends the current connection. Setting the private static field "instance" to
        // null then makes the next getInstance build a new manager with the current properties.
        XMPPManager.getInstance().loginOut();
        try {
            // If the field is ever renamed, this throws and surfaces as an IllegalStateException
            // rather than silently reusing the old manager.
            Field instance = XMPPManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channel the app's voice engine is in (null when none). */
    static String engineChannel() {
        // The channel is read straight from the engine thread's session, so tests can poll it with
        // waitUntil until it equals or leaves a channel.
        return RtcManager.getInstance().getEngineThread().getSession().channelName;
    }

    /** A doctor's own XMPP connection, spoken as the app's XMPPManager speaks it, driven by the test. */
    static final class Peer {
        final String uid;
        private final Socket socket;
        private final Writer out;
        /**
         * Holds the stanzas read but not yet taken by the constructor or await, in arrival order;
         * the reader thread and the test thread both use it under its own monitor.
         */
        private final List<Element> received = new ArrayList<>();
        /**
         * The counter behind IQ ids: the first send uses "p1", the next "p2", and so on.
         */
        private int lastId;

        /** Connects and signs in with a new session of the doctor. */
        Peer(BackendServer server, XmppServer xmpp, String uid) throws IOException {
            this.uid = uid;
            String token;
            // The store is locked while the user row is looked up and a new session token is made
            // for it, since the servers use the same store on their own threads.
            synchronized (server.store()) {
                token = server.store().newSession(server.store().find("users", "uid", uid));
            }
            socket = new Socket("127.0.0.1", xmpp.port());
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            // The stream header and the features are read here on the calling thread, before the
            // reader thread starts, so that thread only ever sees stanzas.
            final XmlPullParser reader = XmppServer.reader(socket.getInputStream());
            write("<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' to='"
                    + DOMAIN + "' version='1.0'>");
            XmppServer.streamHeader(reader);
            XmppServer.next(reader); // the stream features
            // The reader thread collects every stanza until next returns null at the end of the
            // stream, or until closing the socket raises IOException.
            Thread thread = new Thread(() -> {
                try {
                    for (Element stanza = XmppServer.next(reader); stanza != null; stanza = XmppServer.next(reader)) {
                        synchronized (received) {
                            received.add(stanza);
                        }
                    }
                } catch (IOException e) {
                    // closed
                }
            });
            // A daemon thread never keeps the JVM alive after the tests finish.
            thread.setDaemon(true);
            thread.start();
            // The password field carries a JSON object with the new session token and a status of
            // "0".
            Element auth = new Element("query").attr("xmlns", XmppServer.NS_AUTH).add("username", uid)
                    .add("resource", RESOURCE).add("password", "{\"token\":\"" + token + "\",\"status\":\"0\"}");
            // A null 'to' addresses the server itself.
            send("set", null, auth);
            // The first stanza after the auth IQ is taken as its answer; any type other than
            // "result" aborts the constructor with IOException.
            waitUntil(() -> {
                synchronized (received) {
                    return !received.isEmpty();
                }
            });
            if (!"result".equals(received.remove(0).attr("type"))) {
                throw new IOException("sign-in refused");
            }
        }

        /**
         * Builds a bare query element from a namespace and an action; callers add children to it
         * and pass it to send.
         */
        static Element query(String namespace, String action) {
            return new Element("query").attr("xmlns", namespace).attr("action", action);
        }

        /** Sends an IQ to the user or room (its JID with the app's resource), or to the server (null). */
        void send(String type, String to, Element query) throws IOException {
            // A null 'to' becomes DOMAIN; a uid such as "18002" becomes 18002@DOMAIN/RESOURCE.
            // Each IQ gets the next id from lastId.
            write(new Element("iq").attr("type", type).attr("id", "p" + (++lastId))
                    .attr("to", to == null ? DOMAIN : to + "@" + DOMAIN + "/" + RESOURCE).add(query).toXml());
        }

        /** Waits for the next query of that action received after the ones already taken; answers its IQ. */
        Element await(String namespace, String action) {
            // Scans received in arrival order for the first IQ whose query child has both the
            // namespace and the action. It removes that IQ, so a second await for the same action
            // waits for a later one. It returns the whole IQ, and callers take child("query")
            // themselves.
            final Element[] found = new Element[1];
            waitUntil(() -> {
                synchronized (received) {
                    for (Element iq : received) {
                        Element query = iq.child("query");
                        if (query != null && namespace.equals(query.attr("xmlns")) && action.equals(query.attr("action"))) {
                            found[0] = iq;
                            received.remove(iq);
                            return true;
                        }
                    }
                    return false;
                }
            });
            return found[0];
        }

        /**
         * Synchronized on the Peer so stanzas written from different threads never interleave;
         * each one is flushed so the server sees it at once.
         */
        private synchronized void write(String text) throws IOException {
            out.write(text);
            out.flush();
        }

        /**
         * Closing the socket also ends the reader thread, through an IOException or the end of the
         * stream.
         */
        void close() throws IOException {
            socket.close();
        }
    }
}
