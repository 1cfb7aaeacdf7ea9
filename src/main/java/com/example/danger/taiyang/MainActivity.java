/*
 * Home screen: shows the act_main layout inside the base frame and hides the back text in the
 * title bar.
 */
package com.example.danger.taiyang;

import com.example.danger.taiyang.base.BaseActivity;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void init() {
        setToolBarVisible(false);
    }
}
