/*
 * Application subclass that first runs the base setup, then loads a fixed list of native
 * libraries, then initializes the push SDK and registers itself with the Rammus push plugin.
 */
package com.selratro.vfc;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.talberel.soa.android.base.SoaApplication;
import com.dalberia.rammus.RammusPlugin;

public class FireApp extends SoaApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        loadLibrary();
        initALY();

    }

    private void initALY() {
        PushServiceFactory.init(getApplicationContext());

        RammusPlugin.initPushService(this);
    }


    private static void loadLibrary() {
        // The libraries load in this listed order. System.loadLibrary throws UnsatisfiedLinkError
        // if one is missing, and that error aborts onCreate before push setup.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("CommonSDK");
        System.loadLibrary("LoginComponent");
        System.loadLibrary("LCBusiness");

        System.loadLibrary("RtspStream");
        System.loadLibrary("DPExpressStream");
        System.loadLibrary("DHHTTPStream");
        System.loadLibrary("NetsdkStream");
        System.loadLibrary("HlsStream");
        System.loadLibrary("SmartConfig");
    }
}
