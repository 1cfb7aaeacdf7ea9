/*
 * Binds WxPhoneBindAct for ButterKnife: it stores the phone field and sends debounced
 * confirm-button clicks to the no-argument onViewClicked. unbind clears the phone field.
 */
package com.example.danger.taiyang.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.danger.taiyang.R;

public class WxPhoneBindAct$$ViewBinder<T extends WxPhoneBindAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    // The handler takes no view, because only this one button is wired to it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
  }
}
