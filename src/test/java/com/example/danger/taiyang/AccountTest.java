/*
 * End-to-end tests that drive the real screens against the test server. They create an account,
 * sign in by password or SMS code, reset a password, and check the server's refusals. Each flow
 * starts LoginAct, follows the screen it opens, types, clicks, and waits for the toast built from
 * the server's message. SMS codes are read back from the server log, and random phone numbers keep
 * the tests apart.
 */
package com.example.danger.taiyang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.example.danger.taiyang.ui.ForgetPsdAct;
import com.example.danger.taiyang.ui.LoginAct;
import com.example.danger.taiyang.utils.shares.PreferencesHelper;

import org.junit.Test;

import java.time.Duration;

/** Against the stand-in server: accounts, passwords and SMS codes. */
public class AccountTest extends AppTest {

    // Opens ForgetPsdAct from the login screen (1: create account, 2: forgot password) and sends the form.
    private Activity submit(int link, String phone, String password, boolean rightCode) throws Exception {
        click(start(LoginAct.class, null), link);
        Activity form = startNext();
        type(form, R.id.et_phone, phone);
        click(form, R.id.tv_send_code);
        waitForToast("验证码已发送");
        // The code type follows the link, 1 for tv_creat_num and 2 otherwise, matching the type
        // that ForgetPsdAct sends.
        String code = smsCode(phone, link == R.id.tv_creat_num ? "1" : "2");
        // A wrong code is made by appending a digit, so 123456 becomes 1234560 and can never
        // match.
        type(form, R.id.et_code, rightCode ? code : code + "0");
        type(form, R.id.et_psd, password);
        // Returns without waiting for the answer, so callers wait for the toast themselves.
        click(form, R.id.btn_confirm);
        return form;
    }

    private LoginAct passwordLogin(String phone, String password) {
        LoginAct act = start(LoginAct.class, null);
        type(act, R.id.et_phone, phone);
        type(act, R.id.et_code, password);
        click(act, R.id.btn_login);
        return act;
    }

    private static void refused(Activity activity, String msg) throws Exception {
        waitForToast(msg);
        // A refusal must leave the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void createAccountThenSignInWithPassword() throws Exception {
        String phone = newPhone();
        Activity form = submit(R.id.tv_creat_num, phone, "pw1", true);
        assertEquals("注册账号", ((TextView) form.findViewById(R.id.tv_back)).getText().toString());
        waitForToast("注册成功");
        assertTrue(form.isFinishing());

        // An empty password is stopped before any request, and the screen stays open.
        assertFalse(passwordLogin(phone, "").isFinishing());
        waitForToast("请输入密码");
        LoginAct act = passwordLogin(phone, "pw1");
        // A good login closes the screen and opens MainActivity, and the saved token and uid are
        // checked afterward.
        waitFor(act::isFinishing);
        assertEquals(MainActivity.class, startNext().getClass());
        assertFalse(PreferencesHelper.getStringData("token").isEmpty());
        assertNotNull(PreferencesHelper.getStringData("uid"));
    }

    @Test
    public void forgotPasswordReplacesTheOldOne() throws Exception {
        String phone = newPhone();
        submit(R.id.tv_creat_num, phone, "old", true);
        waitForToast("注册成功");
        Activity form = submit(R.id.tv_forget_psd, phone, "new", true);
        assertEquals("忘记密码", ((TextView) form.findViewById(R.id.tv_back)).getText().toString());
        waitForToast("密码已修改");
        assertTrue(form.isFinishing());
        // The old password fails only after the reset, which shows the reset replaced it.
        refused(passwordLogin(phone, "old"), "密码错误");
        LoginAct act = passwordLogin(phone, "new");
        waitFor(act::isFinishing);
    }

    @Test
    public void smsCodeCountsDownAndSignsIn() throws Exception {
        String phone = newPhone();
        submit(R.id.tv_creat_num, phone, "pw", true);
        waitForToast("注册成功");
        LoginAct act = start(LoginAct.class, null);
        click(act, R.id.tv_login_type);
        TextView sendCode = act.findViewById(R.id.tv_send_code);
        // With the phone still empty, getCode stops at its own check and sends nothing.
        click(sendCode);
        waitForToast("请输入手机号码");
        type(act, R.id.et_phone, phone);
        click(sendCode);
        waitForToast("验证码已发送");
        // Right after the answer, the first tick has shown 59s and disabled the button.
        assertEquals("59s重新获取", sendCode.getText().toString());
        assertFalse(sendCode.isEnabled());
        // Moves the main looper's clock 60 s, past the 58 s the countdown needs, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", sendCode.getText().toString());
        assertTrue(sendCode.isEnabled());

        // Reads the newest code sent to this phone under type "5", and the appended digit makes it
        // wrong on purpose.
        type(act, R.id.et_code, smsCode(phone, "5") + "0");
        click(act, R.id.btn_login);
        refused(act, "验证码错误");
        type(act, R.id.et_code, smsCode(phone, "5"));
        click(act, R.id.btn_login);
        waitFor(act::isFinishing);
        assertEquals(MainActivity.class, startNext().getClass());
    }

    @Test
    public void serverRefusals() throws Exception {
        String phone = newPhone();
        // Opened with no intent, so type defaults to 1, and the empty-field checks run before any
        // request.
        Activity form = start(ForgetPsdAct.class, null);
        click(form, R.id.btn_confirm);
        waitForToast("请输入手机号码");
        type(form, R.id.et_phone, phone);
        click(form, R.id.btn_confirm);
        waitForToast("请输入验证码");

        // The server refuses, with the form still open, a reset for an unknown phone, a wrong
        // code, and a second registration of the same phone.
        refused(submit(R.id.tv_forget_psd, phone, "pw", true), "账号不存在");
        refused(submit(R.id.tv_creat_num, phone, "pw", false), "验证码错误");
        submit(R.id.tv_creat_num, phone, "pw", true);
        waitForToast("注册成功");
        refused(submit(R.id.tv_creat_num, phone, "pw", true), "该手机号已注册");
    }
}
