package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the plugins of the app with the engine (written by hand: the Flutter tool made it from
 * pubspec).
 */
public final class GeneratedPluginRegistrant {
    /**
     * Call this once per engine, before Dart code calls into these plugins. Each call creates a
     * new instance of every plugin.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.dalberia.rammus.RammusPlugin());
        flutterEngine.getPlugins().add(new com.talberel.fluttertimeshaftplugin.TimeShaftPlugin());
        flutterEngine.getPlugins().add(new com.talberel.add_device_plugin.AddDevicePlugin());
        flutterEngine.getPlugins().add(new com.talberel.fplugin.dhplayer_component_plugin.DhplayerComponentPlugin());
    }
}
