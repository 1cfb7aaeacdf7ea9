/*
 * Drives LoginAct's start-up under Robolectric. A token saved in PreferencesHelper makes LoginAct
 * finish and open MainActivity without a consent dialog. Without a token, a consent dialog with
 * two tappable links appears on every start until tvAgree is tapped; agreeing stores FIRST=false
 * in the FIRST_FLAG preferences, and after that no dialog is shown. Other tests cover the
 * password/SMS-code switch and the agreement page in WebViewActivity. The steps of the consent
 * test depend on one another, because each start sees the preferences left by the step before.
 */
package com.example.danger.taiyang;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.danger.taiyang.ui.LoginAct;
import com.example.danger.taiyang.ui.WebViewActivity;
import com.example.danger.taiyang.utils.shares.PreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Start, consent dialog, sign-in mode switch, agreement and privacy pages. */
public class ShellTest extends AppTest {

    @Test
    public void savedTokenGoesStraightToMain() {
        PreferencesHelper.init(RuntimeEnvironment.getApplication());
        // The token is written before LoginAct starts, so it is already there when the activity is
        // created.
        PreferencesHelper.setInfo("token", "t1");
        LoginAct act = start(LoginAct.class, null);
        assertTrue(act.isFinishing());
        assertEquals(MainActivity.class, startNext().getClass());
        // Null, so this start showed no consent dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void consentDialogLinksAgreeAndCancel() {
        start(LoginAct.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        // The links are read in span order: the agreement first, then the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Calling onClick directly opens the privacy page without a touch event.
        links[1].onClick(content);
        Activity page = startNext();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_back)).getText().toString());
        assertEquals("http://taiyang.example/app/index/secret", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        click(dialog.findViewById(R.id.tvCancel));
        assertFalse(dialog.isShowing());
        // Cancel stored no consent, so this start builds a fresh dialog.
        start(LoginAct.class, null);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        click(again.findViewById(R.id.tvAgree));
        assertFalse(again.isShowing());
        // The default true treats a missing key as a first start; tvAgree has set the key to
        // false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("FIRST_FLAG", 0).getBoolean("FIRST", true));
        start(LoginAct.class, null);
        // The latest dialog is still the earlier one, so this start showed none.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void loginTypeSwitchesBothWays() {
        LoginAct act = start(LoginAct.class, null);
        EditText code = act.findViewById(R.id.et_code);
        TextView loginType = act.findViewById(R.id.tv_login_type);
        assertEquals(View.GONE, act.findViewById(R.id.tv_send_code).getVisibility());
        click(loginType);
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_send_code).getVisibility());
        assertEquals("请输入验证码", code.getHint().toString());
        assertEquals("手机密码登录", loginType.getText().toString());
        click(loginType);
        assertEquals(View.GONE, act.findViewById(R.id.tv_send_code).getVisibility());
        assertEquals("请输入密码", code.getHint().toString());
        assertEquals("手机验证码登录", loginType.getText().toString());
    }

    @Test
    public void agreementPageShowsTitleLoadsUrlAndGoesBack() {
        click(start(LoginAct.class, null), R.id.tvAgreement);
        // peek leaves the intent queued, so it is still there for startNext() below.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = startNext();
        assertEquals("服务协议", ((TextView) page.findViewById(R.id.tv_back)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://portal.example/app/index/personal", shadowOf(web).getLastLoadedUrl());
        web.loadUrl("http://portal.example/app/index/more"); // the user follows a link, leaves the app and comes back
        getInstrumentation().callActivityOnStop(page);
        // A stop and start do not reload the agreement page; the followed link stays loaded.
        getInstrumentation().callActivityOnStart(page);
        assertEquals("http://portal.example/app/index/more", shadowOf(web).getLastLoadedUrl());
        // With two history entries, the first back press finds an earlier page and the activity
        // stays open. The second back press finishes the activity.
        shadowOf(web).pushEntryToHistory("http://portal.example/app/index/personal");
        shadowOf(web).pushEntryToHistory("http://portal.example/app/index/more");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }
}
