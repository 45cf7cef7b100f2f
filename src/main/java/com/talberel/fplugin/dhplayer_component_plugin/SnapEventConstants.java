/*
 * Names for the screenshot event: EVENT_SNAP_STATE and OnSnapKey.SNAP_STATE both carry
 * "clickCapture", and MEDIA_SNAP_EVENT_CALLBACK holds the callback name "onPlayListener".
 */
package com.talberel.fplugin.dhplayer_component_plugin;

public class SnapEventConstants {

    public enum EnumSnapEvent {

        /**
         * 截图状态事件通知
         */
        EVENT_SNAP_STATUS("clickCapture");

        private String name;

        EnumSnapEvent(String _name) {
            this.name = _name;
        }

        /**
         * Returns the stored name, so EVENT_SNAP_STATE prints as "clickCapture", not as its
         * constant name.
         */
        public String toString() {
            return name;
        }
    }

    public static class OnSnapKey {
        /**
         * 截图
         */
        public static final String SNAP_STATE = "clickCapture";
    }

    /**
     * 截图事件回调
     */
    public static final String MEDIA_SNAP_EVENT_CALLBACK = "onPlayListener";
}
