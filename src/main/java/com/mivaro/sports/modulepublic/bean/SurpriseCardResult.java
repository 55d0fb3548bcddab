package com.mivaro.sports.modulepublic.bean;

import com.android.volley.request.BaseResult;

/** The star card a reader gets as a surprise. */
public class SurpriseCardResult extends BaseResult {
    public StarCardInfoEntity data;
}
