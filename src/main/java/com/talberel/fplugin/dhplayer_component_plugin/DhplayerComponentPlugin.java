/*
 * Sets up the player plugin on both embeddings: it creates a DHDeviceService on the binary
 * messenger, keeping no reference to it, and registers the player view factory under
 * dhplayer_component_plugin/dhplayer. Detaching from the engine does nothing.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

import com.talberel.fplugin.dhplayer_component_plugin.device.DHDeviceService;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.PluginRegistry;

/** DhplayerComponentPlugin */
public class DhplayerComponentPlugin implements FlutterPlugin {

  @Override
  public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
    new DHDeviceService(flutterPluginBinding.getBinaryMessenger());
    flutterPluginBinding.getPlatformViewRegistry().registerViewFactory("dhplayer_component_plugin/dhplayer", new DHPlayerPlatformViewFactory(flutterPluginBinding.getBinaryMessenger()));
  }

  public static void registerWith(PluginRegistry.Registrar registrar) {
    new DHDeviceService(registrar.messenger());
    registrar
            .platformViewRegistry()
            .registerViewFactory("dhplayer_component_plugin/dhplayer", new DHPlayerPlatformViewFactory(registrar.messenger()));
  }

  @Override
  public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {

  }


}
