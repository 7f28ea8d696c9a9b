/*
 * Builds an XML fragment in memory and serializes it for Smack. Each node keeps a tag name, a text
 * value, a map of attributes and a list of child nodes, and toXML writes them recursively,
 * escaping attribute values and text. Nodes are assembled with the constructors, addAttribute and
 * addChildElement before toXML is called.
 */
package com.cyvoto.doctor.api.xmpp.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Element;

/**
 * XMPP节点，可保存属性和子节点并输出为XML字符串
 */
public class XMPPElement implements Element {
    /**
     * Tag name; when null, toXML writes no tag name and no closing tag: its attributes and the
     * closing '>' complete the tag that the caller has opened (Smack's IQ child element).
     */
    private String name;
    private String value;

    public XMPPElement(String name, String val) {
        setValueForName(name, val);

    }

    /**
     * attMap is declared further down, but field initializers run before any constructor body, so
     * it already exists here. The namespace is stored as an ordinary xmlns attribute.
     */
    public XMPPElement(String name, String val, String nameSpace) {
        setValueForName(name, val);
        attMap.put("xmlns", nameSpace);
    }


    private List<XMPPElement> childList = new ArrayList<XMPPElement>();//子节点集合

    @Override
    public CharSequence toXML() {
        // Attributes come out in HashMap iteration order, which is unspecified. Only attribute
        // values are escaped, not the keys or the tag name.
        StringBuffer buffer = new StringBuffer();
        //父节点
        if (name != null)
            buffer.append("<").append(name);
        //节点属性
        if (attMap.size() > 0)
            for (String key : attMap.keySet())
                buffer.append(" ").append(key).append("='").append(escape(attMap.get(key)) + "'");
        buffer.append(">");
        //子节点
        if (childList.size() > 0) {
            // Children take precedence over text: once any child is added, value is not written at
            // all.
            for (XMPPElement kvElement : childList) {
                buffer.append(kvElement.toXML());
            }
        } else if (value != null)
            buffer.append(escape(value));
        if (name != null)
            buffer.append("</").append(name).append(">");
        return buffer;
    }

    public Map<String, String> attMap = new HashMap<String, String>();//属性集合


    private static String escape(String s) {
        if (s == null)
            return null;
        // '&' is replaced first so that the '&' of the entities added afterwards is not escaped
        // again; e.g. "a<b" gives "a&lt;b", not "a&amp;lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    public String getAttribute(String attName) {
        return attMap.get(attName);
    }

    public void setValueForName(String name, String val) {
        this.name = name;
        this.value = val;
    }

    public void addAttribute(String key, String value) {
        attMap.put(key, value);
    }

    public void addChildElement(XMPPElement chidren) {
        if (chidren != null)
            childList.add(chidren);
    }


}
