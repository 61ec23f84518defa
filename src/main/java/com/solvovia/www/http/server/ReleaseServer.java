/*
 * Supplies the base host that the HTTP library's request server configuration builds request URLs
 * on.
 */
package com.solvovia.www.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * 请求的配置信息
 */
public class ReleaseServer implements IRequestServer {


    /**
     * @return 正式环境
     */
    @Override
    public String getHost() {
        return "https://api.example/app/v1";
    }

}
