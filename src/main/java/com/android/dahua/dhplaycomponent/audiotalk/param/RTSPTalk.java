package com.android.dahua.dhplaycomponent.audiotalk.param;

import com.android.dahua.dhplaycomponent.audiotalk.param.inner.RTSPTalkParam;
import com.android.dahua.dhplaycomponent.common.GsonSingle;

/**
 * 对讲参数
 */
public class RTSPTalk extends AudioBaseTalk {
    /**
     * The field name is RTSPTalk because Gson uses it as the JSON key beside className.
     */
    RTSPTalkParam RTSPTalk;

    public RTSPTalk(RTSPTalkParam param) {
        // This must equal the field name RTSPTalk, or the parameters key would not match
        // className.
        className = "RTSPTalk";
        RTSPTalk = param;
    }

    @Override
    public String toJsonString() {
        // Gson also writes the inherited className beside the parameters.
        return GsonSingle.getGsonInstance().toJson(this);
    }
}
