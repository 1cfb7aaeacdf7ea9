/*
 * Finishes a WeChat login whose openid the server has not yet tied to a phone. LoginAct opens it
 * with the openid as an extra, the user enters a mobile number, and the bind request sends both
 * with type 1. On code 200 the returned user is stored like a normal login and MainActivity opens.
 */
package com.example.danger.taiyang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.danger.taiyang.MainActivity;
import com.example.danger.taiyang.R;
import com.example.danger.taiyang.base.BaseActivity;
import com.example.danger.taiyang.utils.shares.PreferencesHelper;
import com.okhttplib.HttpInfo;
import com.okhttplib.network.GsonCallBack;
import com.okhttplib.network.HttpServer;
import com.okhttplib.network.request.WxBindPhoneReq;
import com.okhttplib.network.respons.LoginResp;

public class WxPhoneBindAct extends BaseActivity {

    private Context context;
    /**
     * Read from the openid extra in init; it stays null if the extra is absent and is sent as it
     * is.
     */
    private String openId; // 微信openid
    @Bind(R.id.et_phone)
    EditText etPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_wxphone;
    }

    @Override
    protected void init() {
        setBackTv("绑定手机");
        context = this;
        openId = getIntent().getStringExtra("openid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Only emptiness is checked here, and the number's format is left to the server.
        if (TextUtils.isEmpty(etPhone.getText())) {
            showToast("请输入手机号码");
            return;
        }
        bindPhone();
    }

    // 绑定手机
    private void bindPhone(){
        WxBindPhoneReq request = new WxBindPhoneReq();
        request.setOpenid(openId);
        request.setMobile(etPhone.getText().toString());
        request.setSftype("1"); // 1：微信
        new HttpServer(context).threeBindLogin(request, new GsonCallBack<LoginResp>() {
            @Override
            public void onSuccess(LoginResp resp) {
                // The server message is shown for every reply, but only code 200 stores the
                // session, so other codes leave the user here to retry.
                showToast(resp.getMsg());
                if (resp.getCode() == 200) {
                    // 保存信息
                    keepUserInfo(resp.getData());
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast(getString(R.string.network_error));
            }
        });
    }

    /**
     * Stores the same keys as LoginAct's keepUserInfo, so the token check when LoginAct starts
     * sees this session too.
     */
    private void keepUserInfo(LoginResp.DataBean data){
        // 保存信息
        PreferencesHelper.setInfo("uid", "" + data.getId());
        PreferencesHelper.setInfo("useename", data.getNickname());
        PreferencesHelper.setInfo("token", data.getToken());
        // 跳转到首页
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

}
