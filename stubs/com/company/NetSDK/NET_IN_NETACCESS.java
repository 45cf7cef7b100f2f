// Stand-in for the vendor's LAN device SDK (NetSDK): the input of SetNetAccess: the device's MAC and init state, and the security code.
package com.company.NetSDK;

public class NET_IN_NETACCESS {
    public byte byInitStaus;
    public byte[] szMac = new byte[40];
    public byte[] szSecurity = new byte[64];
}
