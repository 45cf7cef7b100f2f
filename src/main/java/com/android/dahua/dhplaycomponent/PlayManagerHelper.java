/*
 * Loads the shutter click once at construction so that playMusicSound can play it; uninit releases
 * the sound and nulls the field, after which playMusicSound does nothing.
 */
package com.android.dahua.dhplaycomponent;

import android.content.Context;
import android.media.MediaActionSound;

/**
 * The shutter sound a snapshot plays.
 */
public class PlayManagerHelper {
    private MediaActionSound sound;

    public PlayManagerHelper(Context context) {
        sound = new MediaActionSound();
        sound.load(MediaActionSound.SHUTTER_CLICK);
    }

    public void playMusicSound() {
        if (sound != null) {
            sound.play(MediaActionSound.SHUTTER_CLICK);
        }
    }

    public void uninit() {
        if (sound != null) {
            sound.release();
            sound = null;
        }
    }
}
