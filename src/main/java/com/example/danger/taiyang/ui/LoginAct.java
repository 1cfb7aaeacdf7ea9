/*
 * Drives the login screen, which signs in by phone and password, by phone and verification code,
 * or through a WeChat account. On success it stores the token and uid through PreferencesHelper
 * and opens MainActivity. The passwordLogin flag decides both how the second input field looks and
 * which request the login button sends. WeChat login takes several hops: toWX asks the WeChat app
 * for authorization, and the result arrives as a WXLoginResultEvent on the EventBus. getWXOpenId
 * then trades its code for an openid, and thirdpartyLogin sends that openid to the app server,
 * which may ask for a phone to be bound first.
 */
package com.example.danger.taiyang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.danger.taiyang.MainActivity;
import com.example.danger.taiyang.R;
import com.example.danger.taiyang.base.BaseActivity;
import com.example.danger.taiyang.event.WXLoginResultEvent;
import com.example.danger.taiyang.utils.dialog.AlertDialog;
import com.example.danger.taiyang.utils.shares.PreferencesHelper;
import com.okhttplib.HttpInfo;
import com.okhttplib.network.GsonCallBack;
import com.okhttplib.network.HttpServer;
import com.okhttplib.network.HttpUtils;
import com.okhttplib.network.request.CodeLoginReq;
import com.okhttplib.network.request.LoginNumPsdReq;
import com.okhttplib.network.request.ThirdpartyLoginReq;
import com.okhttplib.network.respons.LoginResp;
import com.okhttplib.network.respons.WXOpenidResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class LoginAct extends BaseActivity {

    private Context context;

    @Bind(R.id.tv_send_code)
    TextView tvSendCode;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_login_type)
    TextView tvLoginType;

    /**
     * Starts true, so the screen opens in password mode; tapping tv_login_type flips it and
     * reshapes etCode and tvSendCode to match.
     */
    private boolean passwordLogin = true; // true: 账号密码登录, false: 验证码登录

    @Override
    protected void init() {
        setToolBarVisible(false);
        context = this;
        // A stored, non-empty token counts as a live session, so the screen skips itself and goes
        // straight to MainActivity.
        if ((PreferencesHelper.getStringData("token") != null) && !("".equals(PreferencesHelper.getStringData("token")))) {
            goToActivity(MainActivity.class);
            finish();
        } else if (getSharedPreferences("FIRST_FLAG", 0).getBoolean("FIRST", true)) {
            new AlertDialog(this).builder().show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive the WeChat authorization result; onDestroy
        // unregisters it so the bus does not keep delivering to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 账号密码登录
    private void login() {
        // Both fields must be non-empty before a request is built; a blank field only shows a
        // toast and sends nothing.
        if (TextUtils.isEmpty(etPhone.getText())) {
            showToast("请输入账号");
            return;
        }

        if (TextUtils.isEmpty(etCode.getText())) {
            showToast("请输入密码");
            return;
        }

        LoginNumPsdReq request = new LoginNumPsdReq();
        request.setMobile(etPhone.getText().toString());
        request.setPassword(etCode.getText().toString());

        // The request and the success branch mirror codeLogin except for the password field, so
        // changes to session storage need making in both.
        new HttpServer(context).login(request, new GsonCallBack<LoginResp>() {
            @Override
            public void onSuccess(LoginResp resp) {
                // Only code 200 stores the session; any other code leaves the user on this screen.
                // The server message is shown in both cases, after finish has been requested.
                if (resp.getCode() == 200) {
                    PreferencesHelper.setInfo("token", resp.getData().getToken());
                    PreferencesHelper.setInfo("uid", resp.getData().getUid() + "");
                    goToActivity(MainActivity.class);
                    finish();
                }
                showToast(resp.getMsg());
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast(mContext.getString(R.string.network_error));
            }
        });
    }

    // 验证码登录
    private void codeLogin() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            showToast("请输入账号");
            return;
        }

        if (TextUtils.isEmpty(etCode.getText())) {
            showToast("请输入验证码");
            return;
        }

        CodeLoginReq request = new CodeLoginReq();
        request.setMobile(etPhone.getText().toString());
        // The text in etCode is sent as the yzm field; in password mode the same field held the
        // password, which is why switching modes clears it.
        request.setYzm(etCode.getText().toString());
        new HttpServer(context).codeLogin(request, new GsonCallBack<LoginResp>() {
            @Override
            public void onSuccess(LoginResp resp) {
                showToast(resp.getMsg());
                // Same storage as login, but here the toast comes first and finish is called
                // before goToActivity; either order ends with this screen closed and MainActivity
                // started.
                if (resp.getCode() == 200) {
                    PreferencesHelper.setInfo("token", resp.getData().getToken());
                    PreferencesHelper.setInfo("uid", resp.getData().getUid() + "");
                    finish();
                    goToActivity(MainActivity.class);
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast(mContext.getString(R.string.network_error));
            }
        });
    }

    @OnClick({R.id.tv_send_code, R.id.tv_login_type, R.id.btn_login, R.id.tv_creat_num, R.id.tv_forget_psd, R.id.ll_wx_login, R.id.tvAgreement, R.id.tvPrivacy})
    public void onViewClicked(View view) {
        // All eight clickable views funnel here, as wired in the view binder, and the view id
        // picks the action.
        switch (view.getId()) {
            case R.id.tv_send_code:
                // The phone field and this button are handed to getCode along with the type
                // argument "5".
                getCode(etPhone, tvSendCode, "5");
                break;
            case R.id.tv_login_type:
                // Switching to code mode shows etCode as plain text and reveals the send-code
                // button; switching back masks it again and hides the button. Each switch empties
                // etCode, so a password is never submitted as a code or the reverse.
                if (passwordLogin) {
                    etCode.setText("");
                    etCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示明文
                    tvSendCode.setVisibility(View.VISIBLE);
                    tvLoginType.setText("手机密码登录");
                    etCode.setHint("请输入验证码");
                    passwordLogin = false;
                } else {
                    etCode.setText("");
                    etCode.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 显示密文
                    tvSendCode.setVisibility(View.GONE);
                    tvLoginType.setText("手机验证码登录");
                    etCode.setHint("请输入密码");
                    passwordLogin = true;
                }
                break;
            case R.id.btn_login:
                if (passwordLogin) {
                    login();
                } else {
                    codeLogin();
                }
                break;
            // Account creation and password recovery open the same screen and are told apart only
            // by the type extra: 1 here and 2 for tv_forget_psd.
            case R.id.tv_creat_num: {
                Intent it = new Intent(context, ForgetPsdAct.class);
                it.putExtra("type", 1);
                startActivity(it);
            }
            break;
            case R.id.tv_forget_psd: {
                Intent it = new Intent(context, ForgetPsdAct.class);
                it.putExtra("type", 2);
                startActivity(it);
            }
            break;
            case R.id.ll_wx_login:
                toWX();
                break;
            // Both document links open WebViewActivity with a url and a title in the extras, which
            // it reads back to load the page and label its bar.
            case R.id.tvAgreement: { // 服务协议
                Bundle bd = new Bundle();
                bd.putString("url", "http://portal.example/app/index/personal");
                bd.putString("title", "服务协议");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtras(bd);
                startActivity(intent);
            }
            break;
            case R.id.tvPrivacy: { // 隐私政策
                Bundle bd = new Bundle();
                bd.putString("url", "http://portal.example/app/index/secret");
                bd.putString("title", "隐私政策");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtras(bd);
                startActivity(intent);
            }
            break;
        }
    }

    /*********************************************************/
    //                       微信登陆
    /*********************************************************/
    //用于微信登录
    private void toWX() {
        // The same app id creates the API object and registers the app; sendReq hands the
        // authorization request to the WeChat app, whose reply comes back later as a
        // WXLoginResultEvent.
        IWXAPI wxapi= WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID",true);
        wxapi.registerApp("YOUR_WX_APP_ID");

        SendAuth.Req  req=new SendAuth.Req();
        req.scope="snsapi_userinfo";
        req.state="wechat_sdk_demo_test";
        wxapi.sendReq(req);
        // The progress dialog stays up until onEventMainThread receives the result.
        showProgressDialog();
    }

    // Brief: 接收事件 WXLoginResultEvent
    // Params: event
    //           -- String code 微信登录成功后返回的code
    // Return:
    public void onEventMainThread(WXLoginResultEvent event){
        // The onEventMainThread name makes the bus deliver this on the main thread. An empty code
        // only closes the dialog; a non-empty one continues to getWXOpenId.
        dismissProgressDialog();
        if (!TextUtils.isEmpty(event.getCode())){
            getWXOpenId(event.getCode());
        }

    }

    // Brief: 获取微信OpenId
    // Params: code 微信登录成功后返回的code
    // Return:
    private void getWXOpenId(String code) {
        showProgressDialog();

        // Builds the token request as a GET query of appid, secret, the received code and
        // grant_type authorization_code, and parses the reply as WXOpenidResp.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token" + "?appid=" + "YOUR_WX_APP_ID";
        url += "&secret=" + "YOUR_WX_APP_SECRET";
        url += "&code=" + code;
        url += "&grant_type=authorization_code";

        HttpUtils utils = new HttpUtils(mContext);
        utils.HttpGet(url, "", WXOpenidResp.class, new GsonCallBack<WXOpenidResp>() {
            @Override
            public void onSuccess(WXOpenidResp response) {
                dismissProgressDialog();
                // A reply without an openid ends the flow silently, with the dialog already
                // dismissed; a non-empty one goes to thirdpartyLogin with type 1.
                if (!TextUtils.isEmpty(response.getOpenid())){
                    // 进行第三方登录
                    System.out.println("opid="+response.getOpenid());
                    thirdpartyLogin(1, response.getOpenid());
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                dismissProgressDialog();
                Log.e("network_error", "getWXOpenId");
                showToast(mContext.getString(R.string.network_error));
            }
        });
    }

    // Brief: 第三方登录
    // Params: type 第三方类型(1：微信), openId 第三方返回的openid
    // Return:
    private void thirdpartyLogin(int type, String openId) {
        showProgressDialog();
        ThirdpartyLoginReq request = new ThirdpartyLoginReq();
        request.setOpenid(openId);
        request.setSftype(type + "");
        new HttpServer(mContext).threeLogin(request, new GsonCallBack<LoginResp>() {
            @Override
            public void onSuccess(LoginResp response) {
                dismissProgressDialog();
                // The server answers 202 when this openid has no phone bound. The openid is then
                // passed to WxPhoneBindAct, which finishes the login there, and this screen stays
                // open underneath.
                if (response.getCode() == 202) { // 需要绑定手机号码
                    Intent it = new Intent(context, WxPhoneBindAct.class);
                    it.putExtra("openid", openId);
                    startActivity(it);
                }else if (response.getCode() == 200) {
                    // Code 200 stores the user and closes this screen; any other code only shows
                    // the server message.
                    keepUserInfo(response.getData());
                    Log.d("network_error", "thirdpartyLogin");
                }else {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                dismissProgressDialog();
                Log.e("network_error", "thirdpartyLogin");
                showToast(mContext.getString(R.string.network_error));
            }
        });
    }

    // Brief: 保存用户信息
    // Params: data - 返回的用户数据
    // Return:
    private void keepUserInfo(LoginResp.DataBean data){
        // 保存信息
        PreferencesHelper.setInfo("uid", "" + data.getId());
        // Writes the same uid and token keys as the phone logins, but the uid comes from getId
        // rather than getUid, and the nickname is also stored under useename.
        PreferencesHelper.setInfo("useename", data.getNickname());
        PreferencesHelper.setInfo("token", data.getToken());
        // 跳转到首页
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
