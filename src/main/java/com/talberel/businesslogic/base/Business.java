/*
 * Keeps one lazily created, process-wide Business object that stores the EnvironmentConfig given
 * to build and forwards host, safe code, app token and user id to the static settings of the
 * Lorreno open SDK, CivilClient and TelberenClientEnvironment. build must run before setHost,
 * because setHost writes into the stored config and that field stays null until build assigns it.
 */
package com.talberel.businesslogic.base;

import com.android.business.exception.BusinessException;
import com.example.dhcommonlib.log.LogHelper;
import com.talberel.businesslogic.civil.CivilClient;
import com.telberen.client.TelberenClientEnvironment;
import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.LCOpenSDK_Api;

/**
 * Business entrance, holds the business core Environment and sdk settings
 */
public class Business {
    private static String TAG = "Business";
    /**
     * Volatile so a thread that sees a non-null value at the unsynchronized first check also sees
     * a fully constructed object.
     */
    private static volatile Business instance = null;
    private EnvironmentConfig environmentConfig;
    private  static String SafeCode = "YOUR_CLIENT_SAFE_CODE";


    public void build(EnvironmentConfig config) throws BusinessException {
        this.environmentConfig = config;
    }

    private Business() {
    }

    /**
     * Singleton
     *
     * @return
     */
    public static Business getInstance() {
        // 第一次检查
        if (instance == null) {
            synchronized (Business.class) {
                // 第二次检查
                if (instance == null) {
                    instance = new Business();
                }
            }
        }
        return instance;
    }

    /**
     * set Lorreno Environment
     *
     * @param environment
     */

    public void setLorrenoHost(String environment) {
        // Every recognised value points the SDK at the same host and differs only in logging:
        // Release and Test pass 5 and 0 to Logger.setLogLevel, while Debug enables LogHelper
        // instead. Any other string changes nothing, and a null argument throws
        // NullPointerException because equals is called on it.
        if (environment.equals("Release")) {
            LCOpenSDK_Api.setHost("openapi.lorreno.cn:443");
            Logger.setLogLevel(5, "");
        } else if (environment.equals("Test")) {
            LCOpenSDK_Api.setHost("openapi.lorreno.cn:443");
            Logger.setLogLevel(0, "");
        } else if (environment.equals("Debug")) {
            LCOpenSDK_Api.setHost("openapi.lorreno.cn:443");
            LogHelper.setLogEnabled(true);
        }
    }

    /**
     * set Lorreno sdk host
     *
     * @param host
     */
    public void setLCHost(String host) {
        LCOpenSDK_Api.setHost(host);
    }

    public void setClientSafeCode(String safeCode){
        LCOpenSDK_Api.setClientSafeCode(safeCode);
    }
    /**
     * set business host
     *
     * @param host
     */
    public void setHost(String host) {
        // Updates both the stored config and CivilClient so they share one business host.
        environmentConfig.setHost(host);
        CivilClient.instance().setHost(host);
    }

    public void setAppToken(String token) {
        TelberenClientEnvironment.setAppToken(token);
    }

    public void setUserId(String userId) {
        TelberenClientEnvironment.setUserId(userId);

    }

    public EnvironmentConfig getEnvironmentConfig() {
        return this.environmentConfig;
    }

}
