package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The base of a screen with its own layout (getLayoutId): it sets it itself, and gives the screen a
 * main-thread handler whose messages go to handleMessage.
 */
public abstract class BaseNmActivity extends BaseActivity {
    protected Handler handler;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on the main looper, so handleMessage runs on the main thread whatever thread sends
        // the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseNmActivity.this.handleMessage(BaseNmActivity.this, msg);
            }
        };
        // The layout is set here, so subclass code after super.onCreate can find its views.
        setContentView(getLayoutId());
    }

    public void handleMessage(BaseNmActivity activity, Message msg) {
    }

    /** Whether a swipe from the edge may close the screen. */
    public boolean canSlideBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message and runnable, so none runs after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
