/*
 * Registers the time-shaft view factory under the view type fluttertimeshaftplugin/timeshaft and
 * passes it the engine's binary messenger. onAttachedToEngine does this for the plugin-binding
 * embedding and registerWith for the Registrar one, with the same view type string in both.
 * onMethodCall answers every call with notImplemented, and detaching does nothing.
 */
package com.talberel.fluttertimeshaftplugin;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class TimeShaftPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        flutterPluginBinding
                .getPlatformViewRegistry()
                .registerViewFactory("fluttertimeshaftplugin/timeshaft", new TimeShaftPlatformViewFactory(flutterPluginBinding.getBinaryMessenger()));
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        registrar
                .platformViewRegistry()
                .registerViewFactory("fluttertimeshaftplugin/timeshaft", new TimeShaftPlatformViewFactory(registrar.messenger()));
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {

    }
}
