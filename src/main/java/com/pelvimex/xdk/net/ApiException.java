/*
 * Runtime exception that carries a server error code alongside its message.
 */
package com.pelvimex.xdk.net;

/**
 * 简述：接口异常，包含错误码和错误信息
 */
public class ApiException extends RuntimeException{
    private int errorCode;

    public ApiException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
