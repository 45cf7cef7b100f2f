package com.android.dahua.dhplaycomponent.audiotalk.param;

import com.android.dahua.dhplaycomponent.audiotalk.param.inner.CloudBaseTalkParam;
import com.android.dahua.dhplaycomponent.common.GsonSingle;

/**
 * 对讲参数
 */
public class CloudBaseTalk extends AudioBaseTalk {
    /**
     * The field name is CloudBaseTalk because Gson uses it as the JSON key beside className.
     */
    CloudBaseTalkParam CloudBaseTalk;

    public CloudBaseTalk(CloudBaseTalkParam param) {
        // This must equal the field name CloudBaseTalk, or the JSON key holding the parameters
        // would not match className.
        className = "CloudBaseTalk";
        CloudBaseTalk = param;
    }

    @Override
    public String toJsonString() {
        // Gson also writes the inherited className, so the JSON holds both keys.
        return GsonSingle.getGsonInstance().toJson(this);
    }
}
