/*
 * Plain holder for one cell's own width and height in single-screen mode, plus its x and y drag
 * offset.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.entity;

public class CellWindowModeState {

    /**
     * 单屏时，cell自身的宽
     */
    public int cellWidth;
    /**
     * 单屏时，cell自身的高度
     */
    public int cellHeight;
    /**
     * 窗口的位移x
     */
    public float dragX;
    /**
     * 窗口的位移y
     */
    public float dragY;
}
