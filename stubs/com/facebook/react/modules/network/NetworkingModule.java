// Stand-in for React Native (its runtime needs a JavaScript engine): the native module
// "Networking" that JavaScript's fetch goes through. It makes its OkHttp client when the React
// instance starts, through the app's custom client builder if one is set by then.
package com.facebook.react.modules.network;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import okhttp3.OkHttpClient;

public class NetworkingModule extends ReactContextBaseJavaModule {
    public interface CustomClientBuilder {
        void apply(OkHttpClient.Builder builder);
    }

    private static CustomClientBuilder customClientBuilder;
    private final OkHttpClient client;

    public NetworkingModule(ReactApplicationContext reactContext) {
        super(reactContext);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (customClientBuilder != null) {
            customClientBuilder.apply(builder);
        }
        client = builder.build();
    }

    public static void setCustomClientBuilder(CustomClientBuilder builder) {
        customClientBuilder = builder;
    }

    /** The client JavaScript's requests go through. */
    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public String getName() {
        return "Networking";
    }
}
