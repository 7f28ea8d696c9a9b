/*
 * Renders a chat row for text messages whose msg_custom_type attribute is 114. It shows a title
 * and a body clipped to three lines, and tapping the bubble opens a web page for the message's
 * bizid. The base row calls the hooks in order: inflate by direction, look up views, then setup
 * fills them and stores the bizid that the click handler reads later.
 */
package com.hyphenate.chatuidemo.widget.charow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib.WebViewMouldLibDetailActivity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;

public class ChatRowQuestionNaire extends EaseChatRow {

    private String mBizId;
    private TextView mTvContent;
    private TextView mTvTitle;

    public ChatRowQuestionNaire(Context context, EMMessage message, int position,
            BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received and sent messages get separate layouts, and a layout is inflated only when the
        // attribute equals 114; an absent attribute reads as 0.
        if (message.getIntAttribute("msg_custom_type", 0) == 114) {
            inflater.inflate(
                    message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_received_question_naire
                            : R.layout.em_row_send_question_naire, this);
        }
    }

    @Override
    protected void onFindViewById() {
        mTvContent = (TextView) findViewById(R.id.tv_chatcontent);
        mTvTitle = (TextView) findViewById(R.id.row_tv_title);
    }

    @Override
    protected void onUpdateView() {
        // Refreshing the whole adapter redraws every visible row, not just this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody msgBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(context, msgBody.getMessage());
        mTvContent.setText(span, TextView.BufferType.SPANNABLE);
        String title = null;
        // If a read throws, title stays null so the title view is cleared, and mBizId keeps
        // whatever it held before.
        try {
            mBizId = message.getStringAttribute("bizid");
            title = message.getStringAttribute("title");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        mTvTitle.setText(title);
        // The limit reads the text back from the view, with its smiley spans.
        setMaxEcplise(mTvContent, 3, mTvContent.getText());

        handleTextMessage();
    }

    @Override
    protected void onBubbleClick() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bizId", mBizId);
        WebViewMouldLibDetailActivity.start(context, "http://personal.clinic.example/api/feedback/view",
                (QuestionnaireInfo) null, params);
    }

    // Cuts the text down to maxLines lines and appends an ellipsis once laid out.
    public void setMaxEcplise(final TextView mTextView, final int maxLines, final CharSequence content) {
        ViewTreeObserver vto = mTextView.getViewTreeObserver();
        // Line counts and line ends exist only after the TextView is measured, so the check runs
        // in a global layout callback.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextView.setText(content);
                if (mTextView.getLineCount() > maxLines) {
                    // The cut ends one character before the end of the last allowed line, to make
                    // room for the ellipsis: with maxLines 3 and the third line ending at index
                    // 90, characters 0 to 88 are kept and "..." follows.
                    int lineEndIndex = mTextView.getLayout().getLineEnd(maxLines - 1);
                    CharSequence text =
                            TextUtils.concat(content.subSequence(0, lineEndIndex - 1), "...");
                    // The listener is removed before the shortened text is set; otherwise the next
                    // layout pass would restore the full content and cut it again.
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                    mTextView.setText(text);
                } else {
                    // The listener is removed once the text fits or has been cut.
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
                }

            }
        });
    }

    @SuppressLint("NewApi")
    private void removeGlobalOnLayoutListener(ViewTreeObserver observer,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer == null)
            return;

        // API 16 renamed the removal method, and older releases only have the old name; the lint
        // suppression covers the newer call behind this check.
        if (Build.VERSION.SDK_INT < 16) {
            observer.removeGlobalOnLayoutListener(listener);
        } else {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }
}
