/*
 * Result callback for HttpUtils requests: the parsed answer, or a failure.
 */
package com.okhttplib.network;

import com.okhttplib.HttpInfo;

/**
 * 请求结果，两个方法都在主线程回调
 */
public interface GsonCallBack<T> {

    void onSuccess(T t);

    void onFailure(HttpInfo info);
}
