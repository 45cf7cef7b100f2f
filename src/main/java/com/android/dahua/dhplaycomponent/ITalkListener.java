package com.android.dahua.dhplaycomponent;

import com.android.dahua.dhplaycomponent.common.TalkResultType;

/**
 * The result of a talk started on a window.
 */
public interface ITalkListener {
    /**
     * Called for each result of a talk on the window. resultType tells which result it is.
     */
    void onTalkResult(int winIndex, TalkResultType resultType, String code, int type);
}
