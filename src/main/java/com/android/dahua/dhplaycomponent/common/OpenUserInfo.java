package com.android.dahua.dhplaycomponent.common;

import java.io.Serializable;

/**
 * The open platform user a stream is fetched for.
 */
public class OpenUserInfo implements Serializable {
    private String token;
    private String sourceType;
}
