package com.lorreno.opensdk;

import com.lorreno.opensdk.api.RestApiConfig;

/** The open API address the talk part hands to the native business part. */
public class LCOpenSDK_RestApiParameter {
    /**
     * One static config per process; null until setConfig is called.
     */
    private static RestApiConfig config;

    public static RestApiConfig getConfig() {
        return config;
    }

    public static void setConfig(RestApiConfig restApiConfig) {
        config = restApiConfig;
    }
}
