/*
 * Custom-scheme deep links; the post link carries fixed clubId and id parameters.
 */
package com.mivaro.community.config;

public interface DeepLinks {
    String postDetailLink = "pptvsports://page/post/show/?clubId=cd8160e290744bbbb159517d71d8ae80&id=77de3b0cd32944328df6d7abdba86472";
    String subjectLink = "pptvsports://page/new/community/subject";
}
