// Stand-in for the vendor's LAN device SDK (NetSDK): the settings of the SDK's own log.
package com.company.NetSDK;

public class LOG_SET_PRINT_INFO {
    public boolean bSetFilePath;
    public byte[] szLogFilePath = new byte[260];
    public boolean bSetPrintStrategy;
    public int nPrintStrategy;
}
