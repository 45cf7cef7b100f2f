/*
 * One shared instance saves the speaker state and audio mode it finds before the first toggle.
 * Later toggles leave those saved values alone. resumeSpeakerState writes them back and clears the
 * flag, so the next toggle saves afresh.
 */
package com.mm.dahua.sipcomponent.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Switches the loudspeaker for a call, and puts back the audio state found before the first switch.
 */
public class SpeakerUtil {
    private static final SpeakerUtil INSTANCE = new SpeakerUtil();
    private boolean saved;
    private boolean savedSpeakerOn;
    private int savedMode;

    public static SpeakerUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void toggleSpeaker(Context context, boolean on) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the first toggle since the last resume records state, so later toggles can't save
        // MODE_IN_COMMUNICATION as the state to restore.
        if (!saved) {
            saved = true;
            savedSpeakerOn = audioManager.isSpeakerphoneOn();
            savedMode = audioManager.getMode();
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(on);
    }

    public synchronized void resumeSpeakerState(Context context) {
        // Without a prior toggle nothing was saved, so the audio state is left as it is.
        if (!saved) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(savedSpeakerOn);
        audioManager.setMode(savedMode);
        saved = false;
    }
}
