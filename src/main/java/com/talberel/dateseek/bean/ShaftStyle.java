/*
 * Holds the time-shaft style that TimeShaftPlatformView.setShaftStyle reads from a JSON string
 * with Gson, which matches each field name to a JSON key. Absent keys leave strings null, sizes 0
 * and the orientation flag false. setShaftStyle skips null or empty colours and sizes that are not
 * positive, but it applies the flag on every call. Colour strings must be #RRGGBB or #RRGGBBAA,
 * the two forms parseJSColor accepts.
 */
package com.talberel.dateseek.bean;

public class ShaftStyle {

    /**
     * 日期文字颜色
     */
    private String dateColor;

    /**
     * 日期字体大小
     */
    private int dateFontSize;

    /**
     * 时间文字颜色
     */
    private String timeColor;

    /**
     * 时间字体大小
     */
    private int timeFontSize;

    /**
     * 精度颜色
     */
    private String scaleColor;

    /**
     * 精度文字大小
     */
    private int scaleFontSize;

    /**
     * 背景颜色
     */
    private String backgroundColor;

    /**
     * 有记录状态颜色
     */
    private String defaultSegColor;

    /**
     * 横竖屏幕
     */
    private boolean isPortrait;


    public String getDateColor() {
        return dateColor;
    }

    public void setDateColor(String dateColor) {
        this.dateColor = dateColor;
    }

    public int getDateFontSize() {
        return dateFontSize;
    }

    public void setDateFontSize(int dateFontSize) {
        this.dateFontSize = dateFontSize;
    }

    public String getTimeColor() {
        return timeColor;
    }

    public void setTimeColor(String timeColor) {
        this.timeColor = timeColor;
    }

    public int getTimeFontSize() {
        return timeFontSize;
    }

    public void setTimeFontSize(int timeFontSize) {
        this.timeFontSize = timeFontSize;
    }

    public String getScaleColor() {
        return scaleColor;
    }

    public void setScaleColor(String scaleColor) {
        this.scaleColor = scaleColor;
    }

    public int getScaleFontSize() {
        return scaleFontSize;
    }

    public void setScaleFontSize(int scaleFontSize) {
        this.scaleFontSize = scaleFontSize;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getDefaultSegColor() {
        return defaultSegColor;
    }

    public void setDefaultSegColor(String defaultSegColor) {
        this.defaultSegColor = defaultSegColor;
    }

    /**
     * Gson reads the field named isPortrait, so the JSON key is isPortrait even though this getter
     * and setPortrait present the property as portrait.
     */
    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }
}
