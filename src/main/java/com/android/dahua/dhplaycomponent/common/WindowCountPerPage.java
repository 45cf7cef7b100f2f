package com.android.dahua.dhplaycomponent.common;

/**
 * Windows shown on one page of the grid.
 */
public enum WindowCountPerPage {
    /**
     * Each value is a perfect square: 1, 4, 9, 16.
     */
    ONE(1),
    FOUR(4),
    NINE(9),
    SIXTEEN(16);

    private final int value;

    WindowCountPerPage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
