/*
 * Gson target that keeps only the openid field of a JSON answer.
 */
package com.okhttplib.network.respons;

public class WXOpenidResp {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
