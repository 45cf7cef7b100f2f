// Stand-in for React Native (its runtime needs a JavaScript engine): the React context over the
// application context, the one native modules get.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
