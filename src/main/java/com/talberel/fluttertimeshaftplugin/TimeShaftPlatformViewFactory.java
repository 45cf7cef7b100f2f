/*
 * Keeps the messenger given at registration and passes it, along with the context, view id and
 * creation arguments, to every TimeShaftPlatformView it builds, so each view shares that one
 * messenger.
 */
package com.talberel.fluttertimeshaftplugin;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * Makes one TimeShaftPlatformView for each "fluttertimeshaftplugin/timeshaft" view Flutter creates.
 */
public class TimeShaftPlatformViewFactory extends PlatformViewFactory {

    private final BinaryMessenger messenger;

    public TimeShaftPlatformViewFactory(BinaryMessenger messenger) {
        // StandardMessageCodec decodes the creation parameters sent from Dart into the args object
        // that create receives.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PlatformView create(Context context, int viewId, Object args) {
        // The unchecked cast lets null through as null, but any non-map argument throws
        // ClassCastException here.
        return new TimeShaftPlatformView(context, messenger, viewId, (Map<String, Object>) args);
    }
}
