package com.mm.dahua;

import java.util.Map;

/**
 * What a SIP module gives the app-side data provider: the app's data (host, token, userId, ...).
 */
public interface SipModuleInterface {
    /**
     * Values are untyped; readers cast each one by its key.
     */
    Map<String, Object> getBusExtendData();
}
