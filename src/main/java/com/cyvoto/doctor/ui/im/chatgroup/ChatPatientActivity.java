/*
 * Lets a doctor pick a patient from an embedded search fragment and share that patient's record
 * into a chat. start passes the chat target id and chat type through the intent, and initView
 * reads them. onCreate then hosts the search fragment and registers this activity as its selection
 * listener. The toolbar confirm icon stays hidden until the first selection change. Tapping it
 * takes one selected patient and asks the server to share the record; only after that succeeds
 * does it send an IM text message carrying the patient's ids and avatar, then close the screen.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseActivity;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.ui.patient.search_patient.SearchPatientFragment;
import com.blankj.utilcode.utils.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 发送病例给好友
 */

public class ChatPatientActivity extends BaseActivity implements SearchPatientFragment.SelectionListener {
    private PatientService patientRecordApi;
    private SearchPatientFragment searchFragment;
    /**
     * Chat target id from the intent; used both as the share target on the server and as the
     * recipient of the IM message.
     */
    private String userId;
    /**
     * Falls back to 1 when the extra is missing; the value 2 switches the outgoing message to
     * group chat.
     */
    private int chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_patient);
        ButterKnife.bind(this);
        setToolbarTitle(R.string.chat_select_patient);
        initView();

        searchFragment = SearchPatientFragment.newInstance(null);
        searchFragment.setSelectionListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, searchFragment).commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        chatType = getIntent().getIntExtra("chatType", 1);
        userId = getIntent().getStringExtra("userId");
        patientRecordApi = new PatientApi();
        getToolbar().setMainTitleRightText(getString(R.string.ok));

        getToolbar().setMainTitleRightColor(ResourcesCompat.getColor(getResources(), R.color.blue, null));
        // Hidden until onSelectionChanged fires, so nothing can be confirmed before a patient is
        // chosen.
        getToolbar().isShowRightIcon(false);
    }

    @Override
    public void onRightIconClickListener(View view) {
        Map<String, UserInfo> map = searchFragment.getSelectedPatients();

        if (map.size() == 0) {
            return;
        }

        Set<String> key = map.keySet();
        UserInfo info = null;
        // Only the first key the map's iterator yields is sent; with several selected patients the
        // rest are ignored, and which one comes first follows the map's iteration order.
        Iterator<String> it = key.iterator();
        if (it.hasNext()) {
            info = map.get(it.next());
        }

        if (info == null) {
            return;
        }
        sendPatientRecord(info);
    }

    private void sendPatientRecord(final UserInfo info) {
        patientRecordApi.sharePatient(info.getUid(), userId, chatType, new TypedCallback() {
            @Override
            public void onSuccess(Object data, String msg, String code) {
                ToastUtils.showLongToast("发送病历成功");
                //创建一个文本消息
                EMMessage emMessage = EMMessage.createTxtSendMessage(info.getName(), userId);
                //如果是群聊，设置chattype，默认是单聊
                if (chatType == 2) {
                    emMessage.setChatType(EMMessage.ChatType.GroupChat);
                }

                emMessage.setAttribute("msg_custom_type", 113);
                emMessage.setAttribute("patientid", info.getUid());
                emMessage.setAttribute("doctorid", UserSession.getInstance().getUid2());
                emMessage.setAttribute("avatar", info.getAvatar());
                //发送消息
                EMClient.getInstance().chatManager().sendMessage(emMessage);
                // Closes only on success; on failure the screen stays open with the selection
                // intact.
                finish();
            }

            @Override
            public void onFailed(String msg, String code, String uri) {

            }
        });
    }

    @Override
    public void onSelectionChanged(Map<String, UserInfo> selectedPatients) {
        getToolbar().isShowRightIcon(true);
    }

    /**
     * The extra keys must match the ones read in initView.
     */
    public static void start(Context context, String userId, int chatType) {
        Intent intent = new Intent(context, ChatPatientActivity.class);
        intent.putExtra("chatType", chatType);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }
}
