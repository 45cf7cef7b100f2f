/*
 * Same wrapper pattern for ICCTalkParam, but both the field and className are "ExpressTalk", so
 * the JSON key is ExpressTalk.
 */
package com.android.dahua.dhplaycomponent.audiotalk.param;

import com.android.dahua.dhplaycomponent.audiotalk.param.inner.ICCTalkParam;
import com.android.dahua.dhplaycomponent.common.GsonSingle;

/**
 * 对讲参数
 */
public class ICCTalk extends AudioBaseTalk {
    /**
     * The field name sets the JSON key.
     */
    ICCTalkParam ExpressTalk;

    public ICCTalk(ICCTalkParam param) {
        className = "ExpressTalk";
        ExpressTalk = param;
    }

    @Override
    public String toJsonString() {
        return GsonSingle.getGsonInstance().toJson(this);
    }
}
