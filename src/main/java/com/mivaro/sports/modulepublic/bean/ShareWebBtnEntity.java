package com.mivaro.sports.modulepublic.bean;

/** A button a web page adds to the share board: its label and the page's script it runs. */
public class ShareWebBtnEntity {
    public String name;
    public String jsMethod;
}
