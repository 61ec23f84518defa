/*
 * A separate HttpException subtype holding only a message and an optional cause, so handlers can
 * catch it apart from other HTTP errors.
 */
package com.solvovia.www.http;

import com.hjq.http.exception.HttpException;

public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
