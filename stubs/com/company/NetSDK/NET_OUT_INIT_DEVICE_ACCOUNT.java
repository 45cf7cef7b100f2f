// Stand-in for the vendor's LAN device SDK (NetSDK): the output of InitDevAccount (nothing the callers read).
package com.company.NetSDK;

public class NET_OUT_INIT_DEVICE_ACCOUNT {
}
