// Stand-in for the vendor's LAN device SDK (NetSDK): a date and time struct (NET_IDCARD_INFO holds some).
package com.company.NetSDK;

import java.io.Serializable;

public class NET_TIME implements Serializable {
    private static final long serialVersionUID = 1L;
}
