// Stand-in for the vendor's LAN device SDK (NetSDK): the callback of a device search (see INetSDK).
package com.company.NetSDK;

public interface CB_fSearchDevicesCB {
    void invoke(DEVICE_NET_INFO_EX devNetInfo);
}
