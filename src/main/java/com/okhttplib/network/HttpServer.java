/*
 * Maps each backend call to a POST on BASE_URL plus a path. The request object's fields are sent
 * as a form, and the answer is parsed into the given response type. Each instance makes its own
 * HttpUtils, whose callbacks arrive on the context's main looper. The login calls return
 * LoginResp, and the code, register and password calls return CodeMsgResp.
 */
package com.okhttplib.network;

import android.content.Context;

import com.okhttplib.network.request.CodeLoginReq;
import com.okhttplib.network.request.ForgetPsdReq;
import com.okhttplib.network.request.GetCodeReq;
import com.okhttplib.network.request.LoginNumPsdReq;
import com.okhttplib.network.request.ThirdpartyLoginReq;
import com.okhttplib.network.request.WxBindPhoneReq;
import com.okhttplib.network.respons.CodeMsgResp;
import com.okhttplib.network.respons.LoginResp;

/**
 * 后台接口
 */
public class HttpServer {
    private static final String BASE_URL = "http://taiyang.example/api/";
    /**
     * Holds the main-thread handler through which results are delivered.
     */
    private HttpUtils utils;

    public HttpServer(Context context) {
        utils = new HttpUtils(context);
    }

    // 账号密码登录
    public void login(LoginNumPsdReq request, GsonCallBack<LoginResp> callBack) {
        utils.HttpPost(BASE_URL + "login", request, LoginResp.class, callBack);
    }

    // 获取验证码
    public void getCode(GetCodeReq request, GsonCallBack<CodeMsgResp> callBack) {
        utils.HttpPost(BASE_URL + "getCode", request, CodeMsgResp.class, callBack);
    }

    // 验证码登录
    public void codeLogin(CodeLoginReq request, GsonCallBack<LoginResp> callBack) {
        utils.HttpPost(BASE_URL + "codeLogin", request, LoginResp.class, callBack);
    }

    // 注册
    public void register(ForgetPsdReq request, GsonCallBack<CodeMsgResp> callBack) {
        // register and forgetPsd share ForgetPsdReq, which carries mobile, yzm and password.
        utils.HttpPost(BASE_URL + "register", request, CodeMsgResp.class, callBack);
    }

    // 忘记密码
    public void forgetPsd(ForgetPsdReq request, GsonCallBack<CodeMsgResp> callBack) {
        utils.HttpPost(BASE_URL + "forgetPsd", request, CodeMsgResp.class, callBack);
    }

    // 第三方登录
    public void threeLogin(ThirdpartyLoginReq request, GsonCallBack<LoginResp> callBack) {
        utils.HttpPost(BASE_URL + "threeLogin", request, LoginResp.class, callBack);
    }

    // 第三方登录绑定手机
    public void threeBindLogin(WxBindPhoneReq request, GsonCallBack<LoginResp> callBack) {
        utils.HttpPost(BASE_URL + "threeBindLogin", request, LoginResp.class, callBack);
    }
}
