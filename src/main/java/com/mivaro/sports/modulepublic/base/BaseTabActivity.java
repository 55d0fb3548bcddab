package com.mivaro.sports.modulepublic.base;

/** The base of a screen that hosts the tabs of a section. */
public abstract class BaseTabActivity extends BaseActivity {
}
