// Stand-in for com.okhttplib.HttpInfo of the okhttplib library, which no registry serves:
// what a failed request hands to GsonCallBack.onFailure. The app reads nothing from it.
package com.okhttplib;

public class HttpInfo {
}
