// Stand-in for the WeChat SDK (a sign-in service, not served here): WeChat's answer.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
}
