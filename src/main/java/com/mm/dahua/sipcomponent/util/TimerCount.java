package com.mm.dahua.sipcomponent.util;

import android.os.CountDownTimer;

/**
 * A count-down on the creating thread's looper that reports its ticks and its end to a listener.
 */
public class TimerCount extends CountDownTimer {
    private final OnTickTimerListener listener;

    /**
     * Both values are in milliseconds; (30000, 1000) ticks about once a second for 30 s. The
     * listener must not be null, since every tick and the end call it.
     */
    public TimerCount(long millisInFuture, long countDownInterval, OnTickTimerListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    public interface OnTickTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
