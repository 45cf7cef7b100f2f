/*
 * Each call to createNativeModules builds a new NativeBusinessModule and EventBusModule on the
 * given React context, so the modules belong to the context they were made for. The empty
 * createViewManagers list adds no native views.
 */
package com.calvolor.hxcloud.reactmodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's NativeBusiness and EventBus modules and no view managers.
 */
public class NativeBusinessReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new NativeBusinessModule(reactContext), new EventBusModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
