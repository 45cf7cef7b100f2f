// Stand-in for React Native (its runtime needs a JavaScript engine): a module JavaScript reaches as
// NativeModules.<name>.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    void onCatalystInstanceDestroy();
}
