/*
 * Hosts the React Native screen named by getMainComponentName and bridges native events to it.
 * onCreate shows the splash, applies a light status bar, warns on a rooted device, finishes when
 * no signing certificate matches RELEASE_SIGN, starts the muted keep-alive loop and installs the
 * OkHttp hook. The build type and the saved push message reach JavaScript twice: as launch
 * options, and as an onAppProps event one second after the React context initializes. sendData and
 * onActivityResult emit push_message and back_react, skipping silently while no React context
 * exists. onDestroy clears the static MainApplication state and tears down the player.
 */
package com.calvolor.hxcloud;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.velvara.permission.PermissionUtil;
import com.velvara.permission.constant.PermissionConstant;
import com.example.dhcommonlib.util.PreferencesHelper;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.network.NetworkingModule;
import com.calvolor.hxcloud.httpsNetWork.NetworkingModuleCreateUtil;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import okhttp3.OkHttpClient;

import org.devio.rn.splashscreen.SplashScreen;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ReactActivity {

    public static final String REFRESH_MESSAGE = "refresh_message";
    /**
     * Built while the activity is constructed on the main thread, so the runnables it posts run on
     * that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Emits onAppProps with buildType, plus message only when MainApplication.savaMessage is
     * non-empty; if the React context is gone by the time this runs, nothing is sent.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.i("TAG", "buildType:" + BuildType.flavor_Mode);
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("buildType", BuildType.flavor_Mode);
            if (MainApplication.savaMessage.length() > 0) {
                String message = MainApplication.savaMessage;
                Log.e("30847 Appprops", "initData ：" + message);
                writableMap.putString("message", message);
            }
            if (getReactInstanceManager().getCurrentReactContext() != null) {
                getReactInstanceManager().getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onAppProps", writableMap);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化开屏图标的显示
        SplashScreen.show(this, true);

        // Static flag set here and cleared again in onDestroy.
        MainApplication.isMainActivty = true;

        // 状态栏白底、深色图标
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);   // 0x80000000
            window.setStatusBarColor(this.getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            MIUISetStatusBarLightMode(window, true);
            FlymeSetStatusBarLightMode(window, true);
        }
        // 终端防护检测
        if (SystemInfo.isRoot()) {
            Toast.makeText(this, R.string.root_tip_signature, Toast.LENGTH_SHORT).show();
        }

        // finish() does not return from onCreate, so the listener, audio and OkHttp setup below
        // still run before the activity closes.
        if (!isReleaseAble(this)) {
            Toast.makeText(this, R.string.tip_signature, Toast.LENGTH_SHORT).show();
            finish();
        }

        // Fires once the React context exists; posting with a delay emits onAppProps one second
        // after that point rather than during initialization.
        getReactInstanceManager().addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                mHandler.postDelayed(runnable, 1000);
            }
        });

        // 启动后播放保活音频
        KeepAliveMedia.getInstance().initMedia(this);
        // The loop started here is stopped and released in onDestroy.
        KeepAliveMedia.getInstance().playKeepAliveSound();

        // 配置okhttp
        NetworkingModule.setCustomClientBuilder(new NetworkingModule.CustomClientBuilder() {
            @Override
            public void apply(OkHttpClient.Builder builder) {
                NetworkingModuleCreateUtil.initCustomOkHttpClient(MainActivity.this, builder);
            }
        });
    }

    /**
     * Forwards a push message from the launching intent to JavaScript as onAppProps. Both the
     * pushAction and JPUSH_MESSAGE extras must be present, and nothing is sent while no React
     * context exists.
     */
    private void initData() {
        // 处理极光推送消息
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pushAction") && bundle.containsKey("JPUSH_MESSAGE")) {
                String message = bundle.getString("JPUSH_MESSAGE");
                Log.e("30847", "initData ：" + message);
                WritableMap writableMap = new WritableNativeMap();
                writableMap.putString("message", message);
                if (getReactInstanceManager().getCurrentReactContext() != null) {
                    Log.e("30847", "initData： " + message);
                    ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onAppProps", writableMap);
                }

            }
        }
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is
     * used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        // Must equal the component name registered on the JavaScript side, or nothing renders.
        return "CalvoLor";
    }

    /**
     * Returns the {@link ReactActivityDelegate}, passing the build type and any saved
     * push message to JavaScript as launch options.
     */
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // These props exist from the first render, whereas the onAppProps event only
                // follows later.
                Bundle initialProps = new Bundle();
                initialProps.putString("buildType", BuildType.flavor_Mode);
                if (MainApplication.savaMessage.length() > 0) {
                    String message = MainApplication.savaMessage;
                    initialProps.putString("message", message);
                }
                return initialProps;
            }
        };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebroadcasts each configuration change as an intent whose action is
        // onConfigurationChanged, with the new Configuration under the newConfig extra.
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        sendBroadcast(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainApplication.isMainActivty = false;
        // Emptied so a later launch of this activity does not receive the same message again in
        // its launch options or onAppProps.
        MainApplication.savaMessage = "";
        KeepAliveMedia.getInstance().stopKeepAliveSound();
        KeepAliveMedia.getInstance().uninitMedia();
    }

    /**
     * Parses a JSON string and emits push_message. Missing keys fall back to the opt defaults, 0
     * for msgType and an empty string for the rest; malformed JSON is only logged. Example:
     * {"msgType":2,"content":"hi"} emits msgType 2, content hi, and empty extraStr and userName.
     */
    public void sendData(String arg1) {
        try {
            JSONObject json = new JSONObject(arg1);
            int msgType = json.optInt("msgType");
            String extraStr = json.optString("extraStr");
            String content = json.optString("content");
            String userName = json.optString("userName");
            WritableMap writableMap2 = new WritableNativeMap();
            writableMap2.putString("extraStr", extraStr);
            writableMap2.putInt("msgType", msgType);
            writableMap2.putString("content", content);
            writableMap2.putString("userName", userName);
            if (getReactInstanceManager().getCurrentReactContext() != null) {
                Log.e("30847", "initData： " + userName);
                ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("push_message", writableMap2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expected subject of the signing certificate; X500Principal equality compares canonical name
     * forms, so spacing or case differences in attribute values need not break a match.
     */
    private static final X500Principal RELEASE_SIGN = new X500Principal("CN=Sample Signer, OU=Example Unit, O=Example Org, L=Example City, ST=Example State");

    /**
     * Decodes each package signature as an X.509 certificate and returns true at the first whose
     * subject equals RELEASE_SIGN. A failed package lookup or certificate parse is logged and
     * yields false.
     */
    private boolean isReleaseAble(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (int i = 0; i < packageInfo.signatures.length; i++) {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(packageInfo.signatures[i].toByteArray()));
                if (cert.getSubjectX500Principal().equals(RELEASE_SIGN)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException | CertificateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 开启Miui状态栏图标变黑
     *
     * @param window  窗口
     * @param isBlack 是否是黑色
     * @return
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean isBlack) {
        // Reads a flag constant by reflection and passes it to setExtraFlags(value, mask). Passing
        // the flag as the value sets that bit, and passing 0 clears it under the same mask. It
        // returns true once the call succeeds, and false when the class, field or method is
        // missing.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isBlack) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                return true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 开启Flyme状态栏图标变化
     * @param window  窗口
     * @param isBlack 是否是黑色
     * @return
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean isBlack){
        // Reads a bit constant and the per-window flags field from WindowManager.LayoutParams,
        // sets or clears that bit, and writes the attributes back. Example: flags 0b0100 with bit
        // 0b0001 become 0b0101 when isBlack, and stay 0b0100 when clearing. It returns false if
        // either field is absent.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // A null target works here because the constant is a static field.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isBlack) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited LayoutParams only take effect on the window once they are set back
                // here.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 means the add-device screen has returned. Nothing is emitted while
        // getCurrentReactContext is null.
        if (requestCode == 1) {
            // The value stored under ADD_DEVICE_DEVICE_TYPE is what reaches JavaScript; a missing
            // key is passed through as whatever PreferencesHelper returns for it.
            String deviceType = PreferencesHelper.getInstance(this).getString("ADD_DEVICE_DEVICE_TYPE");
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("deviceType", deviceType);
            ReactContext reactContext = ((MainApplication) getApplication()).getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("back_react", writableMap);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil's requests (NativeBusiness) hear their outcome through here.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * On every call this replaces the resources' configuration with a default one before returning
     * them, so system settings such as font scale don't carry into resources read through this
     * activity, including the status bar color lookup in onCreate.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Requests camera, location, microphone, phone-state and storage permissions in one batch.
     * Granted, denied and the return from the settings screen all lead to initLibraries. Results
     * arrive through onRequestPermissionsResult, which hands them to PermissionUtil.
     */
    private void requestAllPermissions() {
        PermissionUtil permissionUtilGra = new PermissionUtil(new PermissionUtil.OnPermissionRequestListener() {
            @Override
            public void onPermissionGranted() {
                initLibraries();
            }

            @Override
            public void onPermissionDenied() {
                initLibraries();
            }

            @Override
            public void onPermissionSetting(boolean hasPermission) {
                initLibraries();
            }
        });
        // The constants are arrays of permission names that are merged into one list, since
        // requestPermissions takes a single String array.
        List<String> permissionList = new ArrayList<>();
        permissionList.addAll(Arrays.asList(PermissionConstant.CAMERA));
        permissionList.addAll(Arrays.asList(PermissionConstant.LOCATION));
        permissionList.addAll(Arrays.asList(PermissionConstant.MICROPHONE));
        permissionList.add(Manifest.permission.READ_PHONE_STATE);
        permissionList.addAll(Arrays.asList(PermissionConstant.STORAGE));
        permissionUtilGra
            .requestPermissions(this, permissionList.toArray(new String[permissionList.size()]));
    }

    private void initLibraries() {
    }
}
