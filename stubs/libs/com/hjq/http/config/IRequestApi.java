// Stand-in for EasyHttp's request API interface (not served): names the path appended to the server host.
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
