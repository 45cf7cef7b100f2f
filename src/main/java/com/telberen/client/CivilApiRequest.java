package com.telberen.client;

/**
 * A civil server call named "group.name" (e.g. "device.lorreno.BindDevice"): POSTed to
 * "group/path/name" ("device/lorreno/bindDevice") with postData as the body.
 */
public abstract class CivilApiRequest extends TelberenRequest {
    public boolean buildCivilApi(String method, String postData) {
        if (postData == null) {
            return false;
        }
        // With no dot, bTag is -1; Math.max then makes the group empty, and "Ping" gives the uri
        // "ping".
        int bTag = method.lastIndexOf(".");
        String group = method.substring(0, Math.max(bTag, 0));
        String name = toLowerCaseFirstOne(method.substring(bTag + 1));
        setUri(group.isEmpty() ? name : group.replace(".", "/") + "/" + name);
        setMethod(Method.POST);
        setContentType("application/json");
        setBody(postData);
        return true;
    }
}
