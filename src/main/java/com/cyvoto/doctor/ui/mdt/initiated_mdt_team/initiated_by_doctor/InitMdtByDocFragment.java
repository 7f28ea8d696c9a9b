/*
 * Lets a doctor pick a patient and write case notes made of text, images and hold-to-record voice
 * clips, then packs them into an MdtDetailInfo. The patient comes first from the newInstance
 * arguments and later from EventBus events (UserInfoMapHolder or PatientEvent). Each of these
 * routes ends in refreshPatientInfo, which updates both the label and mdtDetail. Pressing the
 * voice icon calls startRecording on ACTION_DOWN and stopRecording when the gesture ends, while a
 * one-second LoopUtil timer counts the seconds and forces a stop at 60. AudioManager posts
 * messages to handler, and each message's what value picks one of the nine mic animation frames.
 * collectDetail reads the result out: it shows a toast and returns null unless a patient is set,
 * notes exist and every non-text note has a URL.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseMvpFragment;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.image_support.photo.ImageUtil;
import com.cyvoto.doctor.common.util.LoopUtil;
import com.cyvoto.doctor.common.util.ToastUtil;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.mdt.EditItemInfo;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.cyvoto.doctor.ui.patient.search_patient.PatientEvent;
import com.cyvoto.doctor.ui.patient.search_patient.SearchPatientActivity;
import com.cyvoto.doctor.util.AudioManager;
import com.cyvoto.doctor.widget.note.NotesView;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InitMdtByDocFragment extends BaseMvpFragment implements InitMdtView {
    /**
     * Bundle key under which newInstance stores the patient and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    @BindView(R.id.startmdt_iv_addvoice)
    ImageView mIvAddVoice;
    @BindView(R.id.startmdt_iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.tv_choose_patient)
    TextView mTvChoosePatient;
    @BindView(R.id.startmdt_tv_time)
    TextView mTvTime;
    @BindView(R.id.startmdt_nv)
    NotesView mNv;

    @BindView(R.id.ly_video)
    LinearLayout mLybgVoice;
    @BindView(R.id.mic_image)
    ImageView mImageMic;

    /**
     * Whether the hold-to-talk panel mLyVoice is open; onVoiceClick flips it and setVoiceVisible
     * writes it together with the panel's visibility.
     */
    private boolean isVoiceShown;

    @BindView(R.id.startmdt_ly_menu)
    LinearLayout mLyMenu;
    @BindView(R.id.startmdt_ly_voice)
    LinearLayout mLyVoice;
    @BindView(R.id.recording_hint)
    TextView mTvrecordingHint;

    /**
     * Patient given to newInstance; onActivityCreated copies it into patient, which then follows
     * every later selection.
     */
    private UserInfo initialPatient;
    private UserInfo patient;
    private AudioManager recorder;
    private String voicePath;
    /**
     * Whole seconds in the current clip: startRecording resets it to 0 and each timer tick adds
     * one. ACTION_UP uses it to reject clips under 1 second.
     */
    private int recordSeconds;
    private LoopUtil.LoopHandler timer;
    /**
     * Last known inside/outside state of the finger over mIvVoice, so the hint text changes only
     * when the finger crosses the icon's edge.
     */
    private boolean isTouchInside;

    /**
     * Stays 0 until mLyMenu's bottom rises above where it was first measured. That gap then
     * becomes the height of mLyVoice.
     */
    private int menuHeightDiff;
    private int menuBottomInitial;
    private int menuBottomCurrent;

    Unbinder unbinder;

    /**
     * Filled in across the fragment's life: refreshPatientInfo sets the patient and collectDetail
     * sets the description before handing it out.
     */
    private MdtDetailInfo mdtDetail = new MdtDetailInfo();

    public InitMdtByDocFragment() {
        // Required empty public constructor
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment InitMdtByDocFragment.
     */
    public static InitMdtByDocFragment newInstance(UserInfo patient) {
        InitMdtByDocFragment fragment = new InitMdtByDocFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, patient);
        fragment.setArguments(args);
        return fragment;
    }

    public InitMdtByDocPresenter newPresenter() {
        return new InitMdtByDocPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor; initialPatient
        // then stays null and no patient label is shown.
        if (getArguments() != null) {
            initialPatient = (UserInfo) getArguments().getSerializable(ARG_PARAM1);
        }
        // Registered here and unregistered in onDestroy, so subscriptions cover the whole fragment
        // lifetime, not just the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsersSelected(UserInfoMapHolder info) {
        Map<String, UserInfo> map = info.userMap;
        // Only the first entry the key iteration yields is used. An empty map leaves the current
        // patient as it was.
        if (map.size() != 0) {
            for (String uid : map.keySet()) {
                patient = map.get(uid);
                break;
            }
            if (patient != null)
                refreshPatientInfo();
        }

    }

    public void refreshPatientInfo() {
        if (patient != null) {
            // The age part is empty when getAge() is null, so the label then ends in a bare "岁"
            // after the gender.
            String info = patient.getName() + "  " + patient.getGenderString() + "  " + (patient.getAge() == null ? "" : patient.getAge()) + "岁";
            mTvChoosePatient.setText(info);
            mdtDetail.setPatient(patient);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_init_mdt_by_doc, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here, after onCreateView has bound mTvChoosePatient, because refreshPatientInfo
        // writes to that view.
        patient = initialPatient;
        refreshPatientInfo();
        // The recorder gets handler so its messages can drive the mic image. handleMessage indexes
        // the nine frames loaded below with msg.what, so that value must be 0 to 8.
        recorder = new AudioManager(getContext(), handler);
        animationDrawables = new Drawable[]{getResources().getDrawable(R.drawable.ease_record_animate_01), getResources().getDrawable(R.drawable.ease_record_animate_02),
                getResources().getDrawable(R.drawable.ease_record_animate_03), getResources().getDrawable(R.drawable.ease_record_animate_04),
                getResources().getDrawable(R.drawable.ease_record_animate_05), getResources().getDrawable(R.drawable.ease_record_animate_06),
                getResources().getDrawable(R.drawable.ease_record_animate_07), getResources().getDrawable(R.drawable.ease_record_animate_08),
                getResources().getDrawable(R.drawable.ease_record_animate_09)};
    }

    private boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void initView() {

        mLyVoice.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Hides the voice panel when its bottom edge is above 4/5 of the screen height;
                // for example, on a 1920-pixel-tall screen that means a bottom under 1536.
                if (mLyVoice.getBottom() < ImageUtil.getScreenSize(getContext()).y * 4 / 5) {
                    setVoiceVisible(false);
                }
            }
        });
        mLyMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // A height of 0 means the menu has not been laid out yet, so nothing is measured.
                if (mLyMenu.getHeight() != 0) {
                    //当menu的高度未变时，静止刷新
                    //当menu的高度变小时，获取此时的高度差，作为bottom的高度。
                    if (menuHeightDiff <= 0) {
                        if (menuBottomInitial == 0) {
                            menuBottomInitial = mLyMenu.getBottom();
                        }
                        menuBottomCurrent = mLyMenu.getBottom();
                        // A positive gap means the menu has moved up since its first layout; for
                        // example, an initial bottom of 1800 and a current one of 1200 give a
                        // 600-pixel voice panel. Below API 16 the listener is not removed, but
                        // menuHeightDiff > 0 then skips this block.
                        if (menuBottomInitial - menuBottomCurrent > 0 && menuBottomInitial != 0 && menuBottomCurrent != 0) {
                            menuHeightDiff = menuBottomInitial - menuBottomCurrent;
                            ViewUtils.setViewHeight(mLyVoice, menuHeightDiff);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mLyMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                    }

                }
            }
        });


        mIvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Becomes true when the gesture ends (UP, or any other action such as CANCEL), and
                // that is what calls stopRecording.
                boolean isTouch = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isTouch = false;
                    startRecording();
                    setTouchIn(true);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isTouch = false;
                    // Calls setTouchIn only when the finger crosses the icon's edge, not on every
                    // move.
                    if (isTouchInside(event, view) && !isTouchInside) {//如果第一次进入
                        setTouchIn(true);
                    } else if (!isTouchInside(event, view) && isTouchInside) {//如果第一次出去
                        setTouchIn(false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    isTouch = true;
                    if (isTouchInside(event, view)) {
                        // A clip is kept only if the finger is lifted over the icon and
                        // recordSeconds is 1 to 59. At 60 the timer has already added the clip, so
                        // the < 60 check keeps it from being added twice. Lifting outside the icon
                        // drops the clip.
                        if (recordSeconds < 1) {
                            //不录制了
                            ToastUtil.showToast("录音时间太短");
                        } else if (recordSeconds < 60) {
                            mNv.addVoice(voicePath, recordSeconds);
                        }

                    } else {
                        //不录制了
                    }
                } else {
                    isTouch = true;
                }
                if (isTouch) {
                    stopRecording();
                }

                // Consuming DOWN keeps the later MOVE and UP events coming to this listener.
                return true;
            }
        });
    }

    private boolean isTouchInside(MotionEvent event, View view) {
        // Coordinates are relative to the view, so a point exactly on an edge (x == 0 or x ==
        // width) counts as outside.
        return event.getX() > 0 && event.getX() < view.getWidth() &&
                event.getY() > 0 && event.getY() < view.getHeight();
    }

    private void setTouchIn(boolean touchIn) {
        this.isTouchInside = touchIn;
        Log.e("214", " isTouchIn " + isTouchInside);
        if (isTouchInside) {
            mTvrecordingHint.setText("手指上滑，取消语音");
            mTvrecordingHint.setBackgroundColor(0);
        } else {
            mTvrecordingHint.setText("松开手指，取消发送");
            mTvrecordingHint.setBackgroundResource(R.drawable.ease_recording_text_hint_bg);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Throws if msg.what is outside 0..8, the nine frames loaded in onActivityCreated.
            mImageMic.setImageDrawable(animationDrawables[msg.what]);
        }
    };


    protected Drawable[] animationDrawables;

    private void startRecording() {
        mLybgVoice.setVisibility(View.VISIBLE);
        recordSeconds = 0;
        mTvTime.setText("00:00");
        mIvVoice.setImageResource(R.mipmap.icon_azshax);
        // Stops any timer left over from an earlier clip, so two loops never add to recordSeconds
        // at once.
        if (timer != null) {
            timer.stop();
        }
        // A new random file name for each clip under the mdt_voice directory means earlier clips
        // already added to mNv are not overwritten.
        voicePath = com.storage.StorageDirs.getDir("mdt_voice") + File.separator + UUID.randomUUID().toString();
        try {
            recorder.startRecording(voicePath);
        } catch (Exception e) {//某些机型禁用录音权限时抛出异常
            showToast("录音失败，可能没有开启录音权限");
            stopRecording();
            return;
        }
        // Ticks every 1000 ms until doexec returns false. At tick 60 the label reads 01:00 (60/60
        // = 1, 60%60 = 0), then the clip is added and recording stops.
        timer = LoopUtil.runLoop(1000, new LoopUtil.LoopCondition() {
            @Override
            public boolean doexec() {
                recordSeconds++;
                mTvTime.setText(String.format("%02d:%02d", recordSeconds / 60, recordSeconds % 60));
                if (recordSeconds >= 60) {
                    ToastUtil.showToast("最多录制一分钟语音");
                    mNv.addVoice(voicePath, recordSeconds);
                    stopRecording();
                    return false;
                }
                return true;
            }
        });
    }

    private void stopRecording() {
        mLybgVoice.setVisibility(View.GONE);
        mIvVoice.setImageResource(R.mipmap.icon_azshmr);
        mTvTime.setText("按住说话");
        isVoiceShown = false;
        if (timer != null) {
            timer.stop();
        }
        // Any error from stopping is swallowed, so the UI reset above holds even when the recorder
        // refuses to stop.
        try {
            recorder.stopRecording();
        } catch (Exception e) {

        }
    }


    @OnClick(R.id.tv_choose_patient)
    public void selectPatient() {
        SearchPatientActivity.start(getActivity(), patient, true);
    }

    @OnClick(R.id.startmdt_iv_photo)
    public void onImageClick() {
        mNv.pickImage();
    }


    @OnClick(R.id.startmdt_iv_addvoice)
    public void onVoiceClick() {
        // The permission is only checked here, never requested.
        if (!hasRecordPermission()) {
            ToastUtil.showToast("没有录音权限");
        } else {
            isVoiceShown = !isVoiceShown;
            setVoiceVisible(isVoiceShown);
        }
    }

    private void setVoiceVisible(boolean isShown) {
        isVoiceShown = isShown;
        if (isShown) {
            mLyVoice.setVisibility(View.VISIBLE);
            mIvAddVoice.setImageResource(R.mipmap.icon_yy2);
        } else {
            mLyVoice.setVisibility(View.GONE);
            mIvAddVoice.setImageResource(R.mipmap.icon_yy);
        }
        mTvTime.setText("按住说话");
    }

    @Override
    public void showPatient(UserInfo info) {
        this.patient = info;
        refreshPatientInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatientSelectedEvent(PatientEvent event) {
        showPatient(event.getPatient());
    }


    /**
     * Returns the fragment's own mdtDetail object, with checks in this order: patient, then
     * non-empty notes, then finished uploads.
     */
    public MdtDetailInfo collectDetail() {
        if (mdtDetail.getPatient() == null) {
            showToast("请选择患者");
            return null;
        }
        List<EditItemInfo> infos = mNv.getInfos();
        if (infos == null || infos.size() == 0) {
            showToast("请输入病情资料");
            return null;
        }
        for (EditItemInfo editItemInfo : infos) {
            // Non-text items must already have a URL; a null URL means the item is not uploaded
            // yet.
            if (editItemInfo.getType() != EditItemInfo.TYPE_TXT && editItemInfo.getUrl() == null) {
                showToast("资料未上传完成");
                return null;
            }
        }
        mdtDetail.setDescription(infos);
        return mdtDetail;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guarded because a result can arrive when no bound NotesView is present.
        if (mNv != null) {
            mNv.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // mNv is released before super and unbind run, while the binding still holds it.
        mNv.release();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
