package com.mivaro.sports.modulepublic.bean;

import com.android.volley.request.BaseResult;

/** The answer of the shop's sign-in: errorCode 0 and where to go signed in, else a URL-encoded message. */
public class ThirdPartyLoginResult extends BaseResult {
    public int errorCode;
    public String message;
    public Result result;

    public static class Result {
        public String redirectUrl;
    }
}
