// Stand-in for the vendor's LAN device SDK (NetSDK): the callback for a connection that came back.
package com.company.NetSDK;

public interface CB_fHaveReConnect {
    void invoke(long loginHandle, String pchDVRIP, int nDVRPort);
}
