package com.lorreno.opensdk;

import com.lorreno.opensdk.api.RestApiConfig;

/**
 * The open platform configuration the app sets once and the talk and play requests read.
 */
public class LCOpenSDK_RestApiParameter {
    private static volatile RestApiConfig config;

    public static RestApiConfig getConfig() {
        return config;
    }

    public static void setConfig(RestApiConfig restApiConfig) {
        config = restApiConfig;
    }
}
