/*
 * Meeting call state: room and group ids, initiator, invited uids, members, member count, timing
 * and status. The constructor sets the group chat type and creates empty lists, so uids and
 * groupMembers are never null on a new object and can be appended to straight away. toString lists
 * every field for logging.
 */
package com.cyvoto.doctor.api.xmpp.model;

import java.util.ArrayList;
import java.util.List;

public class MeetingCallInfo extends CallInfo {

    public String bizid;
    public String groupID;
    public String roomid;
    public String initiatorid;
    public List<String> uids;
    public List<String> groupMembers;
    public int memberNumber;
    public int startTime;
    public int duration;
    /**
     * MeetingCallProvider sets this to MEETING_STATUS_BEGIN when it caches the meeting and to
     * MEETING_STATUS_EDN when it drops it.
     */
    public MEETING_STATUS status;

    public enum MEETING_STATUS {
        MEETING_STATUS_EDN,
        MEETING_STATUS_BEGIN,
        MEETING_STATUS_ING,
    }

    public MeetingCallInfo() {
        this.chatType = MEET_GROUP_CHAT;
        uids = new ArrayList<>();
        groupMembers = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "MeetingCallInfo{" +
                "bizid='" + bizid + '\'' +
                ", groupID='" + groupID + '\'' +
                ", roomid='" + roomid + '\'' +
                ", initiatorid='" + initiatorid + '\'' +
                ", uids=" + uids +
                ", groupMembers=" + groupMembers +
                ", memberNumber=" + memberNumber +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", status=" + status +
                '}';
    }
}
