/*
 * Integer codes for handler messages (success, exception, batch progress and batch end), plus a
 * separate PARAMS_ set for saving configuration data, where zero means success and negatives mean
 * failure.
 */
package com.talberel.add_device_plugin.base;

public class HandleMessageCode {
    public static final int HMC_SUCCESS = 1;
    public static final int HMC_EXCEPTION = 2;
    private static final int HMC_EXCEPTION_BASE = 0;
    // 消息码-批量操作中间结果
    public static final int HMC_BATCH_MIDDLE_RESULT = 3;
    // 消息码-批量操作结束
    public static final int HMC_BATCH_END = 4;

    /**
     * 保存配置数据
     */
    //成功
    public static final int PARAMS_SUCCESS = 0;
    //登录失败
    public static final int PARAMS_LOGIN_FAIL = -1;
    //获取失败
    public static final int PARAMS_GET_FAIL = -2;
}
