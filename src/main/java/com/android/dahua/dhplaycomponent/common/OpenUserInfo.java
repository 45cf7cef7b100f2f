/*
 * Serializable pair of a token and a source type for the user a stream is fetched for. M3uExtInfo
 * embeds one, and both fields stay null until set.
 */
package com.android.dahua.dhplaycomponent.common;

import java.io.Serializable;

/**
 * The open platform user a stream is fetched for.
 */
public class OpenUserInfo implements Serializable {
    private String token;
    private String sourceType;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
