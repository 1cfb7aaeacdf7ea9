/*
 * Form fields for getCode: the phone number and the SMS code type.
 */
package com.okhttplib.network.request;

public class GetCodeReq {
    private String mobile;
    private String type;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType(String type) {
        this.type = type;
    }
}
