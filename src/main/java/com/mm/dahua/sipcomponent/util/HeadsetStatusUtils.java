/*
 * Tells whether headphones are connected, through one shared instance that keeps no state and asks
 * AudioManager on every call.
 */
package com.mm.dahua.sipcomponent.util;

import android.content.Context;
import android.media.AudioManager;

public class HeadsetStatusUtils {
    private static final HeadsetStatusUtils INSTANCE = new HeadsetStatusUtils();

    public static HeadsetStatusUtils getInstance() {
        return INSTANCE;
    }

    /** Whether a wired or Bluetooth headset takes the call audio. */
    public boolean isHeadsetOn(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Any one of wired, Bluetooth SCO or A2DP counts; a missing audio service gives false
        // rather than throwing.
        return audioManager != null && (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn()
                || audioManager.isBluetoothA2dpOn());
    }
}
