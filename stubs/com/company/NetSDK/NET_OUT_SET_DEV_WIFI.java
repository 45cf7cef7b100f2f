// Stand-in for the vendor's LAN device SDK (NetSDK): the output of SetDevWifiInfo (nothing the callers read).
package com.company.NetSDK;

public class NET_OUT_SET_DEV_WIFI {
}
