/*
 * Renders a chat row for text messages whose msg_custom_type attribute is 117, showing the body
 * with smileys and a title. Tapping the bubble opens a web page with the message's bizid as a
 * parameter. Setup stores the bizid in a field that the click handler reads later.
 */
package com.hyphenate.chatuidemo.widget.charow;

import android.content.Context;
import android.text.Spannable;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;

public class ChatRowReserve extends EaseChatRow {

    /**
     * These fields keep copies of the constructor arguments; the click handler takes its context
     * from here.
     */
    private Context mContext;
    private EMMessage mMessage;

    private String mBizId;
    private TextView mTvContent;
    private TextView mTvTitle;

    public ChatRowReserve(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);

        mContext = context;
        mMessage = message;
    }

    @Override
    protected void onInflateView() {
        if (message.getIntAttribute("msg_custom_type", 0) == 117) {
            inflater.inflate(
                    message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_received_reserve
                            : R.layout.em_row_send_reserve, this);
        }
    }

    @Override
    protected void onFindViewById() {
        mTvContent = (TextView) findViewById(R.id.tv_chatcontent);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * Nothing is refreshed on update; content is set only during setup.
     */
    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody msgBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(context, msgBody.getMessage());
        mTvContent.setText(span, TextView.BufferType.SPANNABLE);
        try {
            // If this read throws, the title read below is skipped too and mBizId keeps its
            // earlier value.
            mBizId = message.getStringAttribute("bizid");

            String title = message.getStringAttribute("title");
            // A missing title leaves the text the layout already holds.
            if (title != null) {
                mTvTitle.setText(title);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBubbleClick() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bizId", mBizId);
        CommonWebViewActivity.start(mContext, "http://personal.clinic.example/api/bespeak/get", params);
    }
}
