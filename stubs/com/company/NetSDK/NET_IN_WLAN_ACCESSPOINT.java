// Stand-in for the vendor's LAN device SDK (NetSDK): the input of QueryDevInfo for the access points around a device.
package com.company.NetSDK;

public class NET_IN_WLAN_ACCESSPOINT {
    public byte[] szSSID = new byte[36];
    public byte[] szName = new byte[32];
}
