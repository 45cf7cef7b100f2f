// Stand-in for the vendor's LAN device SDK (NetSDK): the output of GetDevWifiListInfo.
package com.company.NetSDK;

public class NET_OUT_GET_DEV_WIFI_LIST {
    public int nWlanDevCount;
    public WlanDev[] stuWlanDev = new WlanDev[64];

    public NET_OUT_GET_DEV_WIFI_LIST() {
        for (int i = 0; i < stuWlanDev.length; i++) {
            stuWlanDev[i] = new WlanDev();
        }
    }

    public static class WlanDev {
        public byte[] szSSID = new byte[36];
        /** dBm, -100 to 0 */
        public int nRSSIQuality;
        public byte byAuthMode;
        public byte byEncrAlgr;
    }
}
