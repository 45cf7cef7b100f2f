// Stand-in for React Native (its runtime needs a JavaScript engine): told when the activity that
// hosts React Native resumes, pauses and is destroyed.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
