/*
 * Carries a title, a content string and a kind through EventBus; InquiryProposeActivity reads only
 * content and appends it when it is non-empty.
 */
package com.cyvoto.doctor.ui.inquiry.propose;

public class ProposeEvent {
    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;
    public String title;
    public String content;
    public int kind;

    /**
     * The arguments come as content and then title, the reverse of the field order.
     */
    public ProposeEvent(String content,String title, int kind) {
        this.content = content;
        this.kind = kind;
        this.title = title;
    }
}
