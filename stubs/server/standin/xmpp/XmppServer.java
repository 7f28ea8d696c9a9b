/*
 * Stand-in for the app's XMPP signalling server (not available): a small server on this machine,
 * written from the app's side only (api/xmpp: XMPPDataController, XMPPManager, ChatCallProvider,
 * MeetingCallProvider).
 *
 * What it speaks:
 * - The stream: the client's <stream:stream to='domain'> is answered with a stream header and empty
 *   <stream:features/> (no TLS, no SASL, no resource binding: the app uses none of them).
 * - Login: <iq type='set'><query xmlns='jabber:iq:auth'> with username (the uid), resource and a
 *   password that is a JSON text {"token": sskey, ...}. The token must be a live session of that uid
 *   in the HTTP stand-in's Store. Success is a result IQ carrying an empty jabber:iq:auth query (the
 *   app only accepts an IQ with that child); a refusal is an error IQ with the same child.
 * - Everything the server tells a client arrives as a result IQ whose child is
 *   <query xmlns='nuo:...' action='...'> (the app's Smack hands only result and error IQs to it).
 * - One-to-one calls (nuo:media:call), addressed to the peer's JID:
 *   call (get): the caller gets, from the domain, the new media channel name (<mediachannel>, the
 *   Agora channel) and <errorcode>0; the callee gets the call from the caller with that channel.
 *   accept (result): the caller gets the accept from the callee; the callee gets an accept with
 *   ack='1' (both then join the channel). hangup (set, cause 0, or 1 = busy): the peer gets it from
 *   the hanger; the hanger gets an echo with ack='1'. A call to someone offline is not delivered.
 * - Meetings (nuo:conference:info), one per chat group, the room JID being {groupid}@domain:
 *   create (set): with joinid, groupid, way, type, item/userid (the invited, creator included) and
 *   other; the creator is the first member. Reply create with groupid, mediachannel and errorcode
 *   (0, or 300004 when the group already has a running meeting); each invited user online gets
 *   invite with groupid, mediachannel, initiator, type, way and the items.
 *   join (get, to the room, retinfo 0 = accept, 1 = decline): an accepted join makes a member; the
 *   joiner gets join ack='1' with errorcode 0, the channel, the initiator and the members as items,
 *   the other members get join with retinfo 0 and the joiner's userid; joining a meeting that has
 *   ended (or never existed) answers errorcode 300001. A decline only drops the invitation.
 *   leave (set, to the room): the other members get leave with the userid; when the last member
 *   has left the meeting has ended. close (set, to the room, by its initiator): ends it, and the
 *   members still in it get close. getInfo (get, to the domain, groupid): errorcode 0 with the
 *   channel, the member count (cuUserTotal) and members, or 300001 when no meeting is running.
 *   Notices go to the members only; an invited user who answers after the end learns it from 300001.
 *
 * A client's stream is read with xpp3's XmlPullParser (the one Smack brings), namespaces not
 * resolved: names keep their prefix ("stream:features") and xmlns is an attribute like any other.
 * Stanzas are read into and written from Element trees.
 *
 * Run: java -cp <test classes>:gson-2.8.0.jar:xpp3-1.1.4c.jar standin.xmpp.XmppServer [httpPort [xmppPort]]
 * (defaults 18080 and 5222: starts the HTTP stand-in too, sharing its sessions); tests:
 * XmppServer xmpp = XmppServer.start(0, backend.store()); ... xmpp.stop(). The app connects to the
 * host and port of the system properties doctor.xmpp.host and doctor.xmpp.port (127.0.0.1, 5222).
 */
package standin.xmpp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import standin.server.BackendServer;
import standin.server.Store;

public final class XmppServer {

    public static final int DEFAULT_PORT = 5222;
    public static final String NS_AUTH = "jabber:iq:auth";
    public static final String NS_CALL = "nuo:media:call";
    public static final String NS_MEETING = "nuo:conference:info";
    /** The meeting has ended (or never existed). */
    public static final String ERROR_MEETING_ENDED = "300001";
    /** The group already has a running meeting. */
    public static final String ERROR_CALL_EXISTS = "300004";

    private final Store store;
    private final ServerSocket serverSocket;
    private final List<Client> clients = new ArrayList<>();
    /** Logged-in clients by uid. */
    private final Map<String, Client> online = new HashMap<>();
    /** Meetings by room (group) id; an ended one stays until the group starts a new one. */
    private final Map<String, Meeting> meetings = new HashMap<>();
    private int lastChannel;
    private int lastId;

    private static final class Meeting {
        String roomId;
        String channel;
        String initiator;
        String type;
        String way;
        final List<String> invited = new ArrayList<>();
        final Set<String> members = new LinkedHashSet<>();
        boolean ended;
    }

    private XmppServer(Store store, ServerSocket serverSocket) {
        this.store = store;
        this.serverSocket = serverSocket;
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : BackendServer.DEFAULT_PORT;
        int xmppPort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        start(xmppPort, BackendServer.start(httpPort).store());
    }

    /** Listens on 127.0.0.1:port (0 = a free port), checking logins against the store's sessions. */
    public static XmppServer start(int port, Store store) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final XmppServer server = new XmppServer(store, socket);
        Thread acceptor = new Thread("xmpp-standin-accept") {
            @Override
            public void run() {
                server.acceptLoop();
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        log("listening on 127.0.0.1:" + server.port());
        return server;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // closing anyway
        }
        List<Client> all;
        synchronized (this) {
            all = new ArrayList<>(clients);
        }
        for (Client client : all) {
            client.close();
        }
        log("stopped");
    }

    /** Whether the uid is logged in. */
    public synchronized boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /** The members of the group's running meeting, or null when none is running. */
    public synchronized List<String> meetingMembers(String roomId) {
        Meeting meeting = meetings.get(roomId);
        return meeting == null || meeting.ended ? null : new ArrayList<>(meeting.members);
    }

    private static void log(String line) {
        System.out.println("[standin-xmpp] " + line);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Client client = new Client(serverSocket.accept());
                synchronized (this) {
                    clients.add(client);
                }
                Thread reader = new Thread("xmpp-standin-client") {
                    @Override
                    public void run() {
                        client.run();
                    }
                };
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client's stream: read on its own thread, written under its lock. */
    private final class Client {
        final Socket socket;
        final Writer out;
        String domain = "localhost";
        String uid;
        String resource;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        String jid() {
            return uid + "@" + domain + (resource == null ? "" : "/" + resource);
        }

        void run() {
            try {
                XmlPullParser reader = reader(socket.getInputStream());
                Element header = streamHeader(reader);
                if (header.attr("to") != null) {
                    domain = header.attr("to");
                }
                write("<?xml version='1.0'?><stream:stream xmlns='jabber:client'"
                        + " xmlns:stream='http://etherx.jabber.org/streams' id='" + nextId() + "' from='"
                        + escape(domain) + "' version='1.0' xml:lang='en'><stream:features></stream:features>");
                Element stanza;
                while ((stanza = next(reader)) != null) {
                    if ("iq".equals(stanza.name)) {
                        handle(this, stanza);
                    }
                }
                write("</stream:stream>");
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        void send(Element stanza) {
            try {
                write(stanza.toXml());
            } catch (IOException e) {
                close();
            }
        }

        synchronized void write(String text) throws IOException {
            out.write(text);
            out.flush();
        }

        void close() {
            synchronized (XmppServer.this) {
                clients.remove(this);
                if (uid != null && online.get(uid) == this) {
                    online.remove(uid);
                }
            }
            try {
                socket.close();
            } catch (IOException e) {
                // closed anyway
            }
        }
    }

    /** A stream's reader: xpp3's pull parser over the socket's input, namespaces not resolved. */
    public static XmlPullParser reader(InputStream in) throws IOException {
        try {
            XmlPullParser parser = new MXParser();
            parser.setInput(new InputStreamReader(in, StandardCharsets.UTF_8));
            return parser;
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    /** Reads up to and including the stream's open tag and returns it (without children). */
    public static Element streamHeader(XmlPullParser reader) throws IOException {
        try {
            while (reader.next() != XmlPullParser.START_TAG) {
                // the XML declaration and whitespace before the stream
            }
            return start(reader);
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    /** The next complete element of the stream, or null when the stream ends (its close tag or EOF). */
    public static Element next(XmlPullParser reader) throws IOException {
        try {
            int event = reader.next();
            while (event != XmlPullParser.START_TAG) {
                if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                    return null;
                }
                event = reader.next();
            }
            return content(reader, start(reader));
        } catch (EOFException e) {
            return null;
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    /** The element of the start tag the reader is at, with its attributes. */
    private static Element start(XmlPullParser reader) {
        Element element = new Element(reader.getName());
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            element.attr(reader.getAttributeName(i), reader.getAttributeValue(i));
        }
        return element;
    }

    /** Reads the element's text and children up to its end tag. */
    private static Element content(XmlPullParser reader, Element element) throws IOException, XmlPullParserException {
        for (int event = reader.next(); event != XmlPullParser.END_TAG; event = reader.next()) {
            if (event == XmlPullParser.START_TAG) {
                element.add(content(reader, start(reader)));
            } else if (event == XmlPullParser.TEXT) {
                element.text.append(reader.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new EOFException("</" + element.name + "> expected");
            }
        }
        return element;
    }

    public static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '\'': out.append("&apos;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /** An element: its name, attributes, child elements and text (the text of its own level). */
    public static final class Element {
        public final String name;
        public final Map<String, String> attributes = new LinkedHashMap<>();
        public final List<Element> children = new ArrayList<>();
        public final StringBuilder text = new StringBuilder();

        public Element(String name) {
            this.name = name;
        }

        public Element attr(String key, String value) {
            if (value != null) {
                attributes.put(key, value);
            }
            return this;
        }

        public String attr(String key) {
            return attributes.get(key);
        }

        public Element add(Element child) {
            children.add(child);
            return this;
        }

        /** Adds a child element holding only text (nothing when the text is null). */
        public Element add(String childName, String childText) {
            if (childText != null) {
                Element child = new Element(childName);
                child.text.append(childText);
                children.add(child);
            }
            return this;
        }

        /** The first child of that name, or null. */
        public Element child(String childName) {
            for (Element child : children) {
                if (child.name.equals(childName)) {
                    return child;
                }
            }
            return null;
        }

        /** The text of the first child of that name (trimmed), or null. */
        public String childText(String childName) {
            Element child = child(childName);
            return child == null ? null : child.text.toString().trim();
        }

        public String toXml() {
            StringBuilder out = new StringBuilder();
            write(out);
            return out.toString();
        }

        private void write(StringBuilder out) {
            out.append('<').append(name);
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                out.append(' ').append(entry.getKey()).append("='").append(escape(entry.getValue())).append('\'');
            }
            if (children.isEmpty() && text.length() == 0) {
                out.append("/>");
                return;
            }
            out.append('>').append(escape(text.toString()));
            for (Element child : children) {
                child.write(out);
            }
            out.append("</").append(name).append('>');
        }

        @Override
        public String toString() {
            return toXml();
        }
    }

    private synchronized String nextId() {
        return "s" + (++lastId);
    }

    /** An IQ of the type from the given address to the client, with a query child of the namespace. */
    private Element iq(String type, String id, String from, Client to, Element query) {
        Element iq = new Element("iq").attr("type", type).attr("id", id == null ? nextId() : id)
                .attr("from", from).attr("to", to.uid == null ? null : to.jid());
        return query == null ? iq : iq.add(query);
    }

    private static Element query(String namespace, String action) {
        return new Element("query").attr("xmlns", namespace).attr("action", action);
    }

    private String roomJid(Client client, String roomId) {
        return roomId + "@" + client.domain;
    }

    private synchronized void handle(Client client, Element iq) {
        String type = iq.attr("type");
        String id = iq.attr("id");
        Element query = iq.children.isEmpty() ? null : iq.children.get(0);
        String namespace = query == null ? null : query.attr("xmlns");
        if (NS_AUTH.equals(namespace)) {
            login(client, id, query);
        } else if (client.uid == null) {
            error(client, iq, "auth", "not-authorized");
        } else if (NS_CALL.equals(namespace)) {
            call(client, iq, query);
        } else if (NS_MEETING.equals(namespace)) {
            meeting(client, iq, query);
        } else if ("get".equals(type) || "set".equals(type)) {
            error(client, iq, "cancel", "feature-not-implemented");
        }
    }

    private void error(Client client, Element iq, String errorType, String condition) {
        Element reply = iq("error", iq.attr("id"), client.domain, client, null);
        for (Element child : iq.children) {
            reply.add(child);
        }
        reply.add(new Element("error").attr("type", errorType)
                .add(new Element(condition).attr("xmlns", "urn:ietf:params:xml:ns:xmpp-stanzas")));
        client.send(reply);
    }

    private void login(Client client, String id, Element query) {
        String username = query.childText("username");
        String token = null;
        try {
            JsonObject password = new JsonParser().parse(query.childText("password")).getAsJsonObject();
            token = password.has("token") ? password.get("token").getAsString() : null;
        } catch (RuntimeException e) {
            // not the JSON the app sends: refused below
        }
        JsonObject user;
        synchronized (store) {
            user = token == null ? null : store.sessionUser(token);
        }
        if (username == null || user == null || !username.equals(Store.text(user, "uid"))) {
            log("login refused for " + username);
            Element refused = new Element("iq").attr("type", "error").attr("id", id).attr("from", client.domain)
                    .add(new Element("query").attr("xmlns", NS_AUTH))
                    .add(new Element("error").attr("type", "auth")
                            .add(new Element("not-authorized").attr("xmlns", "urn:ietf:params:xml:ns:xmpp-stanzas")));
            client.send(refused);
            return;
        }
        client.uid = username;
        client.resource = query.childText("resource");
        online.put(username, client);
        log("login " + client.jid());
        client.send(iq("result", id, client.domain, client, new Element("query").attr("xmlns", NS_AUTH)));
    }

    /** The uid of the localpart of a JID ("18002@im.chat.example/res" -> "18002"), or null. */
    private static String localpart(String jid) {
        if (jid == null || jid.indexOf('@') < 0) {
            return null;
        }
        return jid.substring(0, jid.indexOf('@'));
    }

    private void call(Client client, Element iq, Element query) {
        String action = query.attr("action");
        Client peer = online.get(localpart(iq.attr("to")));
        log(client.uid + " " + action + " -> " + localpart(iq.attr("to")) + (peer == null ? " (offline)" : ""));
        if ("call".equals(action)) {
            String channel = "call-" + (++lastChannel);
            client.send(iq("result", iq.attr("id"), client.domain, client,
                    query(NS_CALL, "call").add("mediachannel", channel).add("errorcode", "0")));
            if (peer != null) {
                peer.send(iq("result", null, client.jid(), peer, query(NS_CALL, "call").add("mediachannel", channel)));
            }
        } else if ("accept".equals(action)) {
            if (peer != null) {
                peer.send(iq("result", null, client.jid(), peer, query(NS_CALL, "accept")));
                client.send(iq("result", null, peer.jid(), client, query(NS_CALL, "accept").attr("ack", "1")));
            }
        } else if ("hangup".equals(action)) {
            String cause = query.attr("cause");
            if (peer != null) {
                peer.send(iq("result", null, client.jid(), peer, query(NS_CALL, "hangup").attr("cause", cause)));
            }
            client.send(iq("result", iq.attr("id"), iq.attr("to"), client,
                    query(NS_CALL, "hangup").attr("ack", "1").attr("cause", cause)));
        } else {
            error(client, iq, "cancel", "feature-not-implemented");
        }
    }

    private void meeting(Client client, Element iq, Element query) {
        String action = query.attr("action");
        String roomId = "getInfo".equals(action) || "create".equals(action)
                ? query.childText("groupid") : localpart(iq.attr("to"));
        Meeting meeting = roomId == null ? null : meetings.get(roomId);
        boolean running = meeting != null && !meeting.ended;
        log(client.uid + " " + action + " room " + roomId + (running ? "" : " (none running)"));
        String id = iq.attr("id");
        if ("create".equals(action)) {
            if (running) {
                client.send(iq("result", id, client.domain, client, query(NS_MEETING, "create")
                        .add("groupid", roomId).add("errorcode", ERROR_CALL_EXISTS)));
                return;
            }
            meeting = new Meeting();
            meeting.roomId = roomId;
            meeting.channel = "meeting-" + (++lastChannel);
            meeting.initiator = client.uid;
            meeting.type = query.childText("type");
            meeting.way = query.childText("way");
            for (Element item : query.children) {
                if ("item".equals(item.name) && item.childText("userid") != null) {
                    meeting.invited.add(item.childText("userid"));
                }
            }
            meeting.members.add(client.uid);
            meetings.put(roomId, meeting);
            client.send(iq("result", id, client.domain, client, describe(meeting, "create", meeting.invited)
                    .add("errorcode", "0")));
            for (String uid : meeting.invited) {
                Client invited = online.get(uid);
                if (invited != null && invited != client) {
                    invited.send(iq("result", null, roomJid(invited, roomId), invited,
                            describe(meeting, "invite", meeting.invited)));
                }
            }
        } else if ("join".equals(action)) {
            boolean accepted = "0".equals(query.childText("retinfo"));
            if (!running) {
                client.send(accepted
                        ? iq("result", id, roomJid(client, roomId), client, query(NS_MEETING, "join").attr("ack", "1")
                                .add("groupid", roomId).add("errorcode", ERROR_MEETING_ENDED))
                        : iq("result", id, roomJid(client, roomId), client, null));
                return;
            }
            meeting.invited.remove(client.uid);
            if (!accepted) {
                client.send(iq("result", id, roomJid(client, roomId), client, null));
                return;
            }
            meeting.members.add(client.uid);
            client.send(iq("result", id, roomJid(client, roomId), client,
                    describe(meeting, "join", meeting.members).attr("ack", "1")
                            .add("errorcode", "0").add("cuUserTotal", "" + meeting.members.size())));
            notifyMembers(meeting, client, query(NS_MEETING, "join").add("groupid", roomId).add("retinfo", "0")
                    .add("userid", client.uid).add("cuUserTotal", "" + meeting.members.size()));
        } else if ("leave".equals(action)) {
            client.send(iq("result", id, roomJid(client, roomId), client, null));
            if (running && meeting.members.remove(client.uid)) {
                notifyMembers(meeting, client, query(NS_MEETING, "leave").add("groupid", roomId)
                        .add("userid", client.uid).add("cuUserTotal", "" + meeting.members.size()));
                if (meeting.members.isEmpty()) {
                    meeting.ended = true;
                    log("room " + roomId + " ended: no member left");
                }
            }
        } else if ("close".equals(action)) {
            if (running && !client.uid.equals(meeting.initiator)) {
                error(client, iq, "auth", "forbidden");
                return;
            }
            client.send(iq("result", id, roomJid(client, roomId), client, null));
            if (running) {
                meeting.ended = true;
                notifyMembers(meeting, client, query(NS_MEETING, "close").add("groupid", roomId));
            }
        } else if ("getInfo".equals(action)) {
            client.send(iq("result", id, client.domain, client, running
                    ? describe(meeting, "getInfo", meeting.members).add("errorcode", "0")
                            .add("cuUserTotal", "" + meeting.members.size())
                    : query(NS_MEETING, "getInfo").add("groupid", roomId).add("errorcode", ERROR_MEETING_ENDED)));
        } else {
            error(client, iq, "cancel", "feature-not-implemented");
        }
    }

    /** The meeting's room, channel, initiator, type and way, and the users as items. */
    private static Element describe(Meeting meeting, String action, Iterable<String> users) {
        Element query = query(NS_MEETING, action).add("groupid", meeting.roomId).add("mediachannel", meeting.channel)
                .add("initiator", meeting.initiator).add("type", meeting.type).add("way", meeting.way);
        for (String uid : users) {
            query.add(new Element("item").add("userid", uid));
        }
        return query;
    }

    /** Sends the notice, from the room, to every member but the sender. */
    private void notifyMembers(Meeting meeting, Client sender, Element notice) {
        for (String uid : meeting.members) {
            Client member = online.get(uid);
            if (member != null && member != sender) {
                member.send(iq("result", null, roomJid(member, meeting.roomId), member, notice));
            }
        }
    }
}
