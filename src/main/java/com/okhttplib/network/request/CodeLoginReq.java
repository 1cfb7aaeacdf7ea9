/*
 * Form fields for codeLogin: the phone number and the SMS code.
 */
package com.okhttplib.network.request;

public class CodeLoginReq {
    private String mobile;
    private String yzm;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }
}
