// Stand-in for the vendor's LAN device SDK (NetSDK): the Wi-Fi list of the second-generation device config.
package com.company.NetSDK;

public class SDKDEV_WLAN_DEVICE_LIST_EX {
    public byte bWlanDevCount;
    public WlanDev[] lstWlanDev = new WlanDev[64];

    public SDKDEV_WLAN_DEVICE_LIST_EX() {
        for (int i = 0; i < lstWlanDev.length; i++) {
            lstWlanDev[i] = new WlanDev();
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
