package com.talberel.fplugin.dhplayer_component_plugin;

/**
 * Callback and event names for PTZ reporting, which must stay identical on the Dart side.
 */
public class PtzEventConstants {
    /**
     * Flutter上报云台事件回调方法
     */
    public static final String PTZ_EVENT_CALLBACK = "onPTZListener";

    public static class PtzEventName{
        /**
         * 云台控制
         */
        public static final String PTZ_CONTROL = "onPtzControl";

        /**
         * 云台变倍
         */
        public static final String PTZ_ZOOMING = "onPtzZooming";
    }

    /**
     * The same names as an enum whose toString is the name: the React Native player's view constants.
     */
    public enum EnumPtzEvent {
        EVENT_PTZ_CONTROL(PtzEventName.PTZ_CONTROL),
        EVENT_PTZ_ZOOMING(PtzEventName.PTZ_ZOOMING);

        private final String name;

        EnumPtzEvent(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
