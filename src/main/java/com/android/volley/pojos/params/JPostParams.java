package com.android.volley.pojos.params;

/** A POST request: its fields go in the form body. */
public abstract class JPostParams extends IParams {
}
