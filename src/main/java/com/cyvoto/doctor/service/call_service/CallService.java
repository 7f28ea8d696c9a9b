/*
 * Keeps a small call badge in a system overlay window and runs a one-minute call timer. onCreate
 * adds the badge hidden to the WindowManager and onDestroy removes it. In between, bound clients
 * use the CallBinder from onBind to show or hide the badge, set a CallListener and start the
 * timer. The timer reports its ticks and finish to that listener and records them in the binder's
 * state.
 */
package com.cyvoto.doctor.service.call_service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ViewUtils;
import com.cyvoto.doctor.widget.FloatDragView;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ConvertUtils;
import com.blankj.utilcode.utils.LogUtils;

public class CallService extends Service {

    /**
     * A single binder per service instance, so every bound client shares the same listener slot,
     * state and counter.
     */
    private CallBinder binder = new CallBinder();
    private FloatDragView floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        floatView = (FloatDragView) LayoutInflater.from(this).inflate(R.layout.layout_float_call,null);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        floatView.setWindowManagerLayoutParams(wmParams);
        wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // 1 is the value of PixelFormat.RGBA_8888.
        wmParams.format = 1; 
        wmParams.gravity = Gravity.LEFT | Gravity.TOP; 
        // The overlay never takes key focus, and touches outside its bounds pass through to the
        // windows beneath it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        int dp_60 = ConvertUtils.dp2px(60f);
        wmParams.width = dp_60;
        wmParams.height = dp_60;

        // Places the 60dp square 10dp from the right edge; for example, a 1080px-wide screen at
        // density 3 gives 180px and 30px, so x = 1080 - 180 - 30 = 870. y is 300 raw pixels, not
        // dp.
        wmParams.x = ScreenUtils.getScreenWidth() - dp_60 - ConvertUtils.dp2px(10f);
        wmParams.y = 300;

        windowManager.addView(floatView, wmParams);
        // The view is attached and then hidden at once, so it stays invisible until showFloatView
        // is called.
        ViewUtils.setViewVisible(floatView,false);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        
        LogUtils.e("tag","onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtils.e("tag","Service_onDestroy");

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Detaches the overlay added in onCreate; without this the view would stay attached to the
        // WindowManager after the service ends.
        windowManager.removeViewImmediate(floatView);

        super.onDestroy();
    }

    /**
     * Callbacks driven by CallBinder's timer: onStart fires before the timer begins,
     * onCountdownTick once per tick with the elapsed count, and onCountdownFinish at the end.
     */
    public interface CallListener{
        void onStart();
        void onCountdownTick(int timeSecond);
        void onMessage(final String msg);
        void onCountdownFinish();
        void onFailure(final String msg);
    }

    public class CallBinder extends Binder {
        private CallListener listener;

        public static final int STATE_STARTED = 1;
        public static final int STATE_TICKING = 2;
        public static final int STATE_FINISHED = 3;
        public static final int STATE_PAUSED = 4;
        public static final int STATE_CANCELLED = 5;

        /**
         * Stays 0 until startCountdown runs; after that the timer moves it from STARTED to TICKING
         * on the first tick and to FINISHED at the end.
         */
        private int state;

        private int elapsedSeconds;

        public int getState() {
            return state;
        }

        /**
         * Resets the counter and calls onStart synchronously, then starts a 60-second timer with
         * one-second ticks; CountDownTimer needs a Looper on the calling thread and delivers its
         * callbacks there.
         */
        public void startCountdown(){
            state = STATE_STARTED;
            elapsedSeconds = 0;
            if(listener != null){
                listener.onStart();
            }
            new CountDownTimer(60 * 1000,1000){
                @Override
                public void onTick(long millisUntilFinished) {
                    state = STATE_TICKING;
                    // Counts up from the reset value rather than using millisUntilFinished, so the
                    // first tick reports 1.
                    elapsedSeconds++;
                    
                    if(listener != null){
                        listener.onCountdownTick(elapsedSeconds);
                    }
                    LogUtils.e("tag",elapsedSeconds + "");
                }

                @Override
                public void onFinish() {
                    CallBinder.this.state = STATE_FINISHED;
                    if(listener != null){
                        listener.onCountdownFinish();
                    }else {
                        // With no listener attached, the service requests its own stop.
                        stopSelf();
                    }
                }
            }.start();
        }
        
        public void release(){
            
        }

        public void showFloatView(){
            ViewUtils.setViewVisible(floatView,true);
        }
        
        public void hideFloatView(){
            ViewUtils.setViewVisible(floatView,false);
        }
        
        public void setListener(CallListener listener){
            this.listener = listener;
        }
    }

}
