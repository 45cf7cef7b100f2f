// Stand-in for the vendor renderer SDK's OSD settings (native SDK, not served): the texts a play
// window draws over its video.
package com.lorreno.opensdk;

public class LCOpenSDK_ConvertOsdInfo {
    public boolean bDahuaFont;
    public String fontPath;
    public int osdCount;
    public LCOpenSDK_ConvertOsdDataInfo[] osdList;
}
