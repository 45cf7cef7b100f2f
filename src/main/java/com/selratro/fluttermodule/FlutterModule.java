/*
 * Module hook that starts a default Flutter activity from the given context whenever the router
 * string begins with "/flutter". Its create and terminate callbacks do nothing.
 */
package com.selratro.fluttermodule;

import android.content.Context;

import com.talberel.soa.android.base.ApplicationOwner;

import io.flutter.embedding.android.FlutterActivity;

public class FlutterModule implements ApplicationOwner {
    @Override
    public void onCreate() {

    }

    @Override
    public boolean routerOther(Context context, String router) {
        if (router.startsWith("/flutter")) {
            context.startActivity(FlutterActivity.createDefaultIntent(context));
        }
        return false;
    }

    @Override
    public void onTerminate() {

    }
}
