// Stand-in for the vendor's LAN device SDK (NetSDK): a device's product abilities (QueryProductionDefinition).
package com.company.NetSDK;

public class SDK_PRODUCTION_DEFNITION {
    /** 2: third-generation Wi-Fi scan and config */
    public int emWlanScanAndConfig;
}
