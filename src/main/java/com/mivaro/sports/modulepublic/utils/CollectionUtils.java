package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.mivaro.mmds.Collector;
import com.mivaro.sports.modulepublic.app.AppContextHolder;
import com.zalnera.module.login.Invocation.PPUserAccessManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Locale;

/**
 * Lists, counts, image addresses and the device's risk data.
 *
 * Image addresses: an image is fetched at its address, given a scheme when it has none ("//host/a"
 * is "http://host/a"). The image service sizes it from the query: the first value a caller adds is
 * the width (w), a second one the quality (q); w and h together ask for that box. The original image
 * is the address without these.
 */
public class CollectionUtils {
    private static final String TAG = "CollectionUtils";
    private static final String PREFS = "device";

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /** Only digits, at least one. */
    public static boolean isNumeric(String text) {
        // Whole-string match: "007" is true; "", "12a", "-1" and "1.5" are false.
        return text != null && text.matches("[0-9]+");
    }

    /** A count as shown: whole below ten thousand, else in tens of thousands with one decimal, e.g. 12345 is "1.2w". */
    public static String formatCount(double count) {
        // Below ten thousand the fraction is cut, not rounded: 9999.9 shows "9999". Math.abs gives
        // negatives the same threshold.
        if (Math.abs(count) < 10000) {
            return String.valueOf((long) count);
        }
        // Rounded to one decimal and a trailing ".0" dropped: 20000 is "2w", and 99999 is "10w".
        String text = String.format(Locale.US, "%.1f", count / 10000);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + "w";
    }

    /** A count given as text; text that is no number is shown as it is. */
    public static String formatCount(String count) {
        // A null count throws on trim and is caught, giving "". Text that does not parse is
        // returned unchanged.
        try {
            return formatCount(Double.parseDouble(count.trim()));
        } catch (RuntimeException e) {
            return count == null ? "" : count;
        }
    }

    /** The content with each uuid placeholder (uuids, comma-separated, in order) taken out. */
    public static String buildContent(String uuids, String content) {
        String result = content == null ? "" : content;
        if (!TextUtils.isEmpty(uuids)) {
            // Only the first occurrence of each uuid is removed. Empty entries, as from ",,", are
            // skipped.
            for (String uuid : uuids.split(",")) {
                int at = uuid.isEmpty() ? -1 : result.indexOf(uuid);
                if (at >= 0) {
                    result = result.substring(0, at) + result.substring(at + uuid.length());
                }
            }
        }
        return result;
    }

    public static String formatImageUrl(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        return url.startsWith("//") ? "http:" + url : url;
    }

    /** The image with one more sizing value: the width first, then the quality. */
    public static String formatImageUrl(String url, String value) {
        url = formatImageUrl(url);
        if (TextUtils.isEmpty(value) || url.isEmpty()) {
            return url;
        }
        // The first value is the width. Once the address has a w, the value goes in as q, and a
        // third call adds a second q.
        return appendQuery(url, (Uri.parse(url).getQueryParameter("w") == null ? "w=" : "q=") + value);
    }

    /** The image fitted to width by height; an empty size leaves that side free. */
    public static String resizeImageUrl(String url, String width, String height) {
        url = formatImageUrl(url);
        if (!TextUtils.isEmpty(width) && !url.isEmpty()) {
            url = appendQuery(url, "w=" + width);
        }
        if (!TextUtils.isEmpty(height) && !url.isEmpty()) {
            url = appendQuery(url, "h=" + height);
        }
        return url;
    }

    public static String getOriginalUrl(String url) {
        url = formatImageUrl(url);
        Uri uri = Uri.parse(url);
        if (uri.getQuery() == null) {
            return url;
        }
        // The query is rebuilt name by name, so every other parameter keeps all its values. Only
        // w, h and q are left out.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"w".equals(name) && !"h".equals(name) && !"q".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }

    private static String appendQuery(String url, String pair) {
        // The pair goes before any fragment: "a#f" plus "w=1" is "a?w=1#f". It is appended as
        // given, so callers encode the values.
        int fragment = url.indexOf('#');
        String head = fragment < 0 ? url : url.substring(0, fragment);
        String tail = fragment < 0 ? "" : url.substring(fragment);
        return head + (head.contains("?") ? "&" : "?") + pair + tail;
    }

    /** Height over width of a video cover. */
    public static float getVideoRatio() {
        // 0.5625: a cover 320 wide is 180 high.
        return 9f / 16f;
    }

    /** Width over height of a list picture. */
    public static float getImageAspectRatio() {
        return 1.5f;
    }

    /** Height over width of the banner. */
    public static float getBannerRatio() {
        return 0.4f;
    }

    /** The page again, for the signed-in user: their name and token go with it. */
    public static String buildLoginUrl(String url) {
        // Signed out, the address comes back unchanged. Name and token are encoded as query
        // values.
        if (TextUtils.isEmpty(url) || !PPUserAccessManager.isLogin()) {
            return url;
        }
        PPUserAccessManager.Account user = PPUserAccessManager.getUser();
        return appendQuery(url, "username=" + Uri.encode(user.getName()) + "&token=" + Uri.encode(user.getToken()));
    }

    /** The picture in the file at path, or null. */
    public static BitmapDrawable getBitmapDrawable(Context context, String path) {
        // decodeFile gives null for a missing or unreadable file, so both cases return null.
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Draws the activity under a see-through status bar, or gives the bar back. */
    public static void setImmersive(boolean immersive, Activity activity) {
        if (immersive) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Downloads the picture, in the background, into the app's pictures folder. */
    public static void savePicture(Context context, final String url) {
        // Null when external storage is not available; nothing is saved then.
        final File dir = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (TextUtils.isEmpty(url) || dir == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = Uri.parse(url).getLastPathSegment();
                // The time prefix keeps two saves of the same name apart. An address with no last
                // path segment is saved as "picture".
                File file = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "picture" : name));
                // The original image is fetched, without w, h or q sizing.
                try (InputStream in = new URL(getOriginalUrl(url)).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the copy.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    Log.i(TAG, "picture saved to " + file);
                } catch (Exception e) {
                    // Failures are only logged with the source address; the caller is not told.
                    Log.w(TAG, "picture not saved: " + url, e);
                }
            }
        }).start();
    }

    /**
     * The device's risk data for the scene, sent with posts, remarks, praises and votes. The risk
     * collector's service is outside the module: the data is logged and goes only with the request.
     */
    public static String getDetectData(Collector.SCENE scene) {
        // Locale.US keeps the lowercased scene name the same in every locale. Example:
        // "scene=post;model=X;os=9".
        String data = "scene=" + scene.name().toLowerCase(Locale.US) + ";model=" + Build.MODEL + ";os=" + Build.VERSION.RELEASE;
        Log.i("Collector", data);
        return data;
    }

    /** Keeps the key the fingerprint service gave this device. */
    public static void saveDeviceKey(String key) {
        Context context = AppContextHolder.getInstance().getContext();
        // A null key is ignored, so an earlier key stays.
        if (context != null && key != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("key", key).apply();
        }
    }

    static String getDeviceKey() {
        Context context = AppContextHolder.getInstance().getContext();
        // No context, or no saved key, gives "".
        return context == null ? "" : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("key", "");
    }
}
