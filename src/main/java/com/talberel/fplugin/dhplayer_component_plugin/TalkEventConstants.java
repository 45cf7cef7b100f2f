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
}
