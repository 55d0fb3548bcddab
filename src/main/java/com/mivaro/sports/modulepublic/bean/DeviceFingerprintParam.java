package com.mivaro.sports.modulepublic.bean;

import com.android.volley.pojos.params.JPostParams;
import com.android.volley.pojos.result.IResult;
import com.pp.sports.utils.AppUtils;

/**
 * Reports this device's ids to the fingerprint service; odin is made of the others. imei and mac
 * are not readable by apps on current Android and go empty.
 */
public class DeviceFingerprintParam extends JPostParams {
    public String odin;
    public String imei = "";
    public String androidId = AppUtils.getDeviceId();
    public String mac = "";

    @Override
    public String getAction() {
        return "/device/fingerprint";
    }

    @Override
    public Class<? extends IResult> getResultClass() {
        return DeviceFingerprintResult.class;
    }
}
