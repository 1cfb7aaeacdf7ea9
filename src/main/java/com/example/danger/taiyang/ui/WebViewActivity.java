/*
 * Shows a web page whose url and title come from the launching intent's extras, as sent by the
 * login screen's agreement and privacy links. init labels the bar, and onStart configures the
 * WebView and loads the url only on first start. The two client classes keep link taps inside the
 * view and drive the progress bar. Back, by key or by onBackListener, steps through the page
 * history before closing the screen, and onDestroy takes the WebView down.
 */
package com.example.danger.taiyang.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.danger.taiyang.R;
import com.example.danger.taiyang.base.BaseActivity;

/**
 * 网页展示页面，按返回键时先返回网页的上一页
 */
public class WebViewActivity extends BaseActivity {
    @Bind(R.id.webview)
    WebView mWebView;

    @Bind(R.id.myProgressBar)
    ProgressBar mBar;

    @Override
    protected int getLayoutId() {
        return R.layout.webview;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        // A missing title extra becomes an empty string in getTitleStr, so this falls back to a
        // fixed label instead of a blank bar.
        if(!getTitleStr().isEmpty()){
            setBackTv(getTitleStr());
        }else {
            setBackTv("服务协议、隐私政策");
        }
    }

    /**
     * 得到标题
     * @return  返回设置的标题
     */
    private String getTitleStr() {
        String title = getIntentExtras().getString("title");
        if (title == null) {
            title = "";
        }
        return title;
    }

    private String getUrl(){
        return getIntentExtras().getString("url");
    }

    private Bundle getIntentExtras(){
        return getIntent().getExtras();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The WebView's getUrl stays null until a page has been loaded, so returning from another
        // screen keeps the current page and its history instead of reloading the start url.
        if (mWebView.getUrl() == null) { // 回到本页时保留已打开的网页
            setWebViewSetting();
        }
    }
    private void setWebViewSetting(){
        // 聚焦
        mWebView.requestFocus();
        // 支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //缩放按钮控制
        mWebView.getSettings().setBuiltInZoomControls(true);
        // 可以加载js
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 不加载缓存内容
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        /** 排列
         * NORMAL:正常显示不做任何渲染,
         * SINGLE_COLUMN:适应内容大小,无水平滚动条,
         * NARROW_COLUMNS:适应内容大小,有水平滚动条
         */
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 使用宽视口
        mWebView.getSettings().setUseWideViewPort(true);
        // 加载到缩放至屏幕的宽或高
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // 设置进度监听和页面跳转处理
        mWebView.setWebChromeClient(new HelloWebChromeClient());
        mWebView.setWebViewClient(new HelloWebViewClient());
        // 加载url
        mWebView.loadUrl(getUrl());
    }
    /**
     * Web视图
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url in this view and returning true keeps each followed link inside the
            // WebView rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 载入进度监听器
     */
    private class HelloWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden. Any lower value shows it again if hidden and sets its
            // progress, so a new navigation after a finished one brings the bar back.
            if(newProgress == 100){
                System.out.println("页面加载完成！");
                mBar.setVisibility(View.GONE);
            }else{
                if(View.GONE == mBar.getVisibility()){
                    mBar.setVisibility(View.VISIBLE);
                }
                mBar.setProgress(newProgress);
                System.out.println("页面加载中...");
            }
        }
    }
    /**
     * Android中按返回键时会执行Activity中的onKeyDown事件，
     * 所以在webView上点击返回的话你需要继承onKeyDown（）方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history steps the WebView back and consumes the key; otherwise
        // onBackPressed closes the screen and the call still falls through to the superclass
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();// 返回前一个页面
                return true;
            }else {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 销毁Webview
     */
    @Override
    protected void onDestroy() {
        // The view is detached from its parent before loading is stopped and it is destroyed, and
        // all of this runs before super.onDestroy.
        if (mWebView != null) {
            mWebView.clearCache(true);
            ViewParent parent = mWebView.getParent();
            if(parent != null){
                ((ViewGroup)parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 返回事件
     *
     */
    public class onBackListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Applies the same rule as the back key, for a click listener that a toolbar or button
            // can use.
            if (mWebView.canGoBack()) { // 返回前一个页面
                mWebView.goBack();
            } else {
                onBackPressed();
            }
        }
    }

}
