// Stand-in for React Native (its runtime needs a JavaScript engine): a JavaScript function handed
// to a native method; invoking it reaches the JavaScript side.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
