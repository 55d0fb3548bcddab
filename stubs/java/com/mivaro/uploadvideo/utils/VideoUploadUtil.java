/*
 * Stand-in for the host's background video upload (com.mivaro.uploadvideo, not in this module). doPostPublish posts
 * the video file and the post's fields, with the signed-in user's username and token, as one multipart POST to
 * CommonLinks.BASE_URL + "/club/topic/save" (the file under "video"), on a background thread. The video is sent as
 * picked (no transcoding). The listener hears, on the main thread: onStart, onTransCodeSuccess, onUploading as the
 * file goes out, then onSuccess with the answer's "data" (the saved post, as JSON) when retCode is "0", else
 * onFailed. The post counts as publishing from savePostStatus (or doPostPublish) until it ends or is cancelled.
 */
package com.mivaro.uploadvideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivaro.sports.modulepublic.common.CommonLinks;
import com.mivaro.uploadvideo.entity.FailedInfo;
import com.mivaro.uploadvideo.entity.PostContentInfo;
import com.mivaro.uploadvideo.entity.PostStatusInfo;
import com.ppupload.upload.bean.UploadInfo;
import com.zalnera.module.login.Invocation.PPUserAccessManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoUploadUtil {
    private static final String TAG = "VideoUploadUtil";
    private static final String BOUNDARY = "----VideoUploadBoundary7MA4YWxkTrZu0gW";
    private static VideoUploadUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService service;
    private VideoUploadListener listener;
    private PostContentInfo postContent;
    private PostStatusInfo postStatus;
    private volatile HttpURLConnection connection;

    public interface VideoUploadListener {
        void onStart();

        void onUploading(UploadInfo info);

        void onTransCodeProgress(UploadInfo info);

        void onTransCodeSuccess();

        void onSuccess(String result);

        void onFailed(FailedInfo info);

        void onNetChanged();
    }

    public static synchronized VideoUploadUtil getInstance() {
        if (instance == null) {
            instance = new VideoUploadUtil();
        }
        return instance;
    }

    public boolean isServiceRunning(Context context) {
        return service != null && !service.isShutdown();
    }

    public void restartService() {
        if (!isServiceRunning(null)) {
            service = Executors.newSingleThreadExecutor();
        }
    }

    public void setUploadVideoListener(VideoUploadListener listener) {
        this.listener = listener;
    }

    public boolean isPublishing(Context context) {
        return postStatus != null;
    }

    public void savePostContent(PostContentInfo content) {
        postContent = content;
    }

    /** The last video post saved, kept after it is published. */
    public PostContentInfo getPostContent(Context context) {
        return postContent;
    }

    public void savePostStatus(PostStatusInfo status) {
        postStatus = status;
    }

    /** The share of the file sent, 0 to 100. */
    public int getUplaodProgress(UploadInfo info) {
        return info.fileSize <= 0 ? 0 : (int) (info.uploadedSize * 100 / info.fileSize);
    }

    /** Stops the post being published; its listener hears nothing more of it. */
    public void cancelVideo() {
        postStatus = null;
        HttpURLConnection running = connection;
        if (running != null) {
            running.disconnect();
        }
    }

    public Bitmap getFirstFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }

    public void doPostPublish(final String videoPath, Map<String, String> postParams) {
        restartService();
        if (postStatus == null) {
            postStatus = new PostStatusInfo();
            postStatus.setLocalPath(videoPath);
        }
        final PostStatusInfo status = postStatus;
        final Map<String, String> fields = new LinkedHashMap<>(postParams);
        fields.put("loginName", PPUserAccessManager.getUser().getName());
        fields.put("loginToken", PPUserAccessManager.getUser().getToken());
        if (listener != null) {
            listener.onStart();
            listener.onTransCodeSuccess();
        }
        service.execute(new Runnable() {
            @Override
            public void run() {
                upload(status, new File(videoPath), fields);
            }
        });
    }

    private void upload(final PostStatusInfo status, File file, Map<String, String> fields) {
        String result = null;
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(CommonLinks.BASE_URL + "/club/topic/save").openConnection();
            connection = c;
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setChunkedStreamingMode(64 * 1024);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            OutputStream out = c.getOutputStream();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (field.getValue() != null) {
                    write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                            + "\"\r\n\r\n" + field.getValue() + "\r\n");
                }
            }
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"video\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            sendFile(status, file, out);
            write(out, "\r\n--" + BOUNDARY + "--\r\n");
            out.close();
            int code = c.getResponseCode();
            String body = read(code < 400 ? c.getInputStream() : c.getErrorStream());
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            if (code == HttpURLConnection.HTTP_OK && json.has("retCode") && "0".equals(json.get("retCode").getAsString())) {
                result = json.has("data") ? json.get("data").toString() : body;
            }
        } catch (Exception e) {
            Log.e(TAG, "video post failed", e);
        } finally {
            connection = null;
            if (c != null) {
                c.disconnect();
            }
        }
        final String answer = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (postStatus != status) {
                    return;
                }
                postStatus = null;
                if (listener != null) {
                    if (answer != null) {
                        listener.onSuccess(answer);
                    } else {
                        listener.onFailed(new FailedInfo(true));
                    }
                }
            }
        });
    }

    private void sendFile(final PostStatusInfo status, File file, OutputStream out) throws Exception {
        long total = file.length();
        long sent = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                sent += n;
                final UploadInfo info = new UploadInfo(sent, total, "100");
                int percent = getUplaodProgress(info);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (postStatus == status && listener != null) {
                                listener.onUploading(info);
                            }
                        }
                    });
                }
            }
        }
    }

    private static void write(OutputStream out, String text) throws Exception {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
