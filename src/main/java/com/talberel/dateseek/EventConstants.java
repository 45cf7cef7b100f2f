/*
 * Event names RCTDateSeekBar sends for pan end, pinch end and in-progress movement.
 */
package com.talberel.dateseek;

public class EventConstants {

    public static final String ON_PINCH_DID_END="pinchDidEnd";
    public static final String ON_PAN_DID_END="panDidEnd";
    public static final String ON_ACTION_ING="actioning";

}
