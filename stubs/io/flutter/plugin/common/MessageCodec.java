// Stand-in for the Flutter engine (not served): the codec type of platform view arguments.
package io.flutter.plugin.common;

/**
 * Empty here, whereas Flutter's declares encodeMessage and decodeMessage.
 */
public interface MessageCodec<T> {
}
