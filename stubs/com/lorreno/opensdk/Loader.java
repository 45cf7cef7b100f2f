// Stand-in for the vendor SDK's native library loader: the stand-ins are plain Java, so there is
// nothing to load; init only records that it ran.
package com.lorreno.opensdk;

public class Loader {
    private static volatile boolean loaded;

    public static void init() {
        loaded = true;
    }
}
