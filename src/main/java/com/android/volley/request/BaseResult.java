package com.android.volley.request;

import com.android.volley.pojos.result.IResult;

/** The common answer: retCode "0" is success, retMsg says why not. Carries the request's tags. */
public class BaseResult implements IResult {
    /**
     * Test success with "0".equals(retCode), so a missing retCode counts as failure.
     */
    public String retCode;
    public String retMsg;
    /**
     * Transient, so JSON readers that skip such fields leave the tags alone.
     */
    private transient Object tag;
    private transient Object tag2;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag2() {
        return tag2;
    }

    public void setTag2(Object tag2) {
        this.tag2 = tag2;
    }
}
