/*
 * Binds the WebView and progress bar of WebViewActivity by id, failing through the finder if
 * either is missing; unbind clears both fields so the activity stops holding the views.
 */
package com.example.danger.taiyang.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.example.danger.taiyang.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'mBar'");
    target.mBar = finder.castView(view, R.id.myProgressBar, "field 'mBar'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mBar = null;
  }
}
