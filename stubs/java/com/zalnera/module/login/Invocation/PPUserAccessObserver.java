/*
 * Stand-in for the host app's sign-in (com.zalnera.module.login): the subscribers that
 * PPUserAccessManager tells of each sign-in and sign-out.
 */
package com.zalnera.module.login.Invocation;

import java.util.ArrayList;
import java.util.List;

public class PPUserAccessObserver {
    private static final List<IUserAccessSubscriber> subscribers = new ArrayList<>();

    public static synchronized void subscribe(IUserAccessSubscriber subscriber) {
        if (subscriber != null && !subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public static synchronized void unSubscribe(IUserAccessSubscriber subscriber) {
        subscribers.remove(subscriber);
    }

    static void notifyLogin(boolean login) {
        List<IUserAccessSubscriber> copy;
        synchronized (PPUserAccessObserver.class) {
            copy = new ArrayList<>(subscribers);
        }
        for (IUserAccessSubscriber subscriber : copy) {
            if (login) {
                subscriber.onLoginSuccess();
            } else {
                subscriber.onLogout();
            }
        }
    }
}
