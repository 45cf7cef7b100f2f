package com.mm.dahua.sipbaseadaptermodule.listener;

/**
 * Registration state of this client on a SIP server (SCS).
 */
public interface IScsStatusListener {
    /**
     * Called for each answer to a register (not to an unregister): status below 300 online,
     * otherwise offline.
     */
    void onScsOffLine();

    void onScsOnLine();
}
