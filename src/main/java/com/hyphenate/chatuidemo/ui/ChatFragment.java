/*
 * Shows one conversation as a list rebuilt from the chat SDK's stored messages, and sends typed
 * text into it. The arguments from newInstance carry the chat type, id, role, group type and
 * bizId; initView copies the first two into fields that the click handlers use. refresh is the
 * only reload path: it runs on every resume and after each send, clearing the shared messages list
 * and refilling it before the adapter redraws. Rows are built per position from the message's
 * custom type and direction.
 */
package com.hyphenate.chatuidemo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.xmpp.model.ChatCallInfo;
import com.cyvoto.doctor.common.base.BaseFragment;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.ui.im.call.CallActivity;
import com.cyvoto.doctor.ui.im.call.CallPickMemberActivity;
import com.cyvoto.doctor.ui.im.chatgroup.ChatPatientActivity;
import com.cyvoto.doctor.ui.inquiry.propose.InquiryProposeActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.widget.charow.ChatRowQuestionNaire;
import com.hyphenate.chatuidemo.widget.charow.ChatRowReserve;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: lists the messages of the conversation with a user (chat type 1) or a group (chat type 2)
 * and sends text typed in the input bar. Messages with msg_custom_type 114 and 117 show in their
 * own rows; other messages show their text. 通话 calls the user, or in a group picks the members of a
 * voice meeting; in a patient's chat 建议 writes the consultation suggestion (the screen finds the
 * running consultation by the patient).
 */
public class ChatFragment extends BaseFragment {

    private static final String ARG_CHAT_TYPE = "chatType";
    private static final String ARG_USER_ID = "userId";
    private static final String ARG_ROLE_ID = "roleId";
    private static final String ARG_GROUP_TYPE = "groupType";
    /**
     * Only the five-argument newInstance fills this; the four-argument one stores null.
     */
    private static final String ARG_BIZ_ID = "bizId";

    private int chatType;
    private String toChatUsername;
    private ListView listView;
    private EditText editText;
    /**
     * Filled only by refresh and read by the adapter. It is cleared and refilled each time, so its
     * order is the order the conversation returns.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter adapter;

    public static ChatFragment newInstance(int chatType, String userId, int roleId, int groupType) {
        return newInstance(chatType, userId, roleId, groupType, null);
    }

    /** bizId: the business record (an MDT consultation) the group chat belongs to. */
    public static ChatFragment newInstance(int chatType, String userId, int roleId, int groupType, String bizId) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CHAT_TYPE, chatType);
        args.putString(ARG_USER_ID, userId);
        args.putInt(ARG_ROLE_ID, roleId);
        args.putInt(ARG_GROUP_TYPE, groupType);
        args.putString(ARG_BIZ_ID, bizId);
        // Kept in the arguments, so the values are still there when the system recreates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.em_fragment_chat, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        editText = (EditText) view.findViewById(R.id.et_sendmessage);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw text; sendTextMessage drops blank input.
                sendTextMessage(editText.getText().toString());
            }
        });
        view.findViewById(R.id.btn_send_patient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatPatientActivity.start(getActivity(), toChatUsername, chatType);
            }
        });
        view.findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatType == 2) {
                    // bizId is null and the group type is 0 when the fragment was created without
                    // them.
                    CallPickMemberActivity.start(getActivity(), toChatUsername, getArguments().getString(ARG_BIZ_ID),
                            getArguments().getInt(ARG_GROUP_TYPE));
                } else {
                    // For a one-to-one chat, a call info holding only the peer id is launched as
                    // an outgoing invitation.
                    ChatCallInfo callInfo = new ChatCallInfo();
                    callInfo.callUserId = toChatUsername;
                    CallActivity.launch(getActivity(), callInfo, CallActivity.TYPE_INVITING);
                }
            }
        });
        View propose = view.findViewById(R.id.btn_propose);
        // Only the patient role makes the button visible. Otherwise it keeps the visibility the
        // layout gives it, although the click handler below is set either way.
        if (getArguments().getInt(ARG_ROLE_ID) == AppConstants.INT_ROLE_PATIENT) {
            propose.setVisibility(View.VISIBLE);
        }
        propose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryProposeActivity.start(getActivity(), toChatUsername, null, 0);
            }
        });
        return view;
    }

    @Override
    public void initView() {
        chatType = getArguments().getInt(ARG_CHAT_TYPE, 1);
        toChatUsername = getArguments().getString(ARG_USER_ID);
        // Uses listView, which only onCreateFragmentView assigns, so that method must have run
        // before this one.
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages sent from other screens (a shared patient record) show on return.
        refresh();
    }

    private void refresh() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        // A null conversation leaves the list empty.
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
        }
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, which is the last index.
        listView.setSelection(messages.size() - 1);
    }

    private void sendTextMessage(String content) {
        // Whitespace-only text such as "  " is ignored. Any other text is sent untrimmed, spaces
        // included.
        if (content.trim().length() == 0) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Only type 2 switches the message to a group chat; other types keep the type the SDK
        // created it with.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        editText.setText("");
        // Rereads the conversation, so the sent message appears and the list scrolls to it.
        refresh();
    }

    /** Back leaves the chat: the host activity finishes. */
    public void onBackPressed() {
        getActivity().finish();
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids change whenever the list is refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // Messages without the attribute read as 0 and fall through to a plain text row.
            int customType = message.getIntAttribute("msg_custom_type", 0);
            if (customType == 114 || customType == 117) {
                // 114 builds a questionnaire row and 117 a reserve row; each row is created fresh
                // with the message and its position.
                EaseChatRow row = customType == 114
                        ? new ChatRowQuestionNaire(getActivity(), message, position, this)
                        : new ChatRowReserve(getActivity(), message, position, this);
                row.setUpView(message, position);
                return row;
            }
            // The layout follows the direction: received messages get the received row and all
            // others the sent row. Bodies that are not text show an empty string.
            View view = LayoutInflater.from(getActivity()).inflate(
                    message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_received_message
                            : R.layout.em_row_sent_message, parent, false);
            ((TextView) view.findViewById(R.id.tv_chatcontent)).setText(message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            return view;
        }
    }
}
