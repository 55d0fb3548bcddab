/*
 * Gives Glide one fetcher per address. The fetcher downloads the whole body into memory over
 * HttpURLConnection and reports the running byte count to the shared listener after each chunk.
 * Once the download ends, the buffered bytes come back as a stream. cancel stops the loop before
 * its next read, and cleanup disconnects.
 */
package com.mivaro.imageloader.progress;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads an image address for Glide over HTTP, telling the listener how much has come. */
public class ProgressModelLoader implements StreamModelLoader<String> {
    private final CircleProgressListener listener;

    public ProgressModelLoader(CircleProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String url, int width, int height) {
        return new DataFetcher<InputStream>() {
            // volatile so the read loop sees a cancel set on another thread.
            private volatile boolean cancelled;
            private HttpURLConnection connection;

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // -1 when the response gives no length, which the listener ignores.
                long total = connection.getContentLength();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                        // Cumulative bytes so far, e.g. 8192, then 16384, against the same total.
                        listener.onProgress(body.size(), total);
                    }
                }
                // A cancelled load returns no stream rather than partial bytes.
                return cancelled ? null : new ByteArrayInputStream(body.toByteArray());
            }

            @Override
            public void cleanup() {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            @Override
            public String getId() {
                return url;
            }

            @Override
            public void cancel() {
                cancelled = true;
            }
        };
    }
}
