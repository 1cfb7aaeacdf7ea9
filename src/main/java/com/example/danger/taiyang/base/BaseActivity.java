/*
 * Base for the app's screens. onCreate first sets up the shared preferences store. It then puts
 * the page from getLayoutId into the fl_content frame of act_base and only then calls init, so a
 * subclass can use its views and the back text from init. The other members are helpers the
 * screens call: the back text, starting a screen, toasts, one reused progress dialog, and asking
 * for an SMS code, which on success starts a countdown on the send button.
 */
package com.example.danger.taiyang.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.danger.taiyang.R;
import com.example.danger.taiyang.utils.shares.PreferencesHelper;
import com.okhttplib.HttpInfo;
import com.okhttplib.network.GsonCallBack;
import com.okhttplib.network.HttpServer;
import com.okhttplib.network.request.GetCodeReq;
import com.okhttplib.network.respons.CodeMsgResp;

/**
 * 所有页面的基类：标题栏、布局、跳转、提示、加载框和验证码倒计时
 */
public abstract class BaseActivity extends Activity {

    /**
     * Set to this activity in onCreate and used as the context for toasts, dialogs and intents.
     */
    protected Context mContext;
    private TextView tvBack;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before any subclass code, so PreferencesHelper reads and writes work from init
        // onward in every screen.
        PreferencesHelper.init(getApplicationContext());
        setContentView(R.layout.act_base);
        tvBack = findViewById(R.id.tv_back);
        // With a non-null root the page is attached to fl_content, so the activity's findViewById
        // finds its views.
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.fl_content));
        init();
    }

    protected void setToolBarVisible(boolean visible) {
        tvBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 标题栏的返回文字，点击关闭页面
    protected void setBackTv(String text) {
        tvBack.setText(text);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void goToActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showProgressDialog() {
        // Made on the first call and reused by later ones.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing if the dialog was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // 获取验证码，成功后开始倒计时
    protected void getCode(EditText etPhone, final TextView tvSendCode, String type) {
        // An empty phone field stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(etPhone.getText())) {
            showToast("请输入手机号码");
            return;
        }

        GetCodeReq request = new GetCodeReq();
        request.setMobile(etPhone.getText().toString());
        request.setType(type);
        new HttpServer(getApplicationContext()).getCode(request, new GsonCallBack<CodeMsgResp>() {
            @Override
            public void onSuccess(CodeMsgResp resp) {
                // Only code 200 starts the countdown. The server's message is shown in every case,
                // and a network or parse failure shows network_error instead.
                if (resp.getCode() == 200) {
                    countTime("59000", tvSendCode);
                }
                showToast(resp.getMsg());
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast(getString(R.string.network_error));
            }
        });
    }

    /***
     * 启动倒计时
     */
    protected void countTime(String millis, TextView tv_getcode) {
        // A one-element array lets the anonymous Runnable change the remaining time across runs.
        final long[] time = {Long.parseLong(millis)}; //倒计时总数

        //用Handler做延时
        Handler mHandler = new Handler();

        // The first tick runs on the next main-loop turn, and each tick then reschedules itself
        // 1000 ms later.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (tv_getcode != null) { //没传这个控件就不更新显示

                    long dd, hh, mm, ss; //声明时间单位，然后计算出来，存取的时候为了方便，全部都用毫秒，只有用的时候才换算成时间格式
                    // Splits the remaining ms into days, hours, minutes and seconds, of which only
                    // seconds are shown. For example, 59000 gives 0, 0, 0 and 59, so the label
                    // reads 59s.
                    dd = time[0] / (60 * 60 * 24 * 1000);
                    hh = (time[0] - dd * (60 * 60 * 24 * 1000)) / (60 * 60 * 1000);
                    mm = (time[0] - dd * (60 * 60 * 24 * 1000) - hh * (60 * 60 * 1000)) / (60 * 1000);
                    ss = (time[0] - dd * (60 * 60 * 24 * 1000) - hh * (60 * 60 * 1000) - mm * (60 * 1000)) / (1000);
                    tv_getcode.setText(ss + "s重新获取");
                    // The button stays disabled while counting, so no second code can be
                    // requested.
                    tv_getcode.setEnabled(false);
                }

                // From 59000 the time drops by 1000 per tick. The tick where it is 1000 shows 1s,
                // then at once restores the send text and enables the button, 58 s after the first
                // tick.
                if (time[0] > 1000) {
                    time[0] = time[0] - 1000;  //不到1s就不减了
                } else {
                    tv_getcode.setText("发送验证码");  //倒计时完了就要执行的事了
                    tv_getcode.setEnabled(true);
                    return; //倒计时结束，不再继续
                }

                if (mHandler != null) {
                    mHandler.postDelayed(this, 1000); //每隔1000ms执一次,自己有结束的地方
                }
            }
        });
    }
}
