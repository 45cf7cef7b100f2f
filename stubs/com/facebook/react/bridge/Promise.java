// Stand-in for React Native (its runtime needs a JavaScript engine): the promise a native method
// settles for its JavaScript caller.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    /** The message alone; the code is "EUNSPECIFIED". */
    void reject(String message);

    void reject(Throwable throwable);
}
