/*
 * Builds and sends conference IQs (create, join reply, leave, close, info query) inside a
 * nuo:conference:info element, and turns incoming ones into MeetingCallInfo objects. Outgoing
 * requests go through the inherited dataController, which must be set before any send or receive.
 * Replies and pushes arrive in didReceiveIQ, which fills a MeetingCallInfo from the root element's
 * children and then dispatches on its action attribute. Known meetings are kept in infoCacheMap
 * keyed by room id. Adding or removing one through addCacheInfo or removeCacheInfo sets its status
 * and tells the StatusListener, while per-action events go to the Listener.
 */
package com.cyvoto.doctor.api.xmpp.provider;

import android.content.Intent;
import android.text.TextUtils;

import com.cyvoto.doctor.api.xmpp.model.MeetingCallInfo;
import com.cyvoto.doctor.api.xmpp.util.XMPPElement;
import com.cyvoto.doctor.api.xmpp.util.XMPPXMLParser;
import com.blankj.utilcode.utils.Utils;
import com.blankj.utilcode.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MeetingCallProvider extends CallProvider {
    protected static final String ACTION_CREATE = "create";
    protected static final String ACTION_JOIN = "join";
    protected static final String ACTION_INVITE = "invite";
    protected static final String ACTION_LEAVE = "leave";
    protected static final String ACTION_CLOSE = "close";
    protected static final String ACTION_GETINFO = "getInfo";
    protected static final String ACTION_MEETING = "meeting";
    protected static final String MEET_KEY_USERID = "userid";
    protected static final String MEET_KEY_JOINID = "joinid";
    protected static final String MEET_KEY_TYPE = "type";
    protected static final String MEET_KEY_ROOMID = "roomid";
    /**
     * Keyed by roomid; didReceiveIQ sets roomid equal to groupID, so entries built from received
     * IQs can be found by group id.
     */
    public Map<String, MeetingCallInfo> infoCacheMap = new HashMap<String, MeetingCallInfo>(); //会议信息缓存


    private StatusListener statusListener;
    private Listener mListener;

    /**
     * Wraps an optional child and action in a nuo:conference:info element; the callers in this
     * class pass null as child and add their own children afterwards.
     */
    public XMPPElement getChatElement(String action, XMPPElement child) {
        XMPPElement meetingElement = new XMPPElement(null, null, "nuo:conference:info");
        meetingElement.addChildElement(child);
        if (action != null)
            meetingElement.addAttribute("action", action);
        return meetingElement;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }

    public void setOnListener(Listener listener) {
        this.mListener = listener;
    }

    public Listener getListener() {
        return this.mListener;
    }

    // 创建房间 业务群ID, 群ID, 群类型 (一对一 一对多)
    public void createMeeting(MeetingCallInfo info) {
        XMPPElement chatElement = getChatElement(ACTION_CREATE, null);
        chatElement.addChildElement(new XMPPElement(MEET_KEY_JOINID, info.bizid));
        chatElement.addChildElement(new XMPPElement("groupid", info.groupID));
        chatElement.addChildElement(new XMPPElement("way", String.valueOf(info.groupType)));
        chatElement.addChildElement(new XMPPElement(MEET_KEY_TYPE, info.callType));
        // Each invited uid becomes its own item element holding a single userid child, the same
        // shape that didReceiveIQ reads back.
        for (String user : info.uids) {
            XMPPElement item = new XMPPElement("item", null);
            item.addChildElement(new XMPPElement(MEET_KEY_USERID, user));
            chatElement.addChildElement(item);
        }

        // Joins groupMembers with commas and drops the trailing one, so [a, b] gives "a,b"; an
        // empty list still sends an empty other element.
        StringBuffer sb = new StringBuffer();
        for (String member : info.groupMembers) {
            sb.append(member).append(",");
        }
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        XMPPElement other = new XMPPElement("other", sb.toString());
        chatElement.addChildElement(other);

        LogUtils.e("tag", "xxxx---" + chatElement.toXML());
        // With a null recipient, the addressing is left to dataController.sendIQ.
        dataController.sendIQ(IQ.Type.set, null, true, chatElement);
    }

    // 回执这个消息
    public void replyMeetingInvite(String roomid, int errorcode) {
        // A null roomid sends nothing. retinfo carries the errorcode, and in didReceiveIQ a join
        // with ack 0 and retinfo "0" is what counts as a user joining.
        if (roomid != null) {
            XMPPElement chatElement = getChatElement(ACTION_JOIN, null);
            chatElement.addChildElement(new XMPPElement("retinfo", "" + errorcode));
            LogUtils.e("tag", "xxxx---" + chatElement.toXML());
            dataController.sendIQ(IQ.Type.get, dataController.getJid(roomid), true, chatElement);
        }
    }

    // 离开房间
    public void exitMeeting(String roomid) {
        if (roomid != null) {
            XMPPElement chatElement = getChatElement(ACTION_LEAVE, null);
            dataController.sendIQ(IQ.Type.set, dataController.getJid(roomid), true, chatElement);
        }
    }

    // 关闭房间
    public void closeMeeting(String roomid) {
        if (roomid != null) {
            // The cache entry is dropped, with status MEETING_STATUS_EDN and a StatusListener
            // call, before the close request is sent and whatever the answer.
            removeCacheInfo(roomid);
            XMPPElement chatElement = getChatElement(ACTION_CLOSE, null);
            dataController.sendIQ(IQ.Type.set, dataController.getJid(roomid), true, chatElement);
        }
    }

    public void getMeetingInfo(String groupid) {
        if (groupid != null) {
            XMPPElement chatElement = getChatElement(ACTION_GETINFO, null);
            chatElement.addChildElement(new XMPPElement("groupid", groupid));
            // Info queries go to the service JID rather than the room; the answer is handled under
            // ACTION_GETINFO in didReceiveIQ.
            dataController.sendIQ(IQ.Type.get, dataController.mServiceJid, true, chatElement);
        }
    }


    public MeetingCallInfo getMeetingInfoByGroupID(String groupID) {
        return infoCacheMap.get(groupID);
    }


    /**
     * Replaces any entry stored under info.groupID: the old one is removed first, so the
     * StatusListener sees it end, and then the new one is stored under roomid with status
     * MEETING_STATUS_BEGIN. A null roomid still removes the old entry but stores nothing and sends
     * no BEGIN notice.
     */
    public void addCacheInfo(MeetingCallInfo info) {
        if (info == null)
            return;
        MeetingCallInfo meetingCallInfo = getMeetingInfoByGroupID(info.groupID);
        if (meetingCallInfo != null) {
            removeCacheInfo(meetingCallInfo.groupID);
        }
        if (info.roomid != null) {
            info.status = MeetingCallInfo.MEETING_STATUS.MEETING_STATUS_BEGIN;
            infoCacheMap.put(info.roomid, info);
            if (statusListener != null) {
                statusListener.onStateChange(info);
            }
        }
    }

    /**
     * Null or unknown keys are ignored. Otherwise the entry is marked MEETING_STATUS_EDN, removed,
     * and passed to the StatusListener, which still gets the object after it has left the map.
     */
    public void removeCacheInfo(String key) {
        if (key == null) {
            return;
        }
        MeetingCallInfo info = infoCacheMap.get(key);
        if (info != null) {
            info.status = MeetingCallInfo.MEETING_STATUS.MEETING_STATUS_EDN;
            infoCacheMap.remove(key);
            if (statusListener != null) {
                statusListener.onStateChange(info);
            }
        }
    }

    @Override
    public void didReceiveIQ(boolean success, String resID, UnparsedIQ iq) {
        // Declared outside the try block so that the action branches further down can read the
        // parsed code, which stays 0 if parsing fails.
        int errorcode = 0;
        super.didReceiveIQ(success, resID, iq);
        XMPPXMLParser xmppxmlParser = new XMPPXMLParser();
        if (xmppxmlParser.parse(resID)) {
            Element el = xmppxmlParser.getRootElement();
            MeetingCallInfo info = new MeetingCallInfo();
            if (el != null) {
                String groupid = xmppxmlParser.getChildByName(el, "groupid");
                info.groupID = groupid;
                // Without a groupid child, the local part of the sender's JID serves as the group
                // id.
                if (info.groupID == null) {
                    if (iq.getFrom() != null && iq.getFrom().getLocalpartOrNull() != null) {
                        String from = iq.getFrom().getLocalpartOrNull().toString();
                        info.groupID = from;
                    }
                }
                // roomid mirrors groupID, so the cache, keyed by roomid, can be queried by group
                // id.
                info.roomid = info.groupID;

                String mediachannel = null;
                mediachannel = xmppxmlParser.getChildByName(el, "mediachannel");
                info.audioID = mediachannel;

                String initiator = null;
                initiator = xmppxmlParser.getChildByName(el, "initiator");
                info.initiatorid = initiator;

                String callType = null;
                callType = xmppxmlParser.getChildByName(el, MEET_KEY_TYPE);
                info.callType = callType;

                // Each item yields at most one uid: its children are scanned for the first userid
                // element whose first child has a value, and the scan stops there. An item without
                // one adds nothing.
                NodeList elmitemnodes = xmppxmlParser.getChildElementByName(el, "item");

                for (int i = 0; i < elmitemnodes.getLength(); i++) {
                    Node nodeTmp = elmitemnodes.item(i);
                    Node node = nodeTmp.getFirstChild();
                    while (node != null) {
                        if (MEET_KEY_USERID.equals(node.getNodeName())) {
                            if (node.getFirstChild() != null) {
                                String value = node.getFirstChild().getNodeValue();
                                if (value != null) {
                                    info.uids.add(value);
                                    break;
                                }

                            }
                        }
                        node = node.getNextSibling();
                    }
                }

                // ack 与 errorcode 分开保存
                int ackCode = 0;
                // All numeric fields are parsed in one try block, so the first non-numeric value
                // stops it. For example, way="x" leaves ackCode and errorcode at 0 and skips the
                // member count, while the action dispatch below still runs.
                try {
                    String way = xmppxmlParser.getChildByName(el, "way");
                    if (!TextUtils.isEmpty(way)) {
                        info.chatType = Integer.parseInt(way);
                    }
                    String ack = xmppxmlParser.getAttributeValue(el, "ack");
                    if (!TextUtils.isEmpty(ack)) {
                        ackCode = Integer.parseInt(ack);
                    }

                    String errorcodeStr = xmppxmlParser.getChildByName(el, "errorcode");
                    if (!TextUtils.isEmpty(errorcodeStr)) {
                        errorcode = Integer.parseInt(errorcodeStr);
                    }


                    // A cuUserTotal child reports a member count. If the room is cached, that
                    // entry takes the new count and BEGIN status; if not, this info is cached
                    // through addCacheInfo. Either way, onMemberChange receives the freshly parsed
                    // info, not the cached object.
                    String total = xmppxmlParser.getChildByName(el, "cuUserTotal");
                    if (!TextUtils.isEmpty(total)) {
                        int count = Integer.parseInt(total);
                        info.memberNumber = count;
                        info.status = MeetingCallInfo.MEETING_STATUS.MEETING_STATUS_BEGIN;
                        MeetingCallInfo meetingCallInfo = infoCacheMap.get(info.roomid);
                        if (meetingCallInfo != null) {
                            meetingCallInfo.status = MeetingCallInfo.MEETING_STATUS.MEETING_STATUS_BEGIN;
                            meetingCallInfo.memberNumber = count;
                        }


                        if (meetingCallInfo == null)
                            addCacheInfo(info);
                        if (statusListener != null)
                            statusListener.onMemberChange(info);
                    }
                } catch (Exception e) {

                }


                String action = xmppxmlParser.getAttributeValue(el, "action");
                // An invite is put straight into the cache, with no StatusListener call unlike
                // addCacheInfo, and broadcast with the Serializable info under "info".
                if (ACTION_INVITE.equals(action)) {
                    dataController.showMsg("别人邀请了你加入会议");

                    info.status = MeetingCallInfo.MEETING_STATUS.MEETING_STATUS_BEGIN;
                    infoCacheMap.put(info.roomid, info);

                    Intent intent = new Intent("com.cyvoto.doctor.receiver.NotifyCallReceiver");
                    intent.putExtra("info", info);
                    Utils.getContext().sendBroadcast(intent);
                } else if (ACTION_CREATE.equals(action)) {
                    // A create reply is cached under its room, overwriting any earlier entry,
                    // whatever the errorcode, and that errorcode is then reported to the Listener.
                    info.status = MeetingCallInfo.MEETING_STATUS.MEETING_STATUS_BEGIN;
                    infoCacheMap.put(info.roomid, info);
                    dataController.showMsg("创建房间成功");
                    if (mListener != null) {
                        mListener.onCreateMeeting(info, errorcode);
                    }
                } else if (ACTION_JOIN.equals(action)) {
                    String retinfo = xmppxmlParser.getChildByName(el, "retinfo");
                    String user_join = xmppxmlParser.getChildByName(el, "userid");
                    // When ack is 0, only retinfo "0" reports user_join as joined, and other
                    // retinfo values are dropped. A nonzero ack is handled as a join result and
                    // always reaches onJoinResult.
                    if (ackCode == 0) {
                        //回执成功才算
                        if ("0".equals(retinfo)) {
                            dataController.showMsg(user_join + "加入了房间");
                            if (mListener != null) {
                                mListener.onUserJoin(info, user_join);

                            }
                        }
                    } else {
                        dataController.showMsg("加入了房间" + (errorcode == 0 ? "成功" : "失败"));
                        // Error code 300001 ends the meeting locally: the room leaves the cache
                        // and the StatusListener is also called with this parsed info marked
                        // MEETING_STATUS_EDN.
                        if (errorcode == 300001) {
                            info.status = MeetingCallInfo.MEETING_STATUS.MEETING_STATUS_EDN;
                            removeCacheInfo(info.roomid);
                            if (statusListener != null) {
                                statusListener.onStateChange(info);
                            }
                        }
                        if (mListener != null) {
                            mListener.onJoinResult(info, errorcode);
                        }
                    }

                } else if (ACTION_LEAVE.equals(action)) {
                    dataController.showMsg("有人离开了房间");
                    String user_leave = xmppxmlParser.getChildByName(el, "userid");
                    if (mListener != null) {
                        mListener.onUserLeave(info, user_leave);
                    }
                } else if (ACTION_GETINFO.equals(action)) {
                    // A failing info query for a cached room evicts that room; the Listener gets
                    // the result either way.
                    MeetingCallInfo temp = getMeetingInfoByGroupID(info.roomid);
                    if (errorcode != 0 && temp != null) {
                        removeCacheInfo(temp.roomid);//详情查不到 从缓存删除
                    }
                    if (mListener != null) {
                        mListener.onGetMeetingInfo(info, errorcode);
                    }
                } else if (ACTION_CLOSE.equals(action)) {
                    // A close notice evicts the room, which notifies the StatusListener, and then
                    // tells the Listener.
                    dataController.showMsg("房间已关闭");
                    //关闭房间
                    removeCacheInfo(info.roomid);
                    if (mListener != null) {
                        mListener.onMeetingClose(info);
                    }
                }
            }
        }
    }

    /**
     * Cache-level events: onStateChange for BEGIN and EDN transitions, and onMemberChange whenever
     * a member count arrives.
     */
    public interface StatusListener {
        void onStateChange(MeetingCallInfo callInfo);

        void onMemberChange(MeetingCallInfo callInfo);
    }

    /**
     * Per-action results from didReceiveIQ; errorcode is 0 when it is absent or not numeric.
     */
    public interface Listener {
        void onCreateMeeting(MeetingCallInfo info, int errorcode);

        void onGetMeetingInfo(MeetingCallInfo info, int errorcode);

        void onUserJoin(MeetingCallInfo info, String follower);

        void onJoinResult(MeetingCallInfo info, int errorcode);

        void onUserLeave(MeetingCallInfo info, String follower);

        void onMeetingClose(MeetingCallInfo info);
    }
}
