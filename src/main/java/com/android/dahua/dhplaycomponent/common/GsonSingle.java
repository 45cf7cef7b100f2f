package com.android.dahua.dhplaycomponent.common;

import com.google.gson.Gson;

/**
 * The one Gson that turns cameras and talks into the JSON the renderer and talk engine read.
 */
public class GsonSingle {
    /**
     * Gson is thread-safe, so this one shared instance can serve every caller concurrently.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
