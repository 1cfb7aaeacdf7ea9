/*
 * Screen that WeChat opens with its result. It hands the intent to the WeChat SDK, which calls
 * back onResp, and onResp posts the authorization code on the EventBus and closes the screen. When
 * the SDK does not handle the intent, onResp(null) still posts an event.
 */
package com.example.danger.taiyang.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.example.danger.taiyang.event.WXLoginResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信的回调页面：把授权结果的 code 交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true).handleIntent(getIntent(), this)) {
            onResp(null); // 没有微信的结果
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A null response or one that is not a SendAuth.Resp yields an empty code, never null.
        String code = resp instanceof SendAuth.Resp ? ((SendAuth.Resp) resp).code : null;
        EventBus.getDefault().post(new WXLoginResultEvent(code == null ? "" : code));
        finish();
    }
}
