// Stand-in for Umeng one-tap sign-in (com.umeng.umverify), not served here: receives each result
// as a JSON string (see UMTokenRet).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
