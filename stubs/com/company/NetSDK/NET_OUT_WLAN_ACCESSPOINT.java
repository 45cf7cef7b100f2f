// Stand-in for the vendor's LAN device SDK (NetSDK): the output of QueryDevInfo for the access points around a device.
package com.company.NetSDK;

public class NET_OUT_WLAN_ACCESSPOINT {
    public int nCount;
    public AccessPoint[] stuInfo = new AccessPoint[64];

    public NET_OUT_WLAN_ACCESSPOINT() {
        for (int i = 0; i < stuInfo.length; i++) {
            stuInfo[i] = new AccessPoint();
        }
    }

    public static class AccessPoint {
        public byte[] szSSID = new byte[36];
        /** 0 to 100 */
        public int nStrength;
        public int nAuthMode;
        public int nEncrAlgr;
    }
}
