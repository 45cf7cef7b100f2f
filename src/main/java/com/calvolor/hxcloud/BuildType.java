/*
 * Sets the static flavor_Mode once, at class load, from the suffix of the flavor_lag string
 * resource; it stays null when no listed suffix matches.
 */
package com.calvolor.hxcloud;

public final class BuildType {

    public static String flavor_Mode;

    static {
        String flavor_lag
            = MainApplication.getApplication().getApplicationContext().getResources().getString(R.string.flavor_lag);
        if (flavor_lag.endsWith("release")) {
            flavor_Mode = "Release";
        } else if (flavor_lag.endsWith("test")) {
            flavor_Mode = "Test";
        } else if (flavor_lag.endsWith("debug")) {
            flavor_Mode = "Debug";
        }
    }
}
