package com.android.dahua.dhplaycomponent.windowcomponent.entity;

/**
 * The centre views of a cell that can be turned off.
 */
public enum CenterViewType {
    REFRESH, OPEN, HELP, ALL
}
