package com.android.volley.pojos.params;

/** A GET request: its fields go in the query string. */
public abstract class JGetParams extends IParams {
}
