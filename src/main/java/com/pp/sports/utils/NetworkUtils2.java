/*
 * Answers the network check without a context by using the one held by AppContextHolder.
 */
package com.pp.sports.utils;

import com.mivaro.sports.modulepublic.app.AppContextHolder;

/** NetworkUtils for the application's context. */
public class NetworkUtils2 {
    public static boolean isNetworkAvailable() {
        // A null held context makes the answer false.
        return NetworkUtils.isNetworkAvailable(AppContextHolder.getInstance().getContext());
    }
}
