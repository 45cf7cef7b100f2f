// Stand-in for React Native (its runtime needs a JavaScript engine): an application that holds a
// React Native host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
