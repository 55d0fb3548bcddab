package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens links: a link whose address (before the query) is a registered route starts that route's
 * activity, with the link's query parameters as string extras; any other link is handed to the
 * system as a view intent.
 */
public class ActivityRouter {
    /**
     * Keys are exact addresses without a query; adding the same address again replaces its class.
     */
    private static final Map<String, String> routes = new LinkedHashMap<>();

    public static void addRoute(String uri, String className) {
        routes.put(uri, className);
    }

    public static void route(String url, Context context, String from, boolean unused) {
        if (url == null || url.isEmpty() || context == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        int query = url.indexOf('?');
        String className = routes.get(query < 0 ? url : url.substring(0, query));
        Intent intent;
        if (className != null) {
            intent = new Intent().setClassName(context, className);
            for (String name : uri.getQueryParameterNames()) {
                // For a repeated parameter, only its first value is passed.
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // Starting from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A link nothing can open is dropped silently.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no installed activity can open this link
        }
    }
}
