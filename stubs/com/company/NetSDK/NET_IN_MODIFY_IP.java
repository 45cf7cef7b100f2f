// Stand-in for the vendor's LAN device SDK (NetSDK): the input of ModifyDeviceEx: the device as searched, with the changes and the log-in.
package com.company.NetSDK;

public class NET_IN_MODIFY_IP {
    public DevNetInfo stuDevNetInfo = new DevNetInfo();

    public static class DevNetInfo {
        public DEVICE_NET_INFO_EX stuDevInfo = new DEVICE_NET_INFO_EX();
    }
}
