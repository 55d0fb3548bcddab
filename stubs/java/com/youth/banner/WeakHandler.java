/*
 * Stand-in for youth Banner 1.4.9 (com.youth.banner, not served): a main-thread Handler whose queue holds posted
 * runnables only weakly, so a pending post does not keep its owner alive; this object keeps them while it lives.
 */
package com.youth.banner;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Runnable, Runnable> posted = new HashMap<>();

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        Runnable weak = posted.remove(r);
        if (weak != null) {
            handler.removeCallbacks(weak);
        }
    }

    /** With a null token, drops every pending post. */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
        if (token == null) {
            posted.clear();
        }
    }

    private Runnable wrap(Runnable r) {
        Runnable weak = posted.get(r);
        if (weak == null) {
            final WeakReference<Runnable> ref = new WeakReference<>(r);
            weak = new Runnable() {
                @Override
                public void run() {
                    Runnable target = ref.get();
                    if (target != null) {
                        target.run();
                    }
                }
            };
            posted.put(r, weak);
        }
        return weak;
    }
}
