/*
 * Runs a LoopCondition repeatedly on a Handler, every time ms, until doexec returns false or
 * LoopHandler.stop is called. Each run re-enters postDelayed, which replaces handler.runnable with
 * a fresh Runnable before posting it. That way stop always removes the one callback still pending.
 */
package com.cyvoto.doctor.common.util;

import android.os.Handler;

/**
 * 循环工具
 */
public class LoopUtil {

    public interface LoopCondition {
        boolean doexec();
    }

    public static class LoopHandler extends Handler {
        public Runnable runnable;
        public void stop() {
            if (runnable != null) {
                removeCallbacks(runnable);
                runnable = null;
            }
        }
    }

    public static LoopHandler runLoop(final int time, final LoopCondition loop) {
        // The no-argument Handler binds to the calling thread's Looper, so runLoop needs a thread
        // that has one. The first check runs after time ms, not at once.
        LoopHandler handler = new LoopHandler();
        postDelayed(handler, time, loop);
        return handler;
    }

    public static void postDelayed(final LoopHandler handler, final int time, final LoopCondition loop) {
        handler.runnable = new Runnable() {
            @Override
            public void run() {
                // A null condition ends the loop at the first run.
                if (loop == null || !loop.doexec()){
                    return;
                }
                postDelayed(handler, time, loop);
            }
        };
        handler.postDelayed(handler.runnable, time);
    }
}
