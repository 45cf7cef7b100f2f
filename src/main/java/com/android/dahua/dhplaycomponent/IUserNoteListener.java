package com.android.dahua.dhplaycomponent;

/**
 * Notes of what the user started or stopped on a window; a host overrides the ones it needs.
 */
public class IUserNoteListener {
    public void onRecordStart(int winIndex) {
    }

    public void onRecordStop(int winIndex) {
    }

    /**
     * A host that wants the error code overrides this overload. The one-argument onRecordStop does
     * not call it.
     */
    public void onRecordStop(int winIndex, int errorCode) {
    }

    public void onSoundOpen(int winIndex) {
    }

    public void onSoundClose(int winIndex) {
    }

    public void onTalkStart(int winIndex) {
    }

    public void onTalkStop(int winIndex) {
    }
}
