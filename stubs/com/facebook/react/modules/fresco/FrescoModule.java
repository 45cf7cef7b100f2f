// Stand-in for React Native (its runtime needs a JavaScript engine): the module that starts Fresco
// (the image pipeline React Native's images and the app's cache calls use) with the instance.
package com.facebook.react.modules.fresco;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class FrescoModule extends ReactContextBaseJavaModule {
    public FrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(getReactApplicationContext().getApplicationContext());
        }
    }

    @Override
    public String getName() {
        return "FrescoModule";
    }
}
