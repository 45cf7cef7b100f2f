package com.talberel.fplugin.dhplayer_component_plugin;

/**
 * Holds the names used for intercom events and their callback.
 */
public class TalkEventConstants {

    public static class TalkEventName {

        public static final String TALK_RESULT = "onTalkResult";
    }

    /**
     * 对讲事件回调
     */
    public static final String TALK_EVENT_CALLBACK = "onTalkListener";

    /**
     * The same names as an enum whose toString is the name: the React Native player's view constants.
     */
    public enum EnumTalkEvent {
        EVENT_TALK_RESULT(TalkEventName.TALK_RESULT);

        private final String name;

        EnumTalkEvent(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
