// Stand-in for the vendor renderer SDK's OSD item (native SDK, not served): one text, its colour,
// angle, place and font size.
package com.lorreno.opensdk;

public class LCOpenSDK_ConvertOsdDataInfo {
    public int r;
    public int g;
    public int b;
    public int alpha;
    public int rotateAngle;
    public String szOsdData;
    public int x;
    public int y;
    public int fontX;
    public int fontY;
}
