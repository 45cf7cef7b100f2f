/*
 * Keeps the registration messenger and gives it, with the context, id and decoded creation
 * arguments, to each new DHPlayerPlatformView.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/** Makes the player view for each "dhplayer_component_plugin/dhplayer" the Dart side shows. */
public class DHPlayerPlatformViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;

    public DHPlayerPlatformViewFactory(BinaryMessenger messenger) {
        // The standard codec turns the Dart creation parameters into the args object.
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PlatformView create(Context context, int id, Object args) {
        // Null args pass the cast unchanged; an argument that is not a map throws
        // ClassCastException.
        return new DHPlayerPlatformView(context, messenger, id, (Map<String, Object>) args);
    }
}
