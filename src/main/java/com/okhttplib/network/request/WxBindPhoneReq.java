/*
 * Form fields for threeBindLogin: the third-party openid, the phone to bind and sftype, and unset
 * fields are left out of the post.
 */
package com.okhttplib.network.request;

public class WxBindPhoneReq {
    private String openid;
    private String mobile;
    private String sftype;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSftype(String sftype) {
        this.sftype = sftype;
    }
}
