/*
 * Form fields for threeLogin: openid and sftype, and any field left unset is left out of the post.
 */
package com.okhttplib.network.request;

public class ThirdpartyLoginReq {
    private String openid;
    private String sftype;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSftype(String sftype) {
        this.sftype = sftype;
    }
}
