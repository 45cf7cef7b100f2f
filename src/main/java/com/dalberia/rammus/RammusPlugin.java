/*
 * Engine attach stores a MethodChannel named CHANNEL in RammusPushHandler, and engine detach sets
 * it back to null. Activity attach feeds the launch intent, then later intents, to a
 * PopupNotifyClick, but only for activities that implement PopupNotifyClickListener.
 * initPushService stands apart: it registers the application with the cloud push service and only
 * logs the result.
 */
package com.dalberia.rammus;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.popup.PopupNotifyClick;
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

/**
 * The push plugin: opens the push channel of the Dart side and hands the notification an activity
 * was opened with to that activity, when it listens for clicks.
 */
public class RammusPlugin implements FlutterPlugin, ActivityAware {
    private static final String TAG = "RammusPlugin";
    /**
     * The Dart side has to open its MethodChannel under this same name.
     */
    public static final String CHANNEL = "com.dalberia/rammus";

    public static void initPushService(Application application) {
        PushServiceFactory.getCloudPushService().register(application, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "push registered: " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "push register failed: " + errorCode + " " + errorMessage);
            }
        });
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        RammusPushHandler.INSTANCE.setMethodChannel(new MethodChannel(binding.getBinaryMessenger(), CHANNEL));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        RammusPushHandler.INSTANCE.setMethodChannel(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Other activities get no click handling at all.
        if (binding.getActivity() instanceof PopupNotifyClickListener) {
            PopupNotifyClick click = new PopupNotifyClick((PopupNotifyClickListener) binding.getActivity());
            click.onCreate(binding.getActivity().getIntent());
            // Intents delivered later to the running activity go to the same PopupNotifyClick.
            binding.addOnNewIntentListener(click::onCreate);
        }
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // After a configuration change the attach logic runs again, making a new PopupNotifyClick
        // and adding another new-intent listener on the new binding.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
    }
}
