// Stand-in for React Native (its runtime needs a JavaScript engine): the view an app's JavaScript
// component renders into. Once the React context exists, the app is run on the JavaScript side
// with its launch options ("run <appKey> <props>").
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;

public class ReactRootView extends FrameLayout {
    private int rootViewTag;
    private ReactInstanceManager reactInstanceManager;
    private String jsModuleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.jsModuleName = moduleName;
        this.appProperties = initialProperties;
        rootViewTag = reactInstanceManager.nextRootViewTag();
        setId(rootViewTag);
        reactInstanceManager.createReactContextInBackground();
        reactInstanceManager.attachRootView(this);
    }

    void runApplication(ReactContext context) {
        context.getNativeModule(UIManagerModule.class).addRootView(rootViewTag, this);
        context.sendToJavaScript("run " + jsModuleName + " " + rootViewTag + " "
                + Arguments.toJson(appProperties == null ? null : Arguments.fromBundle(appProperties)));
    }

    public void unmountReactApplication() {
        if (reactInstanceManager != null) {
            reactInstanceManager.detachRootView(this);
        }
    }

    public int getRootViewTag() {
        return rootViewTag;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
