/*
 * Stand-in for the app's XMPP signalling server (not available): the small XML reader it reads a
 * client's stream with, and the element tree it reads into and writes stanzas from.
 *
 * An XMPP stream is one open <stream:stream> tag followed by complete elements (the stanzas), with
 * whitespace keep-alives between them, until </stream:stream> or the end of the socket. The reader
 * knows tags, attributes (' or "), text, the five named entities and numeric character references,
 * self-closing tags, and skips the XML declaration, comments and processing instructions. No
 * namespaces are resolved: names are kept with their prefix ("stream:features"), xmlns is an
 * attribute like any other. No DOCTYPE, no external entities.
 */
package standin.xmpp;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class XmlReader {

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

        /** The first element of that name at any depth below this one, or null. */
        public Element find(String descendantName) {
            for (Element child : children) {
                if (child.name.equals(descendantName)) {
                    return child;
                }
                Element found = child.find(descendantName);
                if (found != null) {
                    return found;
                }
            }
            return null;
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

    private final Reader in;
    private int pushedBack = -2;

    public XmlReader(Reader in) {
        this.in = in;
    }

    /** Reads up to and including the stream's open tag and returns it (without children). */
    public Element readStreamHeader() throws IOException {
        while (true) {
            skipText();
            Tag tag = readTag();
            if (tag.kind == Tag.START) {
                return tag.element;
            }
            if (tag.kind != Tag.SKIPPED) {
                throw new IOException("stream expected, got " + tag.element.name);
            }
        }
    }

    /** The next complete element of the stream, or null when the stream ends (its close tag or EOF). */
    public Element next() throws IOException {
        while (true) {
            try {
                skipText();
            } catch (EOFException e) {
                return null;
            }
            Tag tag = readTag();
            switch (tag.kind) {
                case Tag.SKIPPED:
                    continue;
                case Tag.END:
                    return null;
                case Tag.EMPTY:
                    return tag.element;
                default:
                    readContent(tag.element);
                    return tag.element;
            }
        }
    }

    private void readContent(Element element) throws IOException {
        while (true) {
            int c = read();
            if (c != '<') {
                element.text.append(c == '&' ? readEntity() : (char) c);
                continue;
            }
            unread('<');
            Tag tag = readTag();
            switch (tag.kind) {
                case Tag.SKIPPED:
                    break;
                case Tag.END:
                    if (!tag.element.name.equals(element.name)) {
                        throw new IOException("</" + element.name + "> expected, got </" + tag.element.name + ">");
                    }
                    return;
                case Tag.EMPTY:
                    element.add(tag.element);
                    break;
                default:
                    readContent(tag.element);
                    element.add(tag.element);
            }
        }
    }

    private static final class Tag {
        static final int START = 0, EMPTY = 1, END = 2, SKIPPED = 3;
        int kind;
        Element element;
    }

    /** Reads one tag, starting at its '<'. */
    private Tag readTag() throws IOException {
        Tag tag = new Tag();
        if (read() != '<') {
            throw new IOException("'<' expected");
        }
        int c = read();
        if (c == '?' || c == '!') {
            // declaration, processing instruction or comment: skipped up to its end
            String end = c == '?' ? "?>" : "-->";
            StringBuilder seen = new StringBuilder();
            while (!(seen.length() >= end.length() && seen.substring(seen.length() - end.length()).equals(end))) {
                seen.append((char) read());
            }
            tag.kind = Tag.SKIPPED;
            return tag;
        }
        if (c == '/') {
            tag.kind = Tag.END;
            tag.element = new Element(readName(read()));
            skipSpace();
            if (read() != '>') {
                throw new IOException("'>' expected");
            }
            return tag;
        }
        tag.element = new Element(readName(c));
        while (true) {
            skipSpace();
            c = read();
            if (c == '>') {
                tag.kind = Tag.START;
                return tag;
            }
            if (c == '/') {
                if (read() != '>') {
                    throw new IOException("'>' expected");
                }
                tag.kind = Tag.EMPTY;
                return tag;
            }
            String key = readName(c);
            skipSpace();
            if (read() != '=') {
                throw new IOException("'=' expected after " + key);
            }
            skipSpace();
            int quote = read();
            if (quote != '\'' && quote != '"') {
                throw new IOException("quote expected for " + key);
            }
            StringBuilder value = new StringBuilder();
            for (c = read(); c != quote; c = read()) {
                value.append(c == '&' ? readEntity() : (char) c);
            }
            tag.element.attributes.put(key, value.toString());
        }
    }

    private String readName(int first) throws IOException {
        StringBuilder name = new StringBuilder();
        int c = first;
        while (c != '>' && c != '/' && c != '=' && !Character.isWhitespace(c)) {
            name.append((char) c);
            c = read();
        }
        unread(c);
        if (name.length() == 0) {
            throw new IOException("name expected");
        }
        return name.toString();
    }

    /** Reads an entity after its '&' and returns the text it stands for. */
    private String readEntity() throws IOException {
        StringBuilder name = new StringBuilder();
        for (int c = read(); c != ';'; c = read()) {
            name.append((char) c);
            if (name.length() > 10) {
                throw new IOException("bad entity &" + name);
            }
        }
        String n = name.toString();
        switch (n) {
            case "lt": return "<";
            case "gt": return ">";
            case "amp": return "&";
            case "apos": return "'";
            case "quot": return "\"";
            default:
                if (n.startsWith("#x")) {
                    return new String(Character.toChars(Integer.parseInt(n.substring(2), 16)));
                }
                if (n.startsWith("#")) {
                    return new String(Character.toChars(Integer.parseInt(n.substring(1))));
                }
                throw new IOException("unknown entity &" + n + ";");
        }
    }

    /** Skips whitespace (keep-alives) up to the next '<'. */
    private void skipText() throws IOException {
        int c = read();
        while (c != '<') {
            c = read();
        }
        unread(c);
    }

    private void skipSpace() throws IOException {
        int c = read();
        while (Character.isWhitespace(c)) {
            c = read();
        }
        unread(c);
    }

    private int read() throws IOException {
        if (pushedBack != -2) {
            int c = pushedBack;
            pushedBack = -2;
            return c;
        }
        int c = in.read();
        if (c < 0) {
            throw new EOFException();
        }
        return c;
    }

    private void unread(int c) {
        pushedBack = c;
    }
}
