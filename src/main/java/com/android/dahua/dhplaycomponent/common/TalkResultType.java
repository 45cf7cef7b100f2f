package com.android.dahua.dhplaycomponent.common;

/**
 * Result of a talk request; sent to React Native as ordinal().
 */
public enum TalkResultType {
    /**
     * Ordinals run 0 to 5 in this order, so append only.
     */
    eTalkSuccess,
    eTalkFailed,
    eTalkReStart,
    eTalkBusyLine,
    eTalkUnknow,
    eSampleAudioFailed
}
