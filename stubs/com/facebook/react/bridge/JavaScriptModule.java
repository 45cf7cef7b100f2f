// Stand-in for React Native (its runtime needs a JavaScript engine): an interface whose calls go to
// the JavaScript side (ReactContext.getJSModule).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
