/*
 * Binds ForgetPsdAct for ButterKnife. It finds the three input fields and the send-code text by id
 * and stores them in the activity. It sends clicks on the send-code text and the confirm button to
 * onViewClicked through one debouncing listener. unbind clears the stored fields.
 */
package com.example.danger.taiyang.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.danger.taiyang.R;

public class ForgetPsdAct$$ViewBinder<T extends ForgetPsdAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_psd, "field 'etPsd'");
    target.etPsd = finder.castView(view, R.id.et_psd, "field 'etPsd'");
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = finder.castView(view, R.id.tv_send_code, "field 'tvSendCode'");
    // One listener serves both views, so onViewClicked tells them apart by view id.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    view.setOnClickListener(listener);
    // Only the listener is attached here, and the confirm button is not kept in any field.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view.setOnClickListener(listener);
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etCode = null;
    target.etPsd = null;
    target.tvSendCode = null;
  }
}
