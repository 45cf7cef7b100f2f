/*
 * Wraps an HttpTalkParam for AudioTalker and serializes itself with the shared Gson instance, so
 * with Gson's default naming the parameters appear under the key "HttpTalk".
 */
package com.android.dahua.dhplaycomponent.audiotalk.param;

import com.android.dahua.dhplaycomponent.audiotalk.param.inner.HttpTalkParam;
import com.android.dahua.dhplaycomponent.common.GsonSingle;

/**
 * 对讲参数
 */
public class HttpTalk extends AudioBaseTalk {
    /**
     * The initial instance is replaced by the constructor argument; a null param leaves this null.
     */
    HttpTalkParam HttpTalk = new HttpTalkParam();

    public HttpTalk(HttpTalkParam param) {
        className = "HttpTalk";
        HttpTalk = param;
    }

    @Override
    public String toJsonString() {
        return GsonSingle.getGsonInstance().toJson(this);
    }

}
