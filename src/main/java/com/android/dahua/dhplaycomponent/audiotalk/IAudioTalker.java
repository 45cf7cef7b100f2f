/*
 * Interface for one talk session: an Open SDK listener, starting and stopping talk, sound playback
 * and audio sampling, raw audio input through inputData, and teardown through destroy.
 */
package com.android.dahua.dhplaycomponent.audiotalk;

import com.lorreno.opensdk.LCOpenSDK_TalkerListener;

/**
 * One talk session.
 */
public interface IAudioTalker {
    int setListener(LCOpenSDK_TalkerListener listener);

    int startTalk();

    void stopTalk();

    int stopSound();

    int playSound();

    int startSampleAudio();

    int stopSampleAudio();

    void destroy();

    long getRecvAudioCallBack();

    boolean isOptHandleOK(String handle);

    void inputData(byte[] audioData, int audioLen);
}
