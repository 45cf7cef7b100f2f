package com.mm.dahua.sipcomponent;

import android.content.Context;

import com.mm.dahua.sipbaseadaptermodule.info.SipServerInfo;

import java.util.List;

/**
 * The SIP component's settings: the servers it registers on and the call time limits (seconds).
 */
public class SipManagerConfig {
    private Context applicationContext;
    private List<SipServerInfo> sipServerInfos;
    /**
     * Both defaults are in seconds. Build has no setter for either, so every config keeps 30 and
     * 120.
     */
    private int dialWaitTime = 30;
    private int communicationTime = 120;

    /**
     * Private, so a config only comes from Build.
     */
    private SipManagerConfig() {
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public List<SipServerInfo> getSipServerInfos() {
        return sipServerInfos;
    }

    /** How long an outgoing call rings before it counts as not answered. */
    public int getDialWaitTime() {
        return dialWaitTime;
    }

    /** The longest a call may last once answered. */
    public int getCommunicationTime() {
        return communicationTime;
    }

    public static class Build {
        /**
         * Build fills and returns this one instance, so setters called after build() change a
         * config already handed out.
         */
        private final SipManagerConfig config = new SipManagerConfig();

        public Build setApplicationContext(Context context) {
            config.applicationContext = context;
            return this;
        }

        public Build setSipServerInfos(List<SipServerInfo> sipServerInfos) {
            config.sipServerInfos = sipServerInfos;
            return this;
        }

        public SipManagerConfig build() {
            return config;
        }
    }
}
