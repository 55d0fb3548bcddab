package com.android.volley.task;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;

/** Where a request's answer or failure is handed, on the main thread. */
public interface ICallBackData {
    void resolveResultData(IResult result);

    /**
     * The error carries the failure as its cause, along with the request's tags.
     */
    void onRequestError(VolleyError error);
}
