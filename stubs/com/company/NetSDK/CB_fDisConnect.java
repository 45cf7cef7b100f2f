// Stand-in for the vendor's LAN device SDK (NetSDK): the callback for a lost device connection (see INetSDK).
package com.company.NetSDK;

public interface CB_fDisConnect {
    void invoke(long loginHandle, String pchDVRIP, int nDVRPort);
}
