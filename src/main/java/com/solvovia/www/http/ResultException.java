/*
 * An HTTP exception that keeps the parsed response, so a handler can read the status, messages and
 * payload of the failed request.
 */
package com.solvovia.www.http;

import com.hjq.http.exception.HttpException;

public final class ResultException extends HttpException {

    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public ResultException(String message, Throwable cause, HttpData<?> data) {
        super(message, cause);
        mData = data;
    }

    public HttpData<?> getHttpData() {
        return mData;
    }
}
