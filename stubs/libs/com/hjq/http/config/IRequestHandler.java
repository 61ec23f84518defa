// Stand-in for EasyHttp's response handler hook (not served): the app parses answers and maps failures.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Parses the response (called on a background thread) into the listener's type; throws to fail. */
    Object requestSucceed(Response response, Type type) throws Exception;

    /** Maps any failure (IOException, or what requestSucceed threw) to the exception given to onFail. */
    Exception requestFail(Exception e);
}
