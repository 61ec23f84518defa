/*
 * A generic wrapper for a server response: a status code, two message fields, a token and a typed
 * payload. It has no setters, and the two checks below read only the status.
 */
package com.solvovia.www.http;

/**
 * 统一的网络响应结构
 */
public class HttpData<T> {

    private String path;

    public String getPath() {
        return path;
    }

    /*状态码*/
    private int status;
    /*提示信息*/
    private String info;

    /*提示信息*/
    private String msg;
    /*token*/
    private String ustoken;
    /*服务端返回的数据*/
    private T data;


    /**
     * 是否请求成功
     */
    public boolean isRequestSucceed() {
        // Only status 1 counts as success.
        return status == 1;
    }

    /**
     * 是否 token 失效
     */
    public boolean isTokenFailure() {
        // Status 3 means the token has failed; any other status is neither success nor token
        // failure.
        return status == 3;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getMsg() {
        return msg;
    }

    public String getUstoken() {
        return ustoken;
    }

    public T getData() {
        return data;
    }
}
