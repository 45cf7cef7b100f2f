// Stand-in for the vendor's LAN device SDK (NetSDK): one network interface of a device (QueryDevStateEx).
package com.company.NetSDK;

public class SDKDEV_NETINTERFACE_INFO {
    public byte[] szName = new byte[64];
}
