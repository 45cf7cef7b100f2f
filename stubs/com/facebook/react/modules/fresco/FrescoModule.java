// Stand-in for React Native (its runtime needs a JavaScript engine): the module that starts Fresco
// (the image pipeline React Native's images and the app's cache calls use) with the instance. The
// pipeline keeps its encoded images in Java buffers: this host has none of Fresco's native code.
package com.facebook.react.modules.fresco;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class FrescoModule extends ReactContextBaseJavaModule {
    public FrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void initialize() {
        if (!Fresco.hasBeenInitialized()) {
            Context context = getReactApplicationContext().getApplicationContext();
            Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        }
    }

    @Override
    public String getName() {
        return "FrescoModule";
    }
}
