package com.mivaro.sports.modulepublic.bean;

import com.android.volley.request.BaseResult;

/** The key the fingerprint service gives this device. */
public class DeviceFingerprintResult extends BaseResult {
    public boolean success;
    public String key;
}
