/* Stand-in for xUtils 2 (com.lidroid.xutils): a failed request (network error or HTTP status). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
