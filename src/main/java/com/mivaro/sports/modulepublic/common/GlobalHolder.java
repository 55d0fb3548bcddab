package com.mivaro.sports.modulepublic.common;

import android.app.Activity;

/** The screen that the community home hands its back presses to, while one is set. */
public class GlobalHolder {
    public static Activity backPressTarget;
}
