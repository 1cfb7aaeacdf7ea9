/*
 * Dialog base whose subclasses supply the layout id and the setup steps. windowDeploy sets the
 * window's size and gravity, and setOnClickListener wires a view by id to this dialog.
 */
package com.example.danger.taiyang.view.basedlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 对话框基类：设置布局后依次调用 initWindow、initView、initData，点击交给 onViewClick
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract void initWindow();

    protected abstract int initLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void onViewClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window feature requests once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(initLayoutId());
        initWindow();
        initView();
        initData();
    }

    protected void windowDeploy(int width, int height, int gravity) {
        Window window = getWindow();
        window.setLayout(width, height);
        window.setGravity(gravity);
    }

    protected void setOnClickListener(int id) {
        // Needs the content set first, so call it from initView or later.
        findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }
}
