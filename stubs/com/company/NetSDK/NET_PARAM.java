// Stand-in for the vendor's LAN device SDK (NetSDK): the SDK's time-outs.
package com.company.NetSDK;

public class NET_PARAM {
    public int nConnectTime;
    public int nWaittime;
    public int nSearchRecordTime;
}
