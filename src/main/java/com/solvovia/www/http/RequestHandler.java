/*
 * Turns EasyHttp responses into results or exceptions. requestSucceed checks the HTTP status and
 * parses the body with Gson into the requested type; for HttpData results, a failed status becomes
 * TokenException or ResultException. requestFail passes HttpExceptions through and wraps other
 * errors, with a network message for I/O errors.
 */
package com.solvovia.www.http;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;
import com.solvovia.www.R;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses the server's answers for EasyHttp: an {@link HttpData} answer succeeds with status 1, fails
 * with {@link TokenException} on status 3 and with {@link ResultException} otherwise; any other type
 * is parsed as it is.
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;
    private final Gson mGson = new Gson();

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(Response response, Type type) throws Exception {
        // A non-2xx status fails with the server-error text and the code, for example "... (500)".
        if (!response.isSuccessful()) {
            throw new HttpException(mApplication.getString(R.string.http_server_error) + " (" + response.code() + ")");
        }
        ResponseBody body = response.body();
        // A missing or empty body makes Gson return null, so it fails below with the null-body
        // message.
        String text = body == null ? "" : body.string();
        Object result;
        try {
            result = mGson.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new HttpException(mApplication.getString(R.string.http_data_explain_error), e);
        }
        if (result == null) {
            throw new HttpException(mApplication.getString(R.string.http_response_null_body));
        }
        if (!(result instanceof HttpData)) {
            return result;
        }
        HttpData<?> data = (HttpData<?>) result;
        if (data.isRequestSucceed()) {
            return data;
        }
        // The message prefers msg and falls back to info. A token failure with neither gets the
        // stock token text.
        String message = TextUtils.isEmpty(data.getMsg()) ? data.getInfo() : data.getMsg();
        if (data.isTokenFailure()) {
            throw new TokenException(TextUtils.isEmpty(message) ? mApplication.getString(R.string.http_token_error) : message);
        }
        // The parsed data goes with the exception, so callers can read more than the message.
        throw new ResultException(message, data);
    }

    @Override
    public Exception requestFail(Exception e) {
        if (e instanceof HttpException) {
            return e;
        }
        // I/O failures such as a lost connection get the network-error text, and the cause is
        // kept.
        if (e instanceof IOException) {
            return new HttpException(mApplication.getString(R.string.http_network_error), e);
        }
        return new HttpException(e.getMessage(), e);
    }
}
