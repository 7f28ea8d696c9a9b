package com.cyvoto.doctor.ui.subject.subject_detail;

/**
 *
 * Stub 类,仅用作EventBus 发送消息加载
 */
public class SubjectDetailStub {

}
