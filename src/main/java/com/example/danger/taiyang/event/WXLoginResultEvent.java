/*
 * Event that WXEntryActivity posts on the EventBus, carrying the WeChat authorization code.
 */
package com.example.danger.taiyang.event;

/**
 * 微信登录结果，code 为空表示微信没有给出授权码
 */
public class WXLoginResultEvent {
    private String code;

    public WXLoginResultEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
