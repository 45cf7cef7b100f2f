/*
 * Flutter host activity that answers a method channel for opening this app's details settings,
 * opening NFC settings and reporting NFC state. It also forwards opened push notifications to
 * Dart. configureFlutterEngine registers the plugins and the channel, then sets hasCreated.
 * onSysNoticeOpened reads that flag to choose between an immediate call and a delayed one through
 * the push plugin's channel.
 */
package com.selratro.vfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener;
import com.dalberia.rammus.RammusPushHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FlutterActivity implements PopupNotifyClickListener {
    /**
     * Dart code must open a MethodChannel with exactly this name to reach the handler below.
     */
    private static final String INSPECTION_NATIVE_CHANNEL = "inspection/native";
    /**
     * Starts false and becomes true only after the channel handler is in place. Until then, an
     * opened notification waits 3000 ms before it is sent.
     */
    Boolean hasCreated=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 30 and above, the window neither resizes nor pans for the soft keyboard. This is
        // set before super.onCreate builds the Flutter view.
        if(android.os.Build.VERSION.SDK_INT >= 30) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        
        // 注册原生方法通道
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), INSPECTION_NATIVE_CHANNEL);
        methodChannel.setMethodCallHandler((call, result) -> {
            switch (call.method) {
                // Replies true when the settings screen starts and false when startActivity
                // throws, for example when no activity handles the intent.
                case "openAppDetailsSettings":
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI selects this app's own details page rather than a
                        // settings list.
                        intent.setData(android.net.Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        result.success(true);
                    } catch (Exception e) {
                        result.success(false);
                    }
                    break;
                // Tries the NFC settings screen first and falls back to wireless settings. It
                // replies false only when both launches throw.
                case "openNfcSettings":
                    try {
                        // 直接打开NFC设置页面
                        Intent nfcIntent = new Intent(Settings.ACTION_NFC_SETTINGS);
                        nfcIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(nfcIntent);
                        result.success(true);
                    } catch (Exception e) {
                        try {
                            // 如果NFC设置页面不可用，尝试打开无线设置页面（NFC通常在这里）
                            Intent wirelessIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            wirelessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(wirelessIntent);
                            result.success(true);
                        } catch (Exception e2) {
                            result.success(false);
                        }
                    }
                    break;
                // Replies with one of three strings: not_supported when there is no NFC manager or
                // no adapter, otherwise enabled or disabled.
                case "isNfcEnabled":
                    android.nfc.NfcManager manager = (android.nfc.NfcManager) getSystemService(Context.NFC_SERVICE);
                    android.nfc.NfcAdapter adapter = manager == null ? null : manager.getDefaultAdapter();
                    if (adapter == null) {
                        result.success("not_supported");
                    } else {
                        result.success(adapter.isEnabled() ? "enabled" : "disabled");
                    }
                    break;
                default:
                    // Any other method name gets a not-implemented reply, which the Dart side
                    // receives as MissingPluginException.
                    result.notImplemented();
                    break;
            }
        });
        hasCreated=true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSysNoticeOpened(@NotNull String title, @NotNull String summary, @NotNull Map<String, String> extras) {
        Log.d("MainActivity","onSysNoticeOpened, title: $title, content: $summary, extMap: $extras");
        //收到消息后，发送到dart层，触发弹窗
        JSONObject jsonObj = new JSONObject();
        // Copies each extra into a JSON object and skips any key whose put throws. The object is
        // sent to Dart as a string under "extras", beside the title and summary.
        for(String k: extras.keySet()) {
            try {
                jsonObj.putOpt(k, extras.get(k));
            } catch (JSONException e) {
            }
        }
        // 需要有延时再调用，因为此回调先于flutter层的方法回调注册
        final Map arguments=new HashMap();
        arguments.put("title",title);
        arguments.put("summary",summary);
        arguments.put("extras",jsonObj.toString());
        // The Handler binds to the calling thread's looper, so the runnable later runs on that
        // same thread.
        final Handler handler = new Handler();

        final Runnable runnable=()->{
            // The channel is looked up when the runnable runs, not when it is posted. If the
            // plugin still has no channel, the notification is dropped.
            MethodChannel methodChannel = RammusPushHandler.INSTANCE.getMethodChannel();
            if (methodChannel!=null){
                methodChannel.invokeMethod("onNotificationOpened",arguments);
            }
        };
        // The delay is 0 ms once hasCreated is true and 3000 ms otherwise. For example, a
        // notification opened during a cold start reaches Dart about three seconds later.
        handler.postDelayed(runnable,hasCreated==true?0:3000);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
