/*
 * Form fields for register and forgetPsd: phone, SMS code and password, posted under these field
 * names.
 */
package com.okhttplib.network.request;

public class ForgetPsdReq {
    private String mobile;
    private String yzm;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
