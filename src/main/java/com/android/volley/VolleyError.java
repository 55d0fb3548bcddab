package com.android.volley;

/** A failed request: the transport or parse failure, with the request's tags. */
public class VolleyError extends Exception {
    private final Object tag;
    private final Object tag2;

    /**
     * Either tag may be null; the getters return them exactly as passed.
     */
    public VolleyError(Throwable cause, Object tag, Object tag2) {
        super(cause);
        this.tag = tag;
        this.tag2 = tag2;
    }

    public Object getTag() {
        return tag;
    }

    public Object getTag2() {
        return tag2;
    }
}
