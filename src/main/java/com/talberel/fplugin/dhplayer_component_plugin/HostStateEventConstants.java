package com.talberel.fplugin.dhplayer_component_plugin;

/**
 * String names shared with the Dart side for reporting host lifecycle events. Changing any of them
 * breaks the Flutter listeners.
 */
public class HostStateEventConstants {

    /**
     * Flutter上报宿主生命周期回调方法
     */
    public static final String LIFE_CIRCLE_EVENT_CALLBACK = "onLifecycleListener";

    public static class OnHostStateKey{
        /**
         * Host 页面resume
         */
        public static final String HOST_RESUME = "onHostResume";

        /**
         * Host 页面pause
         */
        public static final String HOST_PAUSE = "onHostPause";
        /**
         * Host 页面destroy
         */
        public static final String HOST_DESTROY = "onHostDestroy";
    }

    /**
     * The same names as an enum whose toString is the name: the React Native player's view constants.
     */
    public enum EnumHostStateEvent {
        EVENT_HOST_RESUME(OnHostStateKey.HOST_RESUME),
        EVENT_HOST_PAUSE(OnHostStateKey.HOST_PAUSE),
        EVENT_HOST_DESTROY(OnHostStateKey.HOST_DESTROY);

        private final String name;

        EnumHostStateEvent(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
