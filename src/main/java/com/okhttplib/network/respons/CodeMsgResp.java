/*
 * Common answer with a status code and message, and callers treat code 200 as success.
 */
package com.okhttplib.network.respons;

public class CodeMsgResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
