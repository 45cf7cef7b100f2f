// Stand-in for the vendor's LAN device SDK (NetSDK): the output of ModifyDeviceEx (nothing the callers read).
package com.company.NetSDK;

public class NET_OUT_MODIFY_IP {
}
