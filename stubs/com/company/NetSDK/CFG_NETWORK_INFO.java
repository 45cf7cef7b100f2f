// Stand-in for the vendor's LAN device SDK (NetSDK): the "Network" config of a device.
package com.company.NetSDK;

public class CFG_NETWORK_INFO {
    public int nInterfaceNum;
    public Interface[] stuInterfaces = new Interface[32];

    public CFG_NETWORK_INFO() {
        for (int i = 0; i < stuInterfaces.length; i++) {
            stuInterfaces[i] = new Interface();
        }
    }

    public static class Interface {
        public boolean bDhcpEnable;
    }
}
