/*
 * Android side of a Flutter plugin that answers calls on the "add_device_plugin" method channel.
 * onMethodCall opens the system Wi-Fi settings for gotoSystemSettingsWifiPage itself, offers every
 * other call to ReceiveMethodWrapper, and replies notImplemented when the wrapper declines. Both
 * the embedding v2 callbacks and the legacy registerWith set the global context, build the wrapper
 * and init the shared device config. The activity callbacks keep the wrapper's activity context
 * and the permission-result listener in step with the attached activity, and engine detach clears
 * the handler and uninits the config.
 */
package com.talberel.add_device_plugin;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.velvara.permission.PermissionUtil;
import com.talberel.add_device_plugin.base.Global;
import com.talberel.add_device_plugin.bridge.ReceiveMethodWrapper;
import com.talberel.add_device_plugin.repository.DeviceConfigImpl;
import com.talberel.add_device_plugin.repository.IDeviceConfig;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class AddDevicePlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler, FlutterPlugin, ActivityAware {

  /**
   * Kept so onDetachedFromEngine can clear the handler it was given.
   */
  private MethodChannel channel;

  private ActivityPluginBinding mActivityBinding;
  /**
   * Null while no activity is attached, and onMethodCall then launches from the application
   * context instead.
   */
  private Context mActivityContext;

  private ReceiveMethodWrapper mReceiveMethodWrapper;
  /**
   * Static so that the static registerWith can set it too; a second engine attach replaces it.
   */
  private static IDeviceConfig mDeviceConfig;
  /**
   * One shared listener instance, so the reference removed in onDetachedFromActivity is the same
   * one added in onAttachedToActivity.
   */
  private static final PluginRegistry.RequestPermissionsResultListener PERMISSION_RESULTS = PermissionUtil::onRequestPermissionsResult;

  @Override
  public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
    Global.initContext(flutterPluginBinding.getApplicationContext());

    mDeviceConfig = DeviceConfigImpl.getInstance();
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "add_device_plugin");
    channel.setMethodCallHandler(this);
    // onListen and onCancel are empty, so a listener on this channel gets no events from this
    // class.
    EventChannel eventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), "add_device_plugin/e");
    eventChannel.setStreamHandler(this);
    mReceiveMethodWrapper = new ReceiveMethodWrapper();
    mDeviceConfig.init();
  }

  // Registration entry point for the legacy (pre-embedding v2) plugin API.
  public static void registerWith(PluginRegistry.Registrar registrar) {
    Global.initContext(registrar.context());
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "add_device_plugin");
    ReceiveMethodWrapper receiveMethodWrapper = new ReceiveMethodWrapper();
    // The legacy path sets the activity context on the wrapper and hands both to the handler
    // instance below.
    receiveMethodWrapper.setActivityContext(registrar.activeContext());
    // Fields that the activity callbacks would set are assigned directly here, and no event
    // channel is made on this path.
    AddDevicePlugin plugin = new AddDevicePlugin();
    plugin.mReceiveMethodWrapper = receiveMethodWrapper;
    plugin.mActivityContext = registrar.activeContext();
    channel.setMethodCallHandler(plugin);

    mDeviceConfig = DeviceConfigImpl.getInstance();
    mDeviceConfig.init();
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    if (call.method.equals("gotoSystemSettingsWifiPage")) {
      Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
      // NEW_TASK lets startActivity run from the application context, used when no activity is
      // attached.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      (mActivityContext != null ? mActivityContext : Global.getContext()).startActivity(intent);
      result.success(null);
    } else if (mReceiveMethodWrapper.receiveMethod(call, result)) {
      return;
    } else {
      result.notImplemented();
    }
  }

  @Override
  public void onListen(Object arguments, EventChannel.EventSink events) {
  }

  @Override
  public void onCancel(Object arguments) {
  }


  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    mDeviceConfig.unInit();
  }

  @Override
  public void onAttachedToActivity(ActivityPluginBinding binding) {
    mActivityBinding = binding;
    mActivityContext = mActivityBinding.getActivity();
    mReceiveMethodWrapper.setActivityContext(mActivityContext);
    // The permission prompts of getCurrentWifiSsid answer through the activity.
    mActivityBinding.addRequestPermissionsResultListener(PERMISSION_RESULTS);
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    // A config change runs this detach and then onReattachedToActivityForConfigChanges, so the
    // listener moves from the old binding to the new one.
    onDetachedFromActivity();
  }

  @Override
  public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    mActivityBinding.removeRequestPermissionsResultListener(PERMISSION_RESULTS);
    // Cleared together so neither this class nor the wrapper keeps the departed activity.
    mActivityContext = null;
    mReceiveMethodWrapper.setActivityContext(null);
  }
}
