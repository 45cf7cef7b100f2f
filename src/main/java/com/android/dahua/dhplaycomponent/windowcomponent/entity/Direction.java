package com.android.dahua.dhplaycomponent.windowcomponent.entity;

/**
 * Direction of a swipe, a PTZ fling or a long-press spot in a cell.
 */
public enum Direction {
    /**
     * getDirection returns Unkown_Value for a move of zero length on both axes.
     */
    Left, Right, Up, Down, Left_up, Left_down, Right_up, Right_down, Unkown_Value
}
