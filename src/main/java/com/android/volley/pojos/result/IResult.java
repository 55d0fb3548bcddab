package com.android.volley.pojos.result;

/** Marks a type that a request's JSON answer is read into. */
public interface IResult {
}
