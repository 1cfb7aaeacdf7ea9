/*
 * Form for creating an account or resetting a password, chosen by the int extra type, which
 * defaults to 1. The send-code text asks BaseActivity.getCode for an SMS code of the same type.
 * The confirm button checks that phone, code and password are filled in before posting them. Type
 * 1 posts to register, and any other value posts to forgetPsd.
 */
package com.example.danger.taiyang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.danger.taiyang.R;
import com.example.danger.taiyang.base.BaseActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.network.GsonCallBack;
import com.okhttplib.network.HttpServer;
import com.okhttplib.network.request.ForgetPsdReq;
import com.okhttplib.network.respons.CodeMsgResp;

/**
 * 注册账号(type 1)、忘记密码(type 2)
 */
public class ForgetPsdAct extends BaseActivity {

    /**
     * Read once in init from the intent, and also sent as the SMS code type.
     */
    private int type;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_psd)
    EditText etPsd;
    @Bind(R.id.tv_send_code)
    TextView tvSendCode;

    @Override
    protected int getLayoutId() {
        return R.layout.act_forget_psd;
    }

    @Override
    protected void init() {
        // init runs inside super.onCreate, before ButterKnife.bind, so it uses only the intent and
        // the back text, not the bound fields.
        type = getIntent().getIntExtra("type", 1);
        setBackTv(type == 1 ? "注册账号" : "忘记密码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate has put the page into the base frame, so the bound
        // fields are still null during init.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_send_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_send_code) {
            // Sending a code skips the form checks, and getCode checks only the phone.
            getCode(etPhone, tvSendCode, type + ""); // 验证码类型与页面相同
            return;
        }
        // The checks run in field order and stop at the first empty field, so only one toast
        // shows.
        if (TextUtils.isEmpty(etPhone.getText())) {
            showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(etCode.getText())) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(etPsd.getText())) {
            showToast("请输入密码");
            return;
        }
        confirm();
    }

    // 注册或重设密码，成功后回到登录页
    private void confirm() {
        ForgetPsdReq request = new ForgetPsdReq();
        request.setMobile(etPhone.getText().toString());
        request.setYzm(etCode.getText().toString());
        request.setPassword(etPsd.getText().toString());
        GsonCallBack<CodeMsgResp> callBack = new GsonCallBack<CodeMsgResp>() {
            @Override
            public void onSuccess(CodeMsgResp resp) {
                showToast(resp.getMsg());
                // The message shows for every answer, but only code 200 closes the screen.
                if (resp.getCode() == 200) {
                    finish();
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast(getString(R.string.network_error));
            }
        };
        // Both endpoints get the same three fields, and only the path differs.
        if (type == 1) {
            new HttpServer(mContext).register(request, callBack);
        } else {
            new HttpServer(mContext).forgetPsd(request, callBack);
        }
    }
}
