package com.calvolor.hxcloud;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.calvolor.hxcloud.reactmodule.EventBusModule;
import com.calvolor.hxcloud.reactmodule.MyActivityManager;
import com.calvolor.hxcloud.reactmodule.NativeBusinessReactPackage;
import com.calvolor.hxcloud.reactmodule.ReactBroadcastreceiver;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.melvono.RCTSipCallReactPackage;
import com.project.sketchpad.RCTSketchpadReactPackage;
import com.talberel.businesslogic.base.Business;
import com.talberel.businesslogic.base.EnvironmentConfig;
import com.talberel.dateseek.RCTTimeShaftReactPackage;
import com.talberel.playerlib.RCTMediaPlayerReactPackage;
import com.talberel.rnadddevice.RNReactNativeAdddevicePackage;
import com.velvara.rndevicetools.RNDeviceToolsPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.Arrays;
import java.util.List;

/**
 * The React Native app: its React Native host with the app's packages, the business layer, push and
 * the tracking of the activity in use.
 */
public class MainApplication extends Application implements ReactApplication {
    private static final String TAG = "MainApplication";

    /**
     * The extras of the notification the app was opened with (PopupPushActivity), as JSON; "" when
     * there is none. It is read with length(), so it is never null.
     */
    public static String savaMessage = "";
    /** True while MainActivity is alive, from its onCreate to its onDestroy. */
    public static boolean isMainActivty = false;
    /** Preference key: whether a pushed message raises a notification (true unless set false). */
    public static final String NOTIFICATION_ENABLE = "NOTIFICATION_ENABLE";

    /**
     * Set in onCreate, and null before the application object has run it.
     */
    private static MainApplication application;

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // The developer menu and dev-server loading are on only in debug builds.
            return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package adds its native modules to every React instance, so module names must
            // not clash across them.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new SplashScreenReactPackage(),
                    new NativeBusinessReactPackage(),
                    new RCTSipCallReactPackage(),
                    new RNReactNativeAdddevicePackage(),
                    new RNDeviceToolsPackage(),
                    new RCTMediaPlayerReactPackage(),
                    new RCTTimeShaftReactPackage(),
                    new RCTSketchpadReactPackage());
        }

        @Override
        protected String getJSMainModuleName() {
            // The JS entry point; in debug the dev server serves index.bundle for it.
            return "index";
        }
    };

    public static MainApplication getApplication() {
        return application;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactNativeHost.getReactInstanceManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApplication already works for anything the steps below call.
        application = this;
        // NativeBusiness updateHostInfo (Business.setHost) and the record calls read this config.
        try {
            // A failed build is only logged, so the app still starts, but without the business
            // config.
            Business.getInstance().build(new EnvironmentConfig.Builder().setContext(this).build());
        } catch (Exception e) {
            Log.e(TAG, "business init failed", e);
        }
        initPush();
        // Registered here, before any activity exists, so the first activity's resume is tracked
        // too.
        registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        // EventBus (postEventToNative) sends its local broadcasts here.
        LocalBroadcastManager.getInstance(this).registerReceiver(new ReactBroadcastreceiver(),
                new IntentFilter(EventBusModule.ACTION_BROADCAST_REACTDATA));
    }

    /** Aliyun push: MyMessageReceiver gets the messages, PopupPushActivity the opened notifications. */
    private void initPush() {
        // init must come before getCloudPushService.
        PushServiceFactory.init(getApplicationContext());
        // The result is only logged; the app runs on without push when registration fails.
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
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

    /** The activity in front is the current one of MyActivityManager until it is destroyed. */
    private static class CurrentActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            MyActivityManager.getInstance().setCurrentActivty(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is still current, so an older one destroyed
            // after a newer one resumed does not wipe the newer one.
            if (MyActivityManager.getInstance().getCurrentActivity() == activity) {
                MyActivityManager.getInstance().setCurrentActivty(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
