/*
 * Holds window-operation event names as string constants in WinOpEventName, plus the callback name
 * "onWinOpListener" and an enum that wraps some of those names. Each enum constant is built from a
 * WinOpEventName field, so changing a name there changes the enum's string too. The enum covers
 * nine of the names, and the three sit-position names and WINDOW_REMOVE have no enum constant.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

public class WinOpEventConstants {

    public static class WinOpEventName {

        /**
         * 窗口选中事件
         */
        public static final String WINDOW_SELECTED = "onWindowSelected";

        /**
         * 窗口分屏数变化事件
         */
        public static final String SPLIT_NUMBER = "onSplitNumber";

        /**
         * 窗口当前选中窗口索引变化
         */
        public static final String SELECT_WININDEX_CHANGE = "onSelectWinIndexChange";

        /**
         * 开始移动
         */
        public static final String MOVE_WINDOW_BEGIN = "onMoveWindowBegin";

        /**
         * 移动结束
         */
        public static final String MOVE_WINDOW_END = "onMoveWindowEnd";

        /**
         * 移动中
         */
        public static final String MOVING_WINDOW = "onMovingWindow";


        /**
         * Page change event name, wrapped by EVENT_PAGE_CHANGE.
         */
        public static final String PAGE_CHANGE = "onPageChange";

        /**
         * 开始动作
         */
        public static final String SIT_POSITION_START = "sitPositionStart";

        /**
         * 动作进行中
         */
        public static final String SIT_POSITION_DOING = "sitPositionDoing";

        /**
         * 动作停止
         */
        public static final String SIT_POSITION_STOP = "sitPositionStop";

        /**
         * 控件点击回调
         */
        public static final String CONTROL_CLICK = "onControlClick";

        /**
         * 双击窗口事件
         */
        public static final String WINDOW_DBCLICK = "onWindowDBClick";

        /**
         * 窗口关闭事件
         */
        public static final String WINDOW_REMOVE="removeIndex";
    }

    /**
     * 窗口操作事件
     */
    public static final String WIN_OPERATION_EVENT_CALLBACK = "onWinOpListener";

    /**
     * The same names as an enum whose toString is the name: the React Native player's view constants.
     */
    public enum EnumOperationEvent {
        /**
         * These constants are listed in a different order from the WinOpEventName fields, and
         * values() and ordinal() follow this order, not the field order.
         */
        EVENT_WINDOW_SELECTED(WinOpEventName.WINDOW_SELECTED),
        EVENT_PAGE_CHANGE(WinOpEventName.PAGE_CHANGE),
        EVENT_SPLIT_NUMBER(WinOpEventName.SPLIT_NUMBER),
        EVENT_CONTROL_CLICK(WinOpEventName.CONTROL_CLICK),
        EVENT_SELECT_WININDEX_CHANGE(WinOpEventName.SELECT_WININDEX_CHANGE),
        EVENT_WINDOW_DBCLICK(WinOpEventName.WINDOW_DBCLICK),
        EVENT_MOVE_WINDOW_BEGIN(WinOpEventName.MOVE_WINDOW_BEGIN),
        EVENT_MOVING_WINDOW(WinOpEventName.MOVING_WINDOW),
        EVENT_MOVE_WINDOW_END(WinOpEventName.MOVE_WINDOW_END);

        private final String name;

        /**
         * Stores the wrapped event name that toString returns.
         */
        EnumOperationEvent(String name) {
            this.name = name;
        }

        /**
         * Overrides the default, which would give the constant name:
         * String.valueOf(EVENT_WINDOW_SELECTED) is "onWindowSelected", not
         * "EVENT_WINDOW_SELECTED".
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
