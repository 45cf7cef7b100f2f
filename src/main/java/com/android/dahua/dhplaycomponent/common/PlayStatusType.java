package com.android.dahua.dhplaycomponent.common;

/**
 * Play state of a window. The React Native side receives ordinal() values, so the first twelve
 * keep the order of playerlib's Constants.PlayState.
 */
public enum PlayStatusType {
    eStreamStartRequest,
    eStreamPlayed,
    ePlayFirstFrame,
    ePlayEnd,
    eNetworkAbort,
    ePlayFailed,
    eBadFile,
    eSeekFailed,
    eSeekSuccess,
    eSeekCrossBorder,
    eStatusUnknown,
    eStatusTimeOut,
    /**
     * From here on the values have no playerlib counterpart; add new ones only at the end so
     * existing ordinals keep their numbers.
     */
    ePlayOver,
    ePlayNoPermission,
    ePlaySleep,
    eStatusPauseReady,
    eStatusPlayReady,
    ePlayDhHttpKeyError
}
