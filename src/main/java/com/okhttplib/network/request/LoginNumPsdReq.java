/*
 * Form fields for password login: the phone number and the password, posted under these names.
 */
package com.okhttplib.network.request;

public class LoginNumPsdReq {
    private String mobile;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
