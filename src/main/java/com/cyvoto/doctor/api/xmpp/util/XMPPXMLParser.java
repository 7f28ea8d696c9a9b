/*
 * Parses an XML string into a DOM document held in the dom field and then answers queries on it.
 * parse must succeed before getRootElement returns anything but null. The other methods work on
 * elements obtained from that root.
 */
package com.cyvoto.doctor.api.xmpp.util;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Description:xml字符串解析, DOM方式
 */
public class XMPPXMLParser {
    /**
     * Assigned only by a successful parse, and null until then.
     */
    Document dom = null;

    /**
     * 字符串转XML （DOM）
     *
     * @param xml
     * @return true 成功
     */
    public boolean parse(String xml) {
        // The bytes are encoded as UTF-8.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
        // With this feature set, any input containing a DOCTYPE fails to parse. A parser that
        // lacks the feature falls through and parses without it.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // 禁止DOCTYPE声明，防止外部实体注入
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // 解析器不支持该特性时忽略
        }
        // Any failure, including a rejected DOCTYPE or malformed XML, prints the stack trace and
        // returns false instead of throwing.
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            dom = builder.parse(byteArrayInputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Element getRootElement() {
        return dom != null ? dom.getDocumentElement() : null;
    }

    /**
     * 获取属性值
     */
    public String getAttributeValue(Element elm, String name) {
        return elm.getAttribute(name);
    }

    public String getChildByName(Element root, String tagName) {
        String result = null;
        if (root != null) {
            // getElementsByTagName searches all descendants in document order, not only direct
            // children, so the first match may be a nested element. Its text content includes the
            // text of all its descendants. Null is returned when root is null or nothing matches.
            NodeList nodeList = root.getElementsByTagName(tagName);
            if (0 < nodeList.getLength()) {
                result = nodeList.item(0).getTextContent();
            }
        }

        return result;
    }

    /**
     * 获取指定名字的child节点列表
     */
    public NodeList getChildElementByName(Element element, String name) {
        NodeList nodeList = element.getElementsByTagName(name);
        return nodeList;
    }

}
