/*
 * Holds the data for one piece of text drawn over the video. It has a colour as red, green, blue
 * and alpha parts, a rotation, a position and a font size in two dimensions. All parts are set and
 * read through plain getters and setters, with no checks or defaults beyond Java's zero and null.
 */
package com.android.dahua.dhplaycomponent.windowcomponent.entity;

/**
 * One text drawn over the video (OSD): its colour, angle, place and font size.
 */
public class OSDData {
    /**
     * Colour parts are stored as given; no range is enforced here.
     */
    private int r;
    private int g;
    private int b;
    private int alpha;
    private int rotateAngle;
    private String content;
    private int x;
    private int y;
    private int fontX;
    private int fontY;

    /**
     * Leaves every number at zero and the content null.
     */
    public OSDData() {
    }

    /**
     * Sets only the text and its place, so colour, alpha, angle and font size stay zero until set.
     */
    public OSDData(String content, int x, int y) {
        this.content = content;
        this.x = x;
        this.y = y;
    }

    public int getR() { return r; }
    public void setR(int r) { this.r = r; }
    public int getG() { return g; }
    public void setG(int g) { this.g = g; }
    public int getB() { return b; }
    public void setB(int b) { this.b = b; }
    public int getAlpha() { return alpha; }
    public void setAlpha(int alpha) { this.alpha = alpha; }
    public int getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(int rotateAngle) { this.rotateAngle = rotateAngle; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getX() { return x; }
    public void setX(int x) { this.x = x; }
    public int getY() { return y; }
    public void setY(int y) { this.y = y; }
    public int getFontX() { return fontX; }
    public void setFontX(int fontX) { this.fontX = fontX; }
    public int getFontY() { return fontY; }
    public void setFontY(int fontY) { this.fontY = fontY; }
}
