/*
 * Signs in with WeChat. WXAPIFactory's sendReq starts WXEntryActivity with a one-time code, and
 * StubServer turns that code into an openid and answers threeLogin. weChatSignIn waits until
 * WXEntryActivity has started the next screen, since that start comes later than the tap. A WeChat
 * user whose openid the server has not bound gets the phone-binding screen; once bound, the same
 * user goes straight to MainActivity.
 */
package com.example.danger.taiyang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.example.danger.taiyang.ui.LoginAct;
import com.example.danger.taiyang.ui.WxPhoneBindAct;
import com.example.danger.taiyang.utils.shares.PreferencesHelper;
import com.example.danger.taiyang.wxapi.WXEntryActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** WeChat sign-in through the WeChat and OAuth stand-ins, phone binding, and a refused sign-in. */
public class WeChatTest extends AppTest {

    // Taps the WeChat button; the WeChat stand-in answers through WXEntryActivity. Returns the next screen.
    private Activity weChatSignIn() throws Exception {
        click(start(LoginAct.class, null), R.id.ll_wx_login);
        assertEquals(WXEntryActivity.class, startNext().getClass());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext();
    }

    @Test
    public void firstSignInBindsPhoneThenGoesStraightIn() throws Exception {
        // A new user name each run, so the server holds no binding for this openid yet.
        System.setProperty("wx.user", "wx" + newPhone());
        Activity bind = weChatSignIn();
        assertEquals(WxPhoneBindAct.class, bind.getClass());
        assertTrue(bind.getIntent().getStringExtra("openid").startsWith("o"));
        click(bind, R.id.btn_confirm);
        waitForToast("请输入手机号码");
        String phone = newPhone();
        type(bind, R.id.et_phone, phone);
        click(bind, R.id.btn_confirm);
        waitFor(bind::isFinishing);
        assertEquals(MainActivity.class, startNext().getClass());
        assertEquals("用户" + phone, PreferencesHelper.getStringData("useename"));
        assertNotNull(PreferencesHelper.getStringData("uid"));

        // Same user, so the same openid, now bound: threeLogin answers 200, and a new token is
        // stored.
        PreferencesHelper.setInfo("token", "");
        assertEquals(MainActivity.class, weChatSignIn().getClass());
        assertFalse(PreferencesHelper.getStringData("token").isEmpty());
    }

    @Test
    public void refusedThirdPartyLoginShowsServerMessage() throws Exception {
        Method thirdpartyLogin = LoginAct.class.getDeclaredMethod("thirdpartyLogin", int.class, String.class);
        thirdpartyLogin.setAccessible(true);
        // StubServer.oauth never issued this openid, so threeLogin answers 400 with 登录失败.
        thirdpartyLogin.invoke(start(LoginAct.class, null), 1, "o-not-issued");
        waitForToast("登录失败");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
