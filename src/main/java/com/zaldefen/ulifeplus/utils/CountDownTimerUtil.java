/*
 * Runs at most one Android CountDownTimer at a time through a static field, and forwards its ticks
 * and its finish to a listener. Starting a new countdown cancels the previous one.
 */
package com.zaldefen.ulifeplus.utils;

import android.os.CountDownTimer;

/**
 * 验证码重发的倒计时，同一时间只有一个。
 */
public class CountDownTimerUtil {

    public interface CountDownTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private static CountDownTimer sTimer;

    /** 开始倒计时，先取消正在进行的 */
    public static void startCountDownTimer(long millisInFuture, long countDownInterval, final CountDownTimerListener listener) {
        cancelCountDownTimer();
        sTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a new countdown started from onFinish is
                // not wiped out afterwards.
                sTimer = null;
                listener.onFinish();
            }
        };
        sTimer.start();
    }

    public static void cancelCountDownTimer() {
        if (sTimer != null) {
            sTimer.cancel();
            sTimer = null;
        }
    }
}
