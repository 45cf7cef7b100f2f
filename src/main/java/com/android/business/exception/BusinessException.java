package com.android.business.exception;

/**
 * A failed business call: errorCode is the business error code (1 when nothing maps it, see
 * BusinessErrorTip), expandCode a second code for the handler's arg2, errorDescription the
 * server's text.
 */
public class BusinessException extends Exception {
    /**
     * Stays 1 under the Throwable constructor, which sets no code.
     */
    public int errorCode = 1;
    public int expandCode;
    public String errorDescription;

    public BusinessException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public BusinessException(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public BusinessException(Throwable throwable) {
        super(throwable);
        // errorDescription is null when the throwable has no message. A null throwable throws
        // here.
        this.errorDescription = throwable.getMessage();
    }
}
