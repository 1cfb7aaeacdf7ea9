/*
 * Builds and shows a consent dialog: the constructor captures the default display, and builder()
 * inflates the agreement layout. It then turns the two bracketed titles in the fixed notice into
 * blue clickable links, wires the agree and cancel buttons, and sizes the card from the display.
 * Each link opens WebViewActivity with url and title extras. builder() must run before
 * setCancelable, setCanceledOnTouchOutside or show, because it is what creates the Dialog those
 * methods call into.
 */
package com.example.danger.taiyang.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.danger.taiyang.R;
import com.example.danger.taiyang.ui.WebViewActivity;

public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private RelativeLayout lLayout_bg;
    private TextView textView;
    private Display display;
    private TextView tvAgree,tvCancel;
    /**
     * The link offsets in setContentText depend on this wording: the first 《 must start 《用户协议》,
     * followed directly by 和 and then 《隐私政策》.
     */
    private static final String contentText = "在使用前，请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向您提供内容分析等服务，我们需要收集您的设备信息、操作日志等个人信息。您可以在“手机设置”中查看、变更、删除个人信息并管理您的授权。您可仔细阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";


    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The display is read once here, and builder() later uses it to size the dialog.
        display = windowManager.getDefaultDisplay();
    }

    @SuppressWarnings("deprecation")
    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_agreement, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        textView = view.findViewById(R.id.tvContent);
        // Must come after the tvContent lookup, because setContentText writes into textView.
        setContentText(contentText);
        // The button lookups must come before initListener below, which attaches click handlers to
        // these two fields.
        tvAgree = view.findViewById(R.id.tvAgree);
        tvCancel = view.findViewById(R.id.tvCancel);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        initListener(view);


        // Sizes the card to three quarters of the display width and half its height; on a 1080 by
        // 1920 display that gives 810 by 960 pixels.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.75), (int) (display.getHeight() * 0.5)));

        return this;
    }

    private void setContentText(String text) {

        // Both link ranges are anchored on the first 《 in the text.
        int agreementStart = text.indexOf("《");

        SpannableString spanableInfo = new SpannableString(text);

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens WebViewActivity from the stored context, passing the page address and
                // title as extras.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://taiyang.example/app/index/personal");
                bundle.putString("title", "用户协议");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // super applies the default link styling first, and these lines then override it
                // with a fixed blue and no underline; the privacy link does the same.
                textPaint.setColor(Color.parseColor("#5897f7"));
                textPaint.setUnderlineText(false);

            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://taiyang.example/app/index/secret");
                bundle.putString("title", "隐私政策");
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor("#5897f7"));
                textPaint.setUnderlineText(false);

            }
        };
        // End offsets are exclusive, so agreementStart to agreementStart + 6 covers the six
        // characters of 《用户协议》 including both brackets; + 6 is the 和, so the privacy link spans +
        // 7 to + 13, the six characters of 《隐私政策》.
        spanableInfo.setSpan(agreementSpan, agreementStart, agreementStart + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(privacySpan, agreementStart + 7, agreementStart + 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        textView.setText(spanableInfo);
        textView.setMovementMethod(LinkMovementMethod.getInstance());// 不设置 没有点击事件

    }


    /**
     * Both setters delegate to the Dialog made in builder() and return this so they can be chained
     * after it.
     */
    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    private void initListener(View v) {
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing commits FIRST = false to the FIRST_FLAG preferences synchronously
                // before dismissing; cancel below only dismisses and leaves the flag as it was.
                context.getSharedPreferences("FIRST_FLAG", 0).edit().putBoolean("FIRST", false).commit();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * builder() must have run first, otherwise dialog is still null here.
     */
    public void show() {
        dialog.show();
    }
}
