package com.mm.dahua.sipoverseamodule;

import com.mm.dahua.SipModuleInterface;
import com.mm.dahua.sipcomponent.SipManager;

import java.util.Map;

/**
 * The SIP module as BusDataProviderHelper sees it: its extend data is the map the app hands to
 * SipManager.setBusExtendData.
 */
public class SipOverseaModuleImp implements SipModuleInterface {
    private static final SipOverseaModuleImp INSTANCE = new SipOverseaModuleImp();

    public static SipOverseaModuleImp getInstance() {
        return INSTANCE;
    }

    @Override
    public Map<String, Object> getBusExtendData() {
        return SipManager.getInstance().getBusExtendData();
    }
}
