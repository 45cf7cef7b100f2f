// Stand-in for the Flutter engine (not served): the engine's messenger. It keeps each channel's
// handler and hands the lines meant for Dart to the Dart side (DartConsole, or a test).
package io.flutter.embedding.engine.dart;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new ConcurrentHashMap<>();
    private volatile Consumer<String> dartSide = System.out::println;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void setDartSide(Consumer<String> dartSide) {
        this.dartSide = dartSide;
    }

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public Object getMessageHandler(String channel) {
        return handlers.get(channel);
    }

    @Override
    public void sendToDart(String line) {
        dartSide.accept(line);
    }
}
