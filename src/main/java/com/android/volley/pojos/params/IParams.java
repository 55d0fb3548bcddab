package com.android.volley.pojos.params;

import com.android.volley.pojos.result.IResult;

/**
 * A request: its public fields are its parameters, {@link #getHost()} + {@link #getAction()} its address,
 * and {@link #getResultClass()} the type its JSON answer is read into. The tags travel with the request
 * and come back on its result or error; they are not parameters.
 */
public abstract class IParams {
    /**
     * Transient, so field-based serializers that skip such fields, as Gson does by default, never
     * take the tags for parameters.
     */
    private transient Object tag;
    private transient Object tag2;

    public abstract String getAction();

    /** The host before the action; null means the community API root. */
    public String getHost() {
        return null;
    }

    /** Whether the last good answer is kept and served when the network fails. */
    public boolean isCache() {
        // Off unless a request overrides it.
        return false;
    }

    public abstract Class<? extends IResult> getResultClass();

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
