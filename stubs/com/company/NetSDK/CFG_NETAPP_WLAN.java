// Stand-in for the vendor's LAN device SDK (NetSDK): the "WLan" config of a device, one entry an interface.
package com.company.NetSDK;

public class CFG_NETAPP_WLAN {
    public WlanInfo[] stuWlanInfo = new WlanInfo[8];

    public CFG_NETAPP_WLAN() {
        for (int i = 0; i < stuWlanInfo.length; i++) {
            stuWlanInfo[i] = new WlanInfo();
        }
    }

    public static class WlanInfo {
        public byte[] szWlanName = new byte[32];
        public boolean bEnable;
        public boolean bConnectEnable;
        public boolean bLinkEnable;
        public byte[] szSSID = new byte[36];
        public int nEncryption;
        public int nKeyID;
        public boolean bKeyFlag;
        public byte[][] szKeys = new byte[4][32];
        public Network stuNetwork = new Network();
    }

    public static class Network {
        public byte[][] szDnsServers = new byte[2][40];
    }
}
