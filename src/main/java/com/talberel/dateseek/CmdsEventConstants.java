package com.talberel.dateseek;

/**
 * The touch events of the time shaft, exported to JS under "Cmds".
 */
public class CmdsEventConstants {

    public enum EnumTouchEvent {
        PINCH_DID_END(EventConstants.ON_PINCH_DID_END),
        PAN_DID_END(EventConstants.ON_PAN_DID_END),
        ACTIONING(EventConstants.ON_ACTION_ING);

        private final String name;

        EnumTouchEvent(String name) {
            this.name = name;
        }

        /**
         * Gives the EventConstants name, not the name of the enum constant.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
