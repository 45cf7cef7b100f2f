// Stand-in for the Flutter engine (not served): a named method channel. Calls from the Dart side
// reach the handler set here; invokeMethod goes to the Dart side as one line.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        // Sent as a text line, whereas Flutter sends codec-encoded bytes.
        messenger.sendToDart("invoke " + name + " " + method + " " + StandardMessageCodec.toJson(arguments));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
