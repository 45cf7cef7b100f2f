// Stand-in for the vendor's LAN device SDK (NetSDK): the input of SetDevWifiInfo (a device's Wi-Fi, set without log-in).
package com.company.NetSDK;

public class NET_IN_SET_DEV_WIFI {
    public byte[] szDevIP = new byte[64];
    public int nPort;
    public byte[] szSSID = new byte[36];
    public int nEncryption;
    public byte[] szWPAKeys = new byte[128];
    public byte[][] szKeys = new byte[4][32];
    public int nConnectedFlag;
}
