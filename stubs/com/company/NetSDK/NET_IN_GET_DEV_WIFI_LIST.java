// Stand-in for the vendor's LAN device SDK (NetSDK): the input of GetDevWifiListInfo (the Wi-Fi a device sees, without log-in).
package com.company.NetSDK;

public class NET_IN_GET_DEV_WIFI_LIST {
    public byte[] szDevIP = new byte[64];
    public int nPort;
}
