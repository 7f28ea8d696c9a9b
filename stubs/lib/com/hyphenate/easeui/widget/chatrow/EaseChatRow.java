// Stand-in for the EaseUI chat UI module of the Easemob SDK (not served): base of a chat list row; the constructor inflates and finds views, setUpView binds a message, a click on the row is a bubble click.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        onInflateView();
        onFindViewById();
    }

    /** Binds a message to the row (as a list adapter does for each position) and shows it. */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
    }

    /** Refreshes the row after its message changed. */
    public void updateView() {
        onUpdateView();
    }

    /**
     * Shows a text message's delivery state. Sending completes at once in this stand-in (the
     * message goes straight into its in-memory conversation), so there is no pending or failed
     * state to show.
     */
    protected void handleTextMessage() {
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
