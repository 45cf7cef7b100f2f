// Stand-in for React Native (its runtime needs a JavaScript engine): the type of a value that
// crossed the bridge.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
