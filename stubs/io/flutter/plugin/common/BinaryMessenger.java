// Stand-in for the Flutter engine (not served): the messenger that joins the platform channels to
// the Dart side. Each channel name holds one handler; messages to Dart go to the Dart side's lines.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Flutter's takes a BinaryMessageHandler, not any object.
     */
    void setMessageHandler(String channel, Object handler);

    Object getMessageHandler(String channel);

    /** One line for the Dart side: a reply, an event or a call from the platform. */
    void sendToDart(String line);
}
