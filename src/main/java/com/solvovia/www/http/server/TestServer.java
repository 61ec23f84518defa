/*
 * Overrides the ReleaseServer host, returning the same address, so the two can be swapped in
 * configuration.
 */
package com.solvovia.www.http.server;

public class TestServer extends ReleaseServer {


    @Override
    public String getHost() {
        return "https://api.example/app/v1";
    }

}
