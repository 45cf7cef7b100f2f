package com.android.dahua.dhplaycomponent.audiotalk.param;

import com.android.dahua.dhplaycomponent.audiotalk.param.inner.LCOpenTalkParam;
import com.android.dahua.dhplaycomponent.common.GsonSingle;

/**
 * 对讲参数
 */
public class LCOpenTalk extends AudioBaseTalk {
    /**
     * The field name is LCOpenTalk because Gson uses it as the JSON key beside className.
     */
    LCOpenTalkParam LCOpenTalk;

    public LCOpenTalk(LCOpenTalkParam param) {
        // This must equal the field name LCOpenTalk, or the parameters key would not match
        // className.
        className = "LCOpenTalk";
        LCOpenTalk = param;
    }

    @Override
    public String toJsonString() {
        // Gson also writes the inherited className beside the parameters.
        return GsonSingle.getGsonInstance().toJson(this);
    }
}
