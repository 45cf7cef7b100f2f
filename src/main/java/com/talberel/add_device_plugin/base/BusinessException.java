/*
 * Checked exception for business failures, carrying a numeric error code, an optional extended
 * code string and a description beside the usual message and cause. BaseRunnable catches it and
 * hands it to its handler as the message object.
 */
package com.talberel.add_device_plugin.base;

public class BusinessException extends Exception{
    /**
     * Stays 1 when a constructor does not set it.
     */
    public int errorCode = 1;
    public String errorDescription = null;
    /**
     * Set only by the three-argument constructor; null otherwise.
     */
    public String expandCode;

    public BusinessException(){
        super();
    }

    public BusinessException(String detailMessage){
        super(detailMessage);
    }

    public BusinessException(String detailMessage, Throwable throwable){
        super(detailMessage,throwable);
    }

    public BusinessException(Throwable throwable){
        super(throwable);
    }

    public BusinessException(int errorCode){
        super();
        this.errorCode = errorCode;
    }

    public BusinessException(int errorCode, Throwable throwable){
        super(throwable);
        this.errorCode = errorCode;
    }

    /**
     * 异常类
     * @param errorCode     错误码
     * @param expandCode    扩展错误码
     * @param errorInfo     错误信息
     */
    public BusinessException(int errorCode, String expandCode, String errorInfo){
        super();
        this.errorCode = errorCode;
        this.expandCode = expandCode;
        // The description goes into errorDescription, not the Throwable message, so getMessage
        // stays null for this constructor.
        errorDescription = errorInfo;
    }

    /**
     * 异常类
     * @param errorCode     错误码
     * @param errorInfo     错误信息
     */
    public BusinessException(int errorCode, String errorInfo) {
        super();
        this.errorCode = errorCode;
        this.errorDescription = errorInfo;
    }
}
