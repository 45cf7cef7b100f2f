package com.android.dahua.dhplaycomponent.audiotalk.param;

import com.android.dahua.dhplaycomponent.audiotalk.param.inner.RtpoudpTalkParam;
import com.android.dahua.dhplaycomponent.common.GsonSingle;

/**
 * 对讲参数
 */
public class RTPOUDPTalk extends AudioBaseTalk {
    /**
     * The field name is RTPOUDPTalk because Gson uses it as the JSON key beside className.
     */
    RtpoudpTalkParam RTPOUDPTalk;

    public RTPOUDPTalk(RtpoudpTalkParam param) {
        // This must equal the field name RTPOUDPTalk, or the parameters key would not match
        // className.
        className = "RTPOUDPTalk";
        RTPOUDPTalk = param;
    }

    @Override
    public String toJsonString() {
        // Gson also writes the inherited className beside the parameters.
        return GsonSingle.getGsonInstance().toJson(this);
    }
}
