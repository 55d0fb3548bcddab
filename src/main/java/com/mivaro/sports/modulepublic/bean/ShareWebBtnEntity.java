package com.mivaro.sports.modulepublic.bean;

/** A button a web page adds to the share board. */
public class ShareWebBtnEntity {
}
