// Stand-in for Umeng one-key login's token answer (sign-in service, not served): read from the JSON the helper reports.
package com.umeng.umverify.model;

import com.google.gson.Gson;

public class UMTokenRet {

    private String code;
    private String token;

    /** Null when the text is not such JSON. */
    public static UMTokenRet fromJson(String json) {
        try {
            return new Gson().fromJson(json, UMTokenRet.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
